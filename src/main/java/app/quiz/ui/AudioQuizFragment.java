package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.model.LabeledTextView;
import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * Fill in the blank with four word options: words are dragged onto the question's blanks (and a
 * placed word back onto an empty option or another blank). Once every blank holds a word, each
 * right blank scores by level. On first view a hand moves the right word onto the first blank.
 */
public class AudioQuizFragment extends Fragment implements View.OnTouchListener, View.OnDragListener {
    public static final String DEMO_KEY = "DemoFillInTheBlankFourOptions";

    public Context context;
    public Activity activity;
    public SharedPreferences prefs;
    public LessonData quizData;
    public float fontSize = 22f;
    public int screenHeight, screenWidth, viewHeight, viewWidth;
    /** How far into the question the rows have been laid out. */
    public int stringIndex = 0;
    public ConstraintLayout mainLayout;
    public List<LinearLayout> rowIds = new ArrayList<>();
    /** The blanks in question order, each with its expected word. */
    public List<LabeledTextView> optionViews = new ArrayList<>();
    public TextView option1View, option2View, option3View, option4View;
    public Timer timer = new Timer();
    public boolean timerRunning = true;
    public int elapsedSeconds = 0;
    public MediaPlayer mediaPlayer;
    public String language;
    /** True while the demo's instruction repeats; the first drop or the end clears it. */
    public boolean replayEnabled = false;
    public int completionCount = 0;
    public Boolean demoShown;
    /** The option holding the first blank's word: the hand starts there. */
    public TextView answerView;
    public int handStartX, handStartY;
    /** The blanks filled so far; the hand stops once there is one. */
    public List<TextView> pendingViews = new ArrayList<>();
    public TextView draggedView;
    public String draggedText;
    public boolean dragging = false;
    public int placedCount = 0;
    public AppEventLogger eventLogger;

    public AudioQuizFragment(int id, LessonData lesson, Context context, Activity activity) {
        this.quizData = lesson;
        this.context = context;
        this.activity = activity;
        Log.wtf("-this", " TEST ID : " + id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fill_in_the_blank_four_options, container, false);
        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        eventLogger = new AppEventLogger(context);
        mainLayout = view.findViewById(R.id.fillInTheBlankFourOptionsMainLayout);
        for (int id : new int[]{R.id.fillInTheBlankFourOptionsRow1, R.id.fillInTheBlankFourOptionsRow2, R.id.fillInTheBlankFourOptionsRow3,
                R.id.fillInTheBlankFourOptionsRow4, R.id.fillInTheBlankFourOptionsRow5, R.id.fillInTheBlankFourOptionsRow6}) {
            rowIds.add((LinearLayout) view.findViewById(id));
        }
        option1View = view.findViewById(R.id.fillInTheBlankFourOptionsTextViewOption1);
        option2View = view.findViewById(R.id.fillInTheBlankFourOptionsTextViewOption2);
        option3View = view.findViewById(R.id.fillInTheBlankFourOptionsTextViewOption3);
        option4View = view.findViewById(R.id.fillInTheBlankFourOptionsTextViewOption4);
        // The rows, blanks and options are filled once the layout is measured.
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new QuestionLayoutListener2(this));
        }
        timer.scheduleAtFixedRate(new CountTickTask(this), 1000, 1000);
        demoShown = AppUtils.questionState(getActivity(), DEMO_KEY, 0, DEMO_KEY, false);
        for (TextView option : options()) {
            option.setOnTouchListener(this);
        }
        return view;
    }

    public List<TextView> options() {
        return Arrays.asList(option1View, option2View, option3View, option4View);
    }

    public void playJabSound() {
        MediaPlayer jab = MediaPlayer.create(getContext(), R.raw.jab);
        jab.start();
        jab.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * After the reveal: the first time, hides the header icons, repeats the instruction and puts the
     * hand on the option that holds the first blank's word; after that, shows the icons.
     */
    public void startQuestion() {
        if (demoShown) {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            return;
        }
        TestActivity.homeImage.setVisibility(View.GONE);
        TestActivity.diamondImage.setVisibility(View.GONE);
        TestActivity.feedbackImage.setVisibility(View.GONE);
        language = prefs.getString("MenuLanguage", "en");
        replayEnabled = true;
        new ReplayAudioTask(this).run();
        AppUtils.questionState(getContext(), DEMO_KEY, 0, DEMO_KEY, true);
        if (optionViews.isEmpty()) {
            return;
        }
        int answer = options().indexOf(answerView = optionWith(optionViews.get(0).text));
        if (answer < 0) {
            return;
        }
        ImageView hand = new ImageView(activity);
        hand.setImageResource(R.drawable.hand);
        hand.setId(ViewCompat.generateViewId());
        mainLayout.addView(hand);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);
        constraintSet.connect(hand.getId(), ConstraintSet.TOP, answerView.getId(), ConstraintSet.TOP, 10);
        constraintSet.connect(hand.getId(), ConstraintSet.START, answerView.getId(), ConstraintSet.START, 10);
        constraintSet.applyTo(mainLayout);
        Runnable[] starts = {new ImageLocationTask(this, hand), new ImageLocationTaskTwo(this, hand),
                new PositionCaptureTask(this, hand), new ViewLocationTask(this, hand)};
        new Handler().postDelayed(starts[answer], 1200);
    }

    public TextView optionWith(String text) {
        for (TextView option : options()) {
            if (option.getText().toString().equals(text)) {
                return option;
            }
        }
        return null;
    }

    /** One pass of the hand from its start to the first blank. */
    public void moveHandTo(ImageView hand) {
        hand.setVisibility(View.VISIBLE);
        hand.bringToFront();
        int[] location = new int[2];
        optionViews.get(0).view.getLocationOnScreen(location);
        hand.animate().x(location[0]).y(location[1]).scaleX(0.8f).scaleY(0.8f).setDuration(1000)
                .setListener(new ImageHideListener(this, hand));
    }

    /** Brings the hand back to its start, then moves it again half a second later. */
    public void animateImage(final ImageView hand) {
        hand.animate().x(handStartX).y(handStartY).scaleX(1f).scaleY(1f).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new HintPositionRunnable(AudioQuizFragment.this, hand), 500);
                    }
                });
    }

    /** Plays the instruction once more; CompletionCounter releases it after the second end. */
    public void playNextClip() {
        mediaPlayer = MediaPlayer.create(getContext(), "en".equals(language) ? R.raw.eng2 : R.raw.urdu2);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new CompletionCounter(this));
    }

    public void refreshLayout() {
        mainLayout.requestLayout();
    }

    /** Pressing a word (an option or a filled blank) starts dragging it. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        v.startDragAndDrop(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), null, 0);
        draggedView = (TextView) v;
        draggedText = draggedView.getText().toString();
        // The source listens too, so that it hears the drag end.
        draggedView.setOnDragListener(this);
        dragging = true;
        return true;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            // A word let go nowhere keeps its text and takes no drops.
            if (dragging) {
                draggedView.setOnDragListener(null);
                dragging = false;
            }
        } else if (event.getAction() == DragEvent.ACTION_DROP) {
            TextView target = (TextView) view;
            boolean fromOption = options().contains(draggedView);
            boolean ontoOption = options().contains(target);
            if (target == draggedView || (fromOption && ontoOption)) {
                return true;
            }
            if (fromOption) {
                placedCount++;
                pendingViews.add(target);
                replayEnabled = false;
            } else if (ontoOption) {
                placedCount--;
            }
            dragging = false;
            // The source is emptied (its text drawn transparent) and takes drops.
            draggedView.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
            draggedView.setTextColor(Color.TRANSPARENT);
            draggedView.setOnTouchListener(null);
            draggedView.setOnDragListener(this);
            target.setOnDragListener(null);
            target.setOnTouchListener(this);
            target.setText(draggedText);
            target.setTextColor(getResources().getColor(R.color.white));
            switch (prefs.getString("SupervisedSubjectSelected", "English")) {
                case "English": target.setBackgroundResource(R.drawable.english_bg); break;
                case "Maths": target.setBackgroundResource(R.drawable.maths_bg); break;
                case "Urdu": target.setBackgroundResource(R.drawable.urdu_bg); break;
                case "Geography": target.setBackgroundResource(R.drawable.geography_bg); break;
                case "History": target.setBackgroundResource(R.drawable.history_bg); break;
                case "Science": target.setBackgroundResource(R.drawable.science_bg); break;
            }
            if (placedCount == optionViews.size()) {
                score();
            }
        }
        return true;
    }

    /**
     * Each right blank scores by level (half of it when there are several blanks); 1 s later the
     * test moves on.
     */
    public void score() {
        replayEnabled = false;
        timerRunning = false;
        timer.cancel();
        for (TextView option : options()) {
            option.setOnTouchListener(null);
            option.setOnDragListener(null);
        }
        String level = quizData.level;
        boolean one = optionViews.size() == 1;
        int points = one ? AppUtils.levelPoints(level) : AppUtils.slotPoints(level);
        int right = 0;
        int score = 0;
        for (LabeledTextView blank : optionViews) {
            blank.view.setOnTouchListener(null);
            boolean correct = blank.view.getText().toString().equalsIgnoreCase(blank.text);
            eventLogger.logOptionPlaced(TestActivity.subject, TestActivity.topicId, quizData.title, blank.text, correct);
            blank.view.setBackgroundResource(correct ? R.drawable.ordinary_mcq_option_bg_green : R.drawable.ordinary_mcq_option_bg_red);
            if (correct) {
                right++;
                score += points;
            }
        }
        if (one ? score > 0 : score >= points) {
            TestActivity.correctCount++;
        }
        TestActivity.skippedCount += score;
        eventLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId,
                quizData.title, quizData.tags.size(), right, right == optionViews.size(), elapsedSeconds);
        new Handler().postDelayed(new ShowFragmentTaskB(this, score), 1000);
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        replayEnabled = false;
        timer.cancel();
        super.onDestroy();
    }
}
