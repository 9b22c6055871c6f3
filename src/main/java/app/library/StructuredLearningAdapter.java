/*
 * Shows a list of chapters, one row each, where every row holds a heading and up to seven lesson
 * slots, each with a label, a grade badge, a test button and a play button. onBindViewHolder
 * themes the row by subject name, picks English or Urdu texts from the menu language stored in
 * SharedPreferences, and fills each badge through bindGrade, which asks TaleemDatabaseHelper for
 * the lesson's status and grade. The adapter and its inner holder share the subTopicViews list.
 * Every holder constructor and every bind point that list at one holder's rows, so a bind must
 * repoint it before it writes labels. Icon sizing and taps are handed to listener objects that
 * receive the adapter, the holder and the position. playClickSound plays a short sound when the
 * sound setting allows it.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Chapter;
import app.model.LayoutTextHolder;
import app.model.TextTriple;

import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.R;

import java.util.ArrayList;

/**
 * Each item is one Chapter from topics. The row layout has a fixed set of seven lesson slots, so
 * lessons beyond the seventh in a chapter are never shown.
 */
public class StructuredLearningAdapter extends RecyclerView.Adapter {

    /**
     * Chapters shown, one per row. The constructor keeps the caller's list reference rather than a
     * copy, and getItemCount reads its size each time it is asked.
     */
    public ArrayList<Chapter> topics;
    /**
     * Holds the seven row/text pairs of the StructuredItemHolder most recently constructed or bound,
     * because each holder constructor and each bind clears it and refills it. It stays empty until
     * the first holder is created.
     */
    public ArrayList<LayoutTextHolder> subTopicViews;
    public boolean initialized = false;
    /**
     * Fallback of 5 used only when the preferences hold no "screenInches" value. The constructor
     * replaces it with the stored value when there is one.
     */
    public float screenInches = 5;
    /**
     * Context from the constructor, used to build the logger and to create the click-sound player.
     */
    public Context context;
    /**
     * Player created by the latest playClickSound call. Each call makes a new one, and the
     * completion listener releases each one when its sound ends.
     */
    public MediaPlayer player;
    /**
     * Logger built from the adapter's context in the constructor.
     */
    public AppEventLogger resourceHelper;
    /**
     * Subject name. The theme blocks in onBindViewHolder compare it case-sensitively against six
     * subject names, while the label choice compares it with "Urdu" ignoring case.
     */
    public String language;

    /**
     * Private preferences file read for the screen size, the selected grade, the menu language and
     * the menu sound setting.
     */
    public SharedPreferences prefs;

    /**
     * The context must be non-null, because preferences are opened from it at once. The empty
     * topics list made first is replaced a few lines later by the caller's list, and the list of
     * slots stays empty until the first holder is created.
     */
    public StructuredLearningAdapter(Context context, ArrayList<Chapter> topics, String language) {
        super();
        this.topics = new ArrayList<>();
        this.subTopicViews = new ArrayList<>();
        prefs = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefs.edit();
        this.topics = topics;
        this.language = language;

        this.context = context;
        resourceHelper = new AppEventLogger(this.context);
        // Passing the current field as the default means a missing key keeps 5. Example: with no
        // stored value screenInches stays 5.0f, and with a stored 6.5f it becomes 6.5f.
        this.screenInches = prefs.getFloat("screenInches", screenInches);
    }

    /**
     * Fills one test icon for the lesson at path. A status lookup decides whether a grade is
     * fetched at all. The icon is made visible in every case, so this method never hides a badge.
     */
    public void bindGrade(TextView testIcon, String path) {
        String grade;
        android.util.Log.wtf("Recycler", "Path : " + path);

        // Status is looked up for each path separately. Only a status of exactly 1 leads to a
        // grade being fetched and shown.
        int status = TaleemDatabaseHelper.getInstance(testIcon.getContext()).getStatus(path);
        android.util.Log.wtf("-this", " status : " + status);

        if (status == 1) {

            // The grade is fetched for the grade level chosen in preferences, falling back to
            // "Grade 6" when none is stored. The result must not be null, since a switch on a null
            // String throws NullPointerException.
            grade = TaleemDatabaseHelper.getInstance(testIcon.getContext()).getRGrade(prefs.getString("GradeSelected", "Grade 6"), path);

            android.util.Log.wtf("-this", " Grade : " + grade);

            testIcon.setText(grade);

            // Example: "B" sets grade_c_background and "F" sets grade_f_background. Text other
            // than the six listed cases still becomes the icon's text but keeps its current
            // background.
            switch (grade) {
                case "A+":
                    testIcon.setBackgroundResource(R.drawable.grade_a_background);
                    break;
                case "A":
                    testIcon.setBackgroundResource(R.drawable.grade_b_background);
                    break;
                case "B":
                    testIcon.setBackgroundResource(R.drawable.grade_c_background);
                    break;
                case "C":
                    testIcon.setBackgroundResource(R.drawable.grade_d_background);
                    break;
                case "D":
                    testIcon.setBackgroundResource(R.drawable.grade_e_background);
                    break;
                case "F":
                    testIcon.setBackgroundResource(R.drawable.grade_f_background);
                    break;
            }
        }

        // Runs whatever the status. For a status other than 1, the icon appears with the text and
        // background it already had from the layout or an earlier bind.
        testIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // One row per chapter. An empty list shows no rows, and onBindViewHolder is then never
        // called.
        return topics.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not read here. Every row inflates the same layout, and the new holder's
        // constructor points subTopicViews at the rows it has just found.
        return new StructuredItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.structured_learning_fragment_recyclerview_item_layout_two, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns StructuredItemHolder.
        final StructuredItemHolder itemHolder = (StructuredItemHolder) holder;


        // Sizing of the seven test icons and seven play icons is handed to per-slot global-layout
        // listeners. These fire after a layout pass, when the views' measured sizes are known.
        // Each bind adds another listener to each icon's observer.
        itemHolder.testIcon0.getViewTreeObserver().addOnGlobalLayoutListener(new AdaptiveWidthLayoutListener(this, itemHolder));
        itemHolder.testIcon1.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener(this, itemHolder));
        itemHolder.testIcon2.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this, itemHolder));
        itemHolder.testIcon3.getViewTreeObserver().addOnGlobalLayoutListener(new TileSizeListenerD(this, itemHolder));
        itemHolder.testIcon4.getViewTreeObserver().addOnGlobalLayoutListener(new TileSizeListenerE(this, itemHolder));
        itemHolder.testIcon5.getViewTreeObserver().addOnGlobalLayoutListener(new TileSizeListenerF(this, itemHolder));
        itemHolder.testIcon6.getViewTreeObserver().addOnGlobalLayoutListener(new TileSizeListenerG(this, itemHolder));

        // The play icons get their own listener classes, slot by slot, in the same order as the
        // test icons above.
        itemHolder.playIcon0.getViewTreeObserver().addOnGlobalLayoutListener(new SquareC0Listener(this, itemHolder));
        itemHolder.playIcon1.getViewTreeObserver().addOnGlobalLayoutListener(new SquareD0Listener(this, itemHolder));
        itemHolder.playIcon2.getViewTreeObserver().addOnGlobalLayoutListener(new SquareSizeListener(this, itemHolder));
        itemHolder.playIcon3.getViewTreeObserver().addOnGlobalLayoutListener(new SquareF0Listener(this, itemHolder));
        itemHolder.playIcon4.getViewTreeObserver().addOnGlobalLayoutListener(new SquareG0Listener(this, itemHolder));
        itemHolder.playIcon5.getViewTreeObserver().addOnGlobalLayoutListener(new SquareH0Listener(this, itemHolder));
        itemHolder.playIcon6.getViewTreeObserver().addOnGlobalLayoutListener(new SquareI0Listener(this, itemHolder));


        // Theme blocks: at most one of the six subject names can match, compared case-sensitively.
        // For any other language value the trail lines, topic background and button backgrounds
        // keep whatever they already had.
        if (language.equals("English")) {
            itemHolder.trailLine0.setImageResource(R.drawable.english_trial_line);
            itemHolder.trailLine1.setImageResource(R.drawable.english_trial_line);
            itemHolder.trailLine2.setImageResource(R.drawable.english_trial_line);
            itemHolder.trailLine3.setImageResource(R.drawable.english_trial_line);
            itemHolder.trailLine4.setImageResource(R.drawable.english_trial_line);
            itemHolder.trailLine5.setImageResource(R.drawable.english_trial_line);
            itemHolder.trailLine6.setImageResource(R.drawable.english_trial_line);

            itemHolder.topicText.setBackgroundResource(R.drawable.english_structured_topic_bg);

            itemHolder.testLayout0.setBackgroundResource(R.drawable.english_test_bg);
            itemHolder.testLayout1.setBackgroundResource(R.drawable.english_test_bg);
            itemHolder.testLayout2.setBackgroundResource(R.drawable.english_test_bg);
            itemHolder.testLayout3.setBackgroundResource(R.drawable.english_test_bg);
            itemHolder.testLayout4.setBackgroundResource(R.drawable.english_test_bg);
            itemHolder.testLayout5.setBackgroundResource(R.drawable.english_test_bg);
            itemHolder.testLayout6.setBackgroundResource(R.drawable.english_test_bg);

            itemHolder.playLayout0.setBackgroundResource(R.drawable.english_play_bg);
            itemHolder.playLayout1.setBackgroundResource(R.drawable.english_play_bg);
            itemHolder.playLayout2.setBackgroundResource(R.drawable.english_play_bg);
            itemHolder.playLayout3.setBackgroundResource(R.drawable.english_play_bg);
            itemHolder.playLayout4.setBackgroundResource(R.drawable.english_play_bg);
            itemHolder.playLayout5.setBackgroundResource(R.drawable.english_play_bg);
            itemHolder.playLayout6.setBackgroundResource(R.drawable.english_play_bg);
        }

        // Same views as the English block, with the Urdu drawables.
        if (language.equals("Urdu")) {
            itemHolder.trailLine0.setImageResource(R.drawable.urdu_trial_line);
            itemHolder.trailLine1.setImageResource(R.drawable.urdu_trial_line);
            itemHolder.trailLine2.setImageResource(R.drawable.urdu_trial_line);
            itemHolder.trailLine3.setImageResource(R.drawable.urdu_trial_line);
            itemHolder.trailLine4.setImageResource(R.drawable.urdu_trial_line);
            itemHolder.trailLine5.setImageResource(R.drawable.urdu_trial_line);
            itemHolder.trailLine6.setImageResource(R.drawable.urdu_trial_line);

            itemHolder.topicText.setBackgroundResource(R.drawable.urdu_structured_topic_bg);

            itemHolder.testLayout0.setBackgroundResource(R.drawable.urdu_test_bg);
            itemHolder.testLayout1.setBackgroundResource(R.drawable.urdu_test_bg);
            itemHolder.testLayout2.setBackgroundResource(R.drawable.urdu_test_bg);
            itemHolder.testLayout3.setBackgroundResource(R.drawable.urdu_test_bg);
            itemHolder.testLayout4.setBackgroundResource(R.drawable.urdu_test_bg);
            itemHolder.testLayout5.setBackgroundResource(R.drawable.urdu_test_bg);
            itemHolder.testLayout6.setBackgroundResource(R.drawable.urdu_test_bg);

            itemHolder.playLayout0.setBackgroundResource(R.drawable.urdu_play_bg);
            itemHolder.playLayout1.setBackgroundResource(R.drawable.urdu_play_bg);
            itemHolder.playLayout2.setBackgroundResource(R.drawable.urdu_play_bg);
            itemHolder.playLayout3.setBackgroundResource(R.drawable.urdu_play_bg);
            itemHolder.playLayout4.setBackgroundResource(R.drawable.urdu_play_bg);
            itemHolder.playLayout5.setBackgroundResource(R.drawable.urdu_play_bg);
            itemHolder.playLayout6.setBackgroundResource(R.drawable.urdu_play_bg);
        }


        // The remaining subject blocks follow the same pattern, each with its own trail line,
        // topic background, test background and play background.
        if (language.equals("Maths")) {
            itemHolder.trailLine0.setImageResource(R.drawable.maths_trial_line);
            itemHolder.trailLine1.setImageResource(R.drawable.maths_trial_line);
            itemHolder.trailLine2.setImageResource(R.drawable.maths_trial_line);
            itemHolder.trailLine3.setImageResource(R.drawable.maths_trial_line);
            itemHolder.trailLine4.setImageResource(R.drawable.maths_trial_line);
            itemHolder.trailLine5.setImageResource(R.drawable.maths_trial_line);
            itemHolder.trailLine6.setImageResource(R.drawable.maths_trial_line);

            itemHolder.topicText.setBackgroundResource(R.drawable.maths_structured_topic_bg);

            itemHolder.testLayout0.setBackgroundResource(R.drawable.maths_test_bg);
            itemHolder.testLayout1.setBackgroundResource(R.drawable.maths_test_bg);
            itemHolder.testLayout2.setBackgroundResource(R.drawable.maths_test_bg);
            itemHolder.testLayout3.setBackgroundResource(R.drawable.maths_test_bg);
            itemHolder.testLayout4.setBackgroundResource(R.drawable.maths_test_bg);
            itemHolder.testLayout5.setBackgroundResource(R.drawable.maths_test_bg);
            itemHolder.testLayout6.setBackgroundResource(R.drawable.maths_test_bg);

            itemHolder.playLayout0.setBackgroundResource(R.drawable.maths_play_bg);
            itemHolder.playLayout1.setBackgroundResource(R.drawable.maths_play_bg);
            itemHolder.playLayout2.setBackgroundResource(R.drawable.maths_play_bg);
            itemHolder.playLayout3.setBackgroundResource(R.drawable.maths_play_bg);
            itemHolder.playLayout4.setBackgroundResource(R.drawable.maths_play_bg);
            itemHolder.playLayout5.setBackgroundResource(R.drawable.maths_play_bg);
            itemHolder.playLayout6.setBackgroundResource(R.drawable.maths_play_bg);
        }

        if (language.equals("History")) {
            itemHolder.trailLine0.setImageResource(R.drawable.history_trial_line);
            itemHolder.trailLine1.setImageResource(R.drawable.history_trial_line);
            itemHolder.trailLine2.setImageResource(R.drawable.history_trial_line);
            itemHolder.trailLine3.setImageResource(R.drawable.history_trial_line);
            itemHolder.trailLine4.setImageResource(R.drawable.history_trial_line);
            itemHolder.trailLine5.setImageResource(R.drawable.history_trial_line);
            itemHolder.trailLine6.setImageResource(R.drawable.history_trial_line);

            itemHolder.topicText.setBackgroundResource(R.drawable.history_structured_topic_bg);

            itemHolder.testLayout0.setBackgroundResource(R.drawable.history_test_bg);
            itemHolder.testLayout1.setBackgroundResource(R.drawable.history_test_bg);
            itemHolder.testLayout2.setBackgroundResource(R.drawable.history_test_bg);
            itemHolder.testLayout3.setBackgroundResource(R.drawable.history_test_bg);
            itemHolder.testLayout4.setBackgroundResource(R.drawable.history_test_bg);
            itemHolder.testLayout5.setBackgroundResource(R.drawable.history_test_bg);
            itemHolder.testLayout6.setBackgroundResource(R.drawable.history_test_bg);

            itemHolder.playLayout0.setBackgroundResource(R.drawable.history_play_bg);
            itemHolder.playLayout1.setBackgroundResource(R.drawable.history_play_bg);
            itemHolder.playLayout2.setBackgroundResource(R.drawable.history_play_bg);
            itemHolder.playLayout3.setBackgroundResource(R.drawable.history_play_bg);
            itemHolder.playLayout4.setBackgroundResource(R.drawable.history_play_bg);
            itemHolder.playLayout5.setBackgroundResource(R.drawable.history_play_bg);
            itemHolder.playLayout6.setBackgroundResource(R.drawable.history_play_bg);
        }

        if (language.equals("Science")) {
            itemHolder.trailLine0.setImageResource(R.drawable.science_trial_line);
            itemHolder.trailLine1.setImageResource(R.drawable.science_trial_line);
            itemHolder.trailLine2.setImageResource(R.drawable.science_trial_line);
            itemHolder.trailLine3.setImageResource(R.drawable.science_trial_line);
            itemHolder.trailLine4.setImageResource(R.drawable.science_trial_line);
            itemHolder.trailLine5.setImageResource(R.drawable.science_trial_line);
            itemHolder.trailLine6.setImageResource(R.drawable.science_trial_line);

            itemHolder.topicText.setBackgroundResource(R.drawable.science_structured_topic_bg);

            itemHolder.testLayout0.setBackgroundResource(R.drawable.science_test_bg);
            itemHolder.testLayout1.setBackgroundResource(R.drawable.science_test_bg);
            itemHolder.testLayout2.setBackgroundResource(R.drawable.science_test_bg);
            itemHolder.testLayout3.setBackgroundResource(R.drawable.science_test_bg);
            itemHolder.testLayout4.setBackgroundResource(R.drawable.science_test_bg);
            itemHolder.testLayout5.setBackgroundResource(R.drawable.science_test_bg);
            itemHolder.testLayout6.setBackgroundResource(R.drawable.science_test_bg);

            itemHolder.playLayout0.setBackgroundResource(R.drawable.science_play_bg);
            itemHolder.playLayout1.setBackgroundResource(R.drawable.science_play_bg);
            itemHolder.playLayout2.setBackgroundResource(R.drawable.science_play_bg);
            itemHolder.playLayout3.setBackgroundResource(R.drawable.science_play_bg);
            itemHolder.playLayout4.setBackgroundResource(R.drawable.science_play_bg);
            itemHolder.playLayout5.setBackgroundResource(R.drawable.science_play_bg);
            itemHolder.playLayout6.setBackgroundResource(R.drawable.science_play_bg);
        }

        if (language.equals("Geography")) {
            itemHolder.trailLine0.setImageResource(R.drawable.geography_trial_line);
            itemHolder.trailLine1.setImageResource(R.drawable.geography_trial_line);
            itemHolder.trailLine2.setImageResource(R.drawable.geography_trial_line);
            itemHolder.trailLine3.setImageResource(R.drawable.geography_trial_line);
            itemHolder.trailLine4.setImageResource(R.drawable.geography_trial_line);
            itemHolder.trailLine5.setImageResource(R.drawable.geography_trial_line);
            itemHolder.trailLine6.setImageResource(R.drawable.geography_trial_line);

            itemHolder.topicText.setBackgroundResource(R.drawable.geography_structured_topic_bg);

            itemHolder.testLayout0.setBackgroundResource(R.drawable.geography_test_bg);
            itemHolder.testLayout1.setBackgroundResource(R.drawable.geography_test_bg);
            itemHolder.testLayout2.setBackgroundResource(R.drawable.geography_test_bg);
            itemHolder.testLayout3.setBackgroundResource(R.drawable.geography_test_bg);
            itemHolder.testLayout4.setBackgroundResource(R.drawable.geography_test_bg);
            itemHolder.testLayout5.setBackgroundResource(R.drawable.geography_test_bg);
            itemHolder.testLayout6.setBackgroundResource(R.drawable.geography_test_bg);

            itemHolder.playLayout0.setBackgroundResource(R.drawable.geography_play_bg);
            itemHolder.playLayout1.setBackgroundResource(R.drawable.geography_play_bg);
            itemHolder.playLayout2.setBackgroundResource(R.drawable.geography_play_bg);
            itemHolder.playLayout3.setBackgroundResource(R.drawable.geography_play_bg);
            itemHolder.playLayout4.setBackgroundResource(R.drawable.geography_play_bg);
            itemHolder.playLayout5.setBackgroundResource(R.drawable.geography_play_bg);
            itemHolder.playLayout6.setBackgroundResource(R.drawable.geography_play_bg);
        }


        // This must run before the labels below. subTopicViews last pointed at whichever holder
        // was constructed or bound most recently, which can be another row's views.
        itemHolder.pointSubTopicViews();

        ArrayList<String> subTopicList = new ArrayList<>();
        subTopicList.clear();
        // Menu language defaults to "en" when unset and is compared ignoring case, so "EN" also
        // counts as English.
        String R_Lang = prefs.getString("MenuLanguage", "en");
        if (R_Lang.equalsIgnoreCase("en"))  // If menu language is English.
        {
            // Under an English menu, an Urdu book shows the chapter subtitle and each lesson's
            // second text. Every other book shows the title and each lesson's first text.
            if (language.equalsIgnoreCase("Urdu")) // If book is Urdu
            {
                itemHolder.topicText.setText("" + topics.get(position).subtitle);
                ArrayList<TextTriple> subs = topics.get(position).lessons;
                // This reads lessons.get(0) before the loop, so each chapter must hold at least
                // one lesson or IndexOutOfBoundsException is thrown. The loop then writes the same
                // label again.
                subTopicViews.get(0).label.setText("" + topics.get(position).lessons.get(0).second);
                // Walks all seven slots. Example: with three lessons, slots 0 to 2 get their
                // labels and bindGrade runs on testIcon0 to testIcon2, using each lesson's third
                // value as the path. Slots 3 to 6 get empty text, and both row and label become
                // GONE.
                for (int i = 0; i < subTopicViews.size(); i++) {
                    if (i < subs.size()) {
                        subTopicViews.get(i).label.setText("" + subs.get(i).second);
                        android.util.Log.wtf("-this", "Position : " + position + "   Path : " + subs.get(i).third + "  SubTopic : " + subs.get(i).first);
                        // The slot index picks the matching test icon, so slot n's badge always
                        // belongs to lesson n of this chapter.
                        if (i == 0) {
                            bindGrade(itemHolder.testIcon0, subs.get(i).third);
                        } else if (i == 1) {
                            bindGrade(itemHolder.testIcon1, subs.get(i).third);
                        } else if (i == 2) {
                            bindGrade(itemHolder.testIcon2, subs.get(i).third);

                        } else if (i == 3) {
                            bindGrade(itemHolder.testIcon3, subs.get(i).third);

                        } else if (i == 4) {
                            bindGrade(itemHolder.testIcon4, subs.get(i).third);

                        } else if (i == 5) {
                            bindGrade(itemHolder.testIcon5, subs.get(i).third);

                        } else if (i == 6) {
                            bindGrade(itemHolder.testIcon6, subs.get(i).third);

                        }
                    } else {
                        subTopicViews.get(i).label.setText("");
                        // GONE rather than INVISIBLE removes the empty rows from layout, so they
                        // take no space in the chapter row.
                        subTopicViews.get(i).layout.setVisibility(View.GONE);
                        subTopicViews.get(i).label.setVisibility(View.GONE);
                    }
                }
            } else {       // Any other book
                // Non-Urdu books under an English menu use the chapter title for the heading.
                itemHolder.topicText.setText("" + topics.get(position).title);
                ArrayList<TextTriple> subs = topics.get(position).lessons;
                // Same one-lesson precondition as in the Urdu branch, here reading the first text.
                subTopicViews.get(0).label.setText("" + topics.get(position).lessons.get(0).first);
                // Same slot walk as the Urdu branch, except labels come from each lesson's first
                // text. Lessons past index 6 are never visited.
                for (int i = 0; i < subTopicViews.size(); i++) {
                    if (i < subs.size()) {
                        subTopicViews.get(i).label.setText("" + subs.get(i).first);
                        if (i == 0) {
                            bindGrade(itemHolder.testIcon0, subs.get(i).third);

                        } else if (i == 1) {
                            bindGrade(itemHolder.testIcon1, subs.get(i).third);

                        } else if (i == 2) {
                            bindGrade(itemHolder.testIcon2, subs.get(i).third);

                        } else if (i == 3) {
                            bindGrade(itemHolder.testIcon3, subs.get(i).third);

                        } else if (i == 4) {
                            bindGrade(itemHolder.testIcon4, subs.get(i).third);

                        } else if (i == 5) {
                            bindGrade(itemHolder.testIcon5, subs.get(i).third);

                        } else if (i == 6) {
                            bindGrade(itemHolder.testIcon6, subs.get(i).third);

                        }
                    } else {
                        subTopicViews.get(i).label.setText("");
                        subTopicViews.get(i).layout.setVisibility(View.GONE);
                        subTopicViews.get(i).label.setVisibility(View.GONE);
                    }
                }
            }
        } else {            // Any other menu language
            // Under any non-English menu, Urdu names are shown for every book.
            itemHolder.topicText.setText("" + topics.get(position).subtitle);
            // The lessons list must be non-empty here too, since index 0 is read on the next line.
            ArrayList<TextTriple> subs = topics.get(position).lessons;
            subTopicViews.get(0).label.setText("" + topics.get(position).lessons.get(0).second);
            // Same seven-slot walk, with labels from each lesson's second text and badges from
            // each third value.
            for (int i = 0; i < subTopicViews.size(); i++) {
                if (i < subs.size()) {
                    subTopicViews.get(i).label.setText("" + subs.get(i).second);
                    if (i == 0) {
                        bindGrade(itemHolder.testIcon0, subs.get(i).third);

                    } else if (i == 1) {
                        bindGrade(itemHolder.testIcon1, subs.get(i).third);

                    } else if (i == 2) {
                        bindGrade(itemHolder.testIcon2, subs.get(i).third);

                    } else if (i == 3) {
                        bindGrade(itemHolder.testIcon3, subs.get(i).third);

                    } else if (i == 4) {
                        bindGrade(itemHolder.testIcon4, subs.get(i).third);

                    } else if (i == 5) {
                        bindGrade(itemHolder.testIcon5, subs.get(i).third);

                    } else if (i == 6) {
                        bindGrade(itemHolder.testIcon6, subs.get(i).third);

                    }
                } else {
                    subTopicViews.get(i).label.setText("");
                    subTopicViews.get(i).layout.setVisibility(View.GONE);
                    subTopicViews.get(i).label.setVisibility(View.GONE);
                }
            }

        }
        // Play buttons get one listener per slot, each capturing the adapter, the holder and the
        // position given to this bind. setOnClickListener replaces any listener from an earlier
        // bind, so only the latest one is kept.
        itemHolder.playLayout0.setOnClickListener(new VideoFirstClickListener(this, itemHolder, position));
        itemHolder.playLayout1.setOnClickListener(new VideoSecondClickListener(this, itemHolder, position));
        itemHolder.playLayout2.setOnClickListener(new VideoClickListener(this, itemHolder, position));
        itemHolder.playLayout3.setOnClickListener(new StructuredVideoClickListener(this, itemHolder, position));
        itemHolder.playLayout4.setOnClickListener(new StructuredVideoClickListener2(this, itemHolder, position));
        itemHolder.playLayout5.setOnClickListener(new StructuredVideoClickListener3(this, itemHolder, position));
        itemHolder.playLayout6.setOnClickListener(new VideoClickListener2(this, itemHolder, position));

        // Test buttons follow the same pattern: a fresh listener per slot that carries this bind's
        // position.
        itemHolder.testLayout0.setOnClickListener(new FirstTestClickListener(this, itemHolder, position));
        itemHolder.testLayout1.setOnClickListener(new SecondTestClickListener(this, itemHolder, position));
        itemHolder.testLayout2.setOnClickListener(new ThirdTestClickListener(this, itemHolder, position));
        itemHolder.testLayout3.setOnClickListener(new StructuredTestClickListener(this, itemHolder, position));
        itemHolder.testLayout4.setOnClickListener(new StructuredTestListener4(this, itemHolder, position));
        itemHolder.testLayout5.setOnClickListener(new StructuredTestListener5(this, itemHolder, position));
        itemHolder.testLayout6.setOnClickListener(new StructuredTestListener6(this, itemHolder, position));
    }

    public void onItemRangeChanged(int start, int count) {
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows are inserted or
        // removed ahead of it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. RecyclerView therefore reuses a holder only for the
        // position it was created for, and it inflates a new holder for each distinct position it
        // shows.
        return position;
    }


    //  Recycler item view holder class.....
    public class StructuredItemHolder extends RecyclerView.ViewHolder {

        /**
         * Inner, non-static holder. It needs the enclosing adapter because its constructor and
         * each bind rewrite the adapter's subTopicViews. Slot n is made of rowLayoutn, subTopicTextn,
         * testLayoutn, testIconn, playLayoutn, playIconn and trailLinen.
         */
        public LinearLayout rowLayout0, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, rowLayout6;
        /**
         * Seven test tap targets and seven play tap targets. Their backgrounds follow the subject,
         * and their click listeners are set on each bind.
         */
        public RelativeLayout testLayout0, testLayout1, testLayout2, testLayout3, testLayout4, testLayout5, testLayout6, playLayout0, playLayout1, playLayout2,
                playLayout3, playLayout4, playLayout5, playLayout6;
        /**
         * testIconn shows the grade text that bindGrade sets, topicText shows the chapter heading,
         * and subTopicTextn shows lesson n's label.
         */
        public TextView testIcon0, testIcon1, testIcon2, testIcon3, testIcon4, testIcon5, testIcon6,
                topicText, subTopicText0, subTopicText1, subTopicText2, subTopicText3, subTopicText4, subTopicText5, subTopicText6;

        public ImageView statusIcon0, statusIcon1, statusIcon2, statusIcon3, statusIcon4, statusIcon5, statusIcon6;
        /**
         * playIconn is the sized play image in each slot. trailLinen takes the subject's trail
         * drawable on bind.
         */
        public ImageView playIcon0, playIcon1, playIcon2, playIcon3, playIcon4, playIcon5, playIcon6, trailLine0, trailLine1, trailLine2, trailLine3, trailLine4, trailLine5, trailLine6;


        /**
         * Looks up every slot view by id in the inflated row. findViewById returns null for an id
         * not in this layout, and that field would then fail on first use during bind.
         */
        public StructuredItemHolder(View itemView) {
            super(itemView);
            rowLayout0 = itemView.findViewById(R.id.StructuredLearningFragmentLinearItemLayout0);
            rowLayout1 = itemView.findViewById(R.id.StructuredLearningFragmentLinearItemLayout1);
            rowLayout2 = itemView.findViewById(R.id.StructuredLearningFragmentLinearItemLayout2);
            rowLayout3 = itemView.findViewById(R.id.StructuredLearningFragmentLinearItemLayout3);
            rowLayout4 = itemView.findViewById(R.id.StructuredLearningFragmentLinearItemLayout4);
            rowLayout5 = itemView.findViewById(R.id.StructuredLearningFragmentLinearItemLayout5);
            rowLayout6 = itemView.findViewById(R.id.StructuredLearningFragmentLinearItemLayout6);

            testLayout0 = itemView.findViewById(R.id.relativeLayoutTest0);
            testLayout1 = itemView.findViewById(R.id.relativeLayoutTest1);
            testLayout2 = itemView.findViewById(R.id.relativeLayoutTest2);
            testLayout3 = itemView.findViewById(R.id.relativeLayoutTest3);
            testLayout4 = itemView.findViewById(R.id.relativeLayoutTest4);
            testLayout5 = itemView.findViewById(R.id.relativeLayoutTest5);
            testLayout6 = itemView.findViewById(R.id.relativeLayoutTest6);

            playLayout0 = itemView.findViewById(R.id.relativeLayoutPlay0);
            playLayout1 = itemView.findViewById(R.id.relativeLayoutPlay1);
            playLayout2 = itemView.findViewById(R.id.relativeLayoutPlay2);
            playLayout3 = itemView.findViewById(R.id.relativeLayoutPlay3);
            playLayout4 = itemView.findViewById(R.id.relativeLayoutPlay4);
            playLayout5 = itemView.findViewById(R.id.relativeLayoutPlay5);
            playLayout6 = itemView.findViewById(R.id.relativeLayoutPlay6);

            testIcon0 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon0);
            testIcon1 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon1);
            testIcon2 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon2);
            testIcon3 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon3);
            testIcon4 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon4);
            testIcon5 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon5);
            testIcon6 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon6);


            playIcon0 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewPlayIcon0);
            playIcon1 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewPlayIcon1);
            playIcon2 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewPlayIcon2);
            playIcon3 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewPlayIcon3);
            playIcon4 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewPlayIcon4);
            playIcon5 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewPlayIcon5);
            playIcon6 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewPlayIcon6);

            trailLine0 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewTrail0);
            trailLine1 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewTrail1);
            trailLine2 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewTrail2);
            trailLine3 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewTrail3);
            trailLine4 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewTrail4);
            trailLine5 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewTrail5);
            trailLine6 = itemView.findViewById(R.id.StructuredLearningFragmentImageViewTrail6);

            topicText = itemView.findViewById(R.id.StructuredLearningFragmentTextViewTopic);
            subTopicText0 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic0);
            subTopicText1 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic1);
            subTopicText2 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic2);
            subTopicText3 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic3);
            subTopicText4 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic4);
            subTopicText5 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic5);
            subTopicText6 = itemView.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic6);

            // Called last, so the adapter's list points at this holder's freshly found rows. The
            // constructor runs from onCreateViewHolder.
            pointSubTopicViews();
        }

        /** Points the adapter's subTopicViews at this holder's seven rows. */
        public void pointSubTopicViews() {
            // Clearing first keeps the list at exactly seven entries, however often it runs.
            subTopicViews.clear();

            // The order fixes the index: entry n pairs rowLayoutn with subTopicTextn. The bind
            // loop matches entry n to lesson n and to testIconn.
            subTopicViews.add(new LayoutTextHolder(rowLayout0, subTopicText0));
            subTopicViews.add(new LayoutTextHolder(rowLayout1, subTopicText1));
            subTopicViews.add(new LayoutTextHolder(rowLayout2, subTopicText2));
            subTopicViews.add(new LayoutTextHolder(rowLayout3, subTopicText3));
            subTopicViews.add(new LayoutTextHolder(rowLayout4, subTopicText4));
            subTopicViews.add(new LayoutTextHolder(rowLayout5, subTopicText5));
            subTopicViews.add(new LayoutTextHolder(rowLayout6, subTopicText6));
        }
    }

    /**
     * Plays a short click sound unless "MenuSound" is stored as false. A missing key counts as on.
     */
    public void playClickSound() {
        if (prefs.getBoolean("MenuSound", true)) {
            // A new MediaPlayer is made on every call, so quick taps can play over each other. The
            // field keeps only the latest player.
            player = MediaPlayer.create(this.context, com.selvelio.taleemabadgrade6.R.raw.touchone);
            player.start();
            // Each player releases itself when its sound finishes. This frees its resources even
            // after the field has moved on to a newer player.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }
}
