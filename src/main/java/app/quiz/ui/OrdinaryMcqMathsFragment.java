/*
 * Shows one maths multiple-choice question whose four answers, taken from question.questions,
 * appear in shuffled order. onCreateView binds the views, tints the options from the stored grade
 * and subject, hides them, posts a delayed reveal task and starts a one-second Timer. Once
 * setOptionClickListeners has registered the click targets, a tap goes to onOptionChosen. That
 * method disables every target, stops the timer, scores the choice against
 * question.tags.get(0).key and logs it. Two seconds later it hands the score to the TestActivity
 * through recordAnswer and removes the fragment.
 */
package app.quiz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import com.calreren.katexview.KatexView;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

public class OrdinaryMcqMathsFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView from the constructor's context and used only in onOptionChosen, for
     * the option and answer events.
     */
    public AppEventLogger resultLogger;


    /**
     * header.text is the question, questions holds the answer texts, tags.get(0).key is the
     * correct answer, and level decides the points.
     */
    public LessonData question = null;
    public Context context;
    public Activity activity;
    /**
     * GradeSelected and SupervisedSubjectSelected are read from here, both when building the view
     * and inside the delayed answer callbacks.
     */
    public SharedPreferences prefs;

    /**
     * activity must be a TestActivity, because the delayed answer callback casts it. id is only
     * logged.
     */
    public OrdinaryMcqMathsFragment(int id, LessonData question, Context context, Activity activity) {
        new ArrayList<>();
        this.question = question;
        this.context = context;
        this.activity = activity;
        Log.wtf("-this", " TEST ID : " + id);

    }


    /**
     * A permutation of 0..3: option view i+1 shows question.questions.get(optionOrder[i]). For
     * example, [2,0,3,1] puts answer 2 in the first option view. Arrays.asList writes through to
     * this array, so shuffling the list reorders it.
     */
    public Integer optionOrder[] = new Integer[4];

    public KatexView questionView;
    public KatexView option1View, option2View, option3View, option4View;

    public ImageView optionImage1, optionImage2, optionImage3, optionImage4;

    public LinearLayout optionLayout1, optionLayout2, optionLayout3, optionLayout4;

    public int screenHeight;
    public int screenWidth;

    public float questionFontSize;
    public float optionFontSize;

    /**
     * A new Timer is made in each onCreateView. It is cancelled in onOptionChosen and again in
     * onDestroyView; a second cancel has no effect.
     */
    public Timer timer;
    public int timeTaken = 0;
    /**
     * Cleared once an option has been chosen.
     */
    public boolean answerPending = true;


    /**
     * Stops the tick task when the view is torn down, including when no answer was ever given.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    /**
     * Each call uses its own player and releases it on completion, so overlapping calls do not
     * share a player.
     */
    public void playJabSound() {
        MediaPlayer jabSound = MediaPlayer.create(getContext(), R.raw.jab);
        jabSound.start();
        jabSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * The layout and the image of each option are both targets, so a tap on either part selects
     * that option. onOptionChosen clears all eight.
     */
    public void setOptionClickListeners() {
        optionLayout1.setOnClickListener(this);
        optionLayout2.setOnClickListener(this);
        optionLayout3.setOnClickListener(this);
        optionLayout4.setOnClickListener(this);
        optionImage1.setOnClickListener(this);
        optionImage2.setOnClickListener(this);
        optionImage3.setOnClickListener(this);
        optionImage4.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ordinary_mcq_maths, container, false);

        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Built from the context passed to the constructor, not from getContext().
        resultLogger = new AppEventLogger(context);

        questionView = rootView.findViewById(R.id.ordinaryMCQTextViewQuestion);
        option1View = rootView.findViewById(R.id.ordinaryMCQTextViewOption1);
        option2View = rootView.findViewById(R.id.ordinaryMCQTextViewOption2);
        option3View = rootView.findViewById(R.id.ordinaryMCQTextViewOption3);
        option4View = rootView.findViewById(R.id.ordinaryMCQTextViewOption4);

        optionImage1 = rootView.findViewById(R.id.imageView1);
        optionImage2 = rootView.findViewById(R.id.imageView2);
        optionImage3 = rootView.findViewById(R.id.imageView3);
        optionImage4 = rootView.findViewById(R.id.imageView4);



        optionLayout1 = rootView.findViewById(R.id.linearLayoutOption1);
        optionLayout2 = rootView.findViewById(R.id.linearLayoutOption2);
        optionLayout3 = rootView.findViewById(R.id.linearLayoutOption3);
        optionLayout4 = rootView.findViewById(R.id.linearLayoutOption4);

        ConstraintLayout mainLayout = rootView.findViewById(R.id.ordinaryMCQMainLayout);
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // Listeners can be added only to a live observer; a dead one throws IllegalStateException.
        if (vto.isAlive()) {
            // The listener gets this fragment and is called on every global layout pass until it
            // is removed.
            vto.addOnGlobalLayoutListener(new BigQuestionLayoutListener(this));
        }


        // Filling 0..3 before the shuffle means each answer index appears exactly once.
        for (int count = 0; count < optionOrder.length; ++count) {
            optionOrder[count] = count;
        }

        // A new order is drawn on every onCreateView, so a recreated view can show the answers
        // differently.
        Collections.shuffle(Arrays.asList(optionOrder));
        System.out.println(Arrays.toString(optionOrder));
        if (question.header != null) {
            Log.wtf("-this", "OrdinaryMCQ MATHS : Question : " + question.header.text);
            questionView.setText(question.header.text);
        }
        // Needs at least four entries. Any entry beyond the fourth is never shown, because the
        // indexes come only from optionOrder.
        if (question.questions != null) {
            option1View.setText(question.questions.get(optionOrder[0]).key);
            Log.wtf("-thos", " Answer option 1 : " + question.questions.get(optionOrder[0]).key);
            option2View.setText(question.questions.get(optionOrder[1]).key);
            option3View.setText(question.questions.get(optionOrder[2]).key);
            option4View.setText(question.questions.get(optionOrder[3]).key);
        }


        // Grades other than 6 and 8 tint the option layouts, with cases for Maths, English,
        // Pakistan Studies, Biology, Chemistry and Physics. Grade 6, Grade 8 and a missing value
        // (defaulting to Grade 6) tint the KatexViews instead. A subject with no matching case, in
        // either switch, keeps the layout's own background.
        if (!prefs.getString("GradeSelected" , "Grade 6").equalsIgnoreCase("Grade 6") && !prefs.getString("GradeSelected" , "Grade 6").equalsIgnoreCase("Grade 8") ) {
            switch (prefs.getString("SupervisedSubjectSelected", "English")) {
                case "Maths":
                    optionLayout1.setBackgroundResource(R.drawable.maths_bg);
                    optionLayout2.setBackgroundResource(R.drawable.maths_bg);
                    optionLayout3.setBackgroundResource(R.drawable.maths_bg);
                    optionLayout4.setBackgroundResource(R.drawable.maths_bg);
                    break;
                case "English":
                    optionLayout1.setBackgroundResource(R.drawable.english_bg);
                    optionLayout2.setBackgroundResource(R.drawable.english_bg);
                    optionLayout3.setBackgroundResource(R.drawable.english_bg);
                    optionLayout4.setBackgroundResource(R.drawable.english_bg);
                    break;
                case "Pakistan Studies":
                    optionLayout1.setBackgroundResource(R.drawable.geography_bg);
                    optionLayout2.setBackgroundResource(R.drawable.geography_bg);
                    optionLayout3.setBackgroundResource(R.drawable.geography_bg);
                    optionLayout4.setBackgroundResource(R.drawable.geography_bg);
                    break;
                case "Biology":
                    optionLayout1.setBackgroundResource(R.drawable.history_bg);
                    optionLayout2.setBackgroundResource(R.drawable.history_bg);
                    optionLayout3.setBackgroundResource(R.drawable.history_bg);
                    optionLayout4.setBackgroundResource(R.drawable.history_bg);
                    break;
                case "Chemistry":
                    optionLayout1.setBackgroundResource(R.drawable.science_bg);
                    optionLayout2.setBackgroundResource(R.drawable.science_bg);
                    optionLayout3.setBackgroundResource(R.drawable.science_bg);
                    optionLayout4.setBackgroundResource(R.drawable.science_bg);
                    break;
                case "Physics":
                    optionLayout1.setBackgroundResource(R.drawable.maths_bg);
                    optionLayout2.setBackgroundResource(R.drawable.maths_bg);
                    optionLayout3.setBackgroundResource(R.drawable.maths_bg);
                    optionLayout4.setBackgroundResource(R.drawable.maths_bg);
                    break;
            }
        } else {
            switch (prefs.getString("SupervisedSubjectSelected", "English")) {
                case "Maths":
                    option1View.setBackgroundResource(R.drawable.maths_bg);
                    option2View.setBackgroundResource(R.drawable.maths_bg);
                    option3View.setBackgroundResource(R.drawable.maths_bg);
                    option4View.setBackgroundResource(R.drawable.maths_bg);
                    break;
                case "English":
                    option1View.setBackgroundResource(R.drawable.english_bg);
                    option2View.setBackgroundResource(R.drawable.english_bg);
                    option3View.setBackgroundResource(R.drawable.english_bg);
                    option4View.setBackgroundResource(R.drawable.english_bg);
                    break;
                case "Urdu":
                    option1View.setBackgroundResource(R.drawable.urdu_bg);
                    option2View.setBackgroundResource(R.drawable.urdu_bg);
                    option3View.setBackgroundResource(R.drawable.urdu_bg);
                    option4View.setBackgroundResource(R.drawable.urdu_bg);
                    break;
                case "Science":
                    option1View.setBackgroundResource(R.drawable.science_bg);
                    option2View.setBackgroundResource(R.drawable.science_bg);
                    option3View.setBackgroundResource(R.drawable.science_bg);
                    option4View.setBackgroundResource(R.drawable.science_bg);
                    break;
                case "History":
                    option1View.setBackgroundResource(R.drawable.history_bg);
                    option2View.setBackgroundResource(R.drawable.history_bg);
                    option3View.setBackgroundResource(R.drawable.history_bg);
                    option4View.setBackgroundResource(R.drawable.history_bg);
                    break;
                case "Geography":
                    option1View.setBackgroundResource(R.drawable.geography_bg);
                    option2View.setBackgroundResource(R.drawable.geography_bg);
                    option3View.setBackgroundResource(R.drawable.geography_bg);
                    option4View.setBackgroundResource(R.drawable.geography_bg);
                    break;
            }
        }


        // Wait before the first reveal task runs.
        final int delay = 300;

        // Invisible views neither draw nor take taps, so the options stay hidden and inert until
        // something makes them visible.
        optionLayout1.setVisibility(View.INVISIBLE);
        optionLayout2.setVisibility(View.INVISIBLE);
        optionLayout3.setVisibility(View.INVISIBLE);
        optionLayout4.setVisibility(View.INVISIBLE);


        // The subject match ignores case. English, Maths, Science and Geography get
        // StaggeredRevealTask3, and every other subject gets BadgeRevealTask. Both receive this
        // fragment and the Handler that posts them.
        if(TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths") || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography") ){
            final Handler handler6 = new Handler();
            handler6.postDelayed(new StaggeredRevealTask3(this, handler6), delay);

        }
        else{
            final Handler handler6 = new Handler();
            handler6.postDelayed(new BadgeRevealTask(this, handler6), delay);
        }


        // Reset for each new view; the value it holds when an option is chosen is what
        // logAnswerEvent reports.
        timeTaken = 0;
        // First tick comes one second after scheduling. A java.util.Timer cannot be scheduled
        // again after cancel(), so each view gets its own.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTicker(this), 1000, 1000);


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onClick(View view) {
        // Each case passes two views: the option's KatexView, whose text is checked against the
        // answer, and its layout, which turns green or red.
        switch (view.getId()) {
            case R.id.linearLayoutOption1:
            case R.id.imageView1:
                onOptionChosen(option1View, optionLayout1);
                break;
            case R.id.linearLayoutOption2:
            case R.id.imageView2:
                onOptionChosen(option2View, optionLayout2);
                break;
            case R.id.linearLayoutOption3:
            case R.id.imageView3:
                onOptionChosen(option3View, optionLayout3);
                break;
            case R.id.linearLayoutOption4:
            case R.id.imageView4:
                onOptionChosen(option4View, optionLayout4);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void onOptionChosen(KatexView ansView, LinearLayout layout) {
        Log.wtf("-this", "OrdinaryMCQMaths : getAns  :  " + ansView.getText());
        MediaPlayer touchSound = MediaPlayer.create(getContext(), R.raw.touchone);
        touchSound.start();
        touchSound.setOnCompletionListener(new ReleaseAfterCompletionListener(this));

        // With all eight listeners removed, the first choice is final and later taps reach no
        // handler.
        optionImage1.setOnClickListener(null);
        optionImage2.setOnClickListener(null);
        optionImage3.setOnClickListener(null);
        optionImage4.setOnClickListener(null);
        optionLayout1.setOnClickListener(null);
        optionLayout2.setOnClickListener(null);
        optionLayout3.setOnClickListener(null);
        optionLayout4.setOnClickListener(null);

        int score = 0;
        answerPending = false;

        // Stops the per-second task before timeTaken is logged.
        timer.cancel();

        // Points by level, compared ignoring case: superEasy 5, easy 10, medium 20, hard 30, bonus
        // 50. Any other level leaves 0, so even a correct answer then scores nothing.
        int prizeValue = 0;
        if(question.level.equalsIgnoreCase("easy")){
            prizeValue = 10;
        }
        else if(question.level.equalsIgnoreCase("medium")){
            prizeValue = 20;
        }
        else if(question.level.equalsIgnoreCase("hard")){
            prizeValue = 30;
        }
        else if(question.level.equalsIgnoreCase("bonus")){
            prizeValue = 50;
        }
        else if(question.level.equalsIgnoreCase("superEasy")){
            prizeValue = 5;
        }

        // A case-insensitive text match against the first tag key. If two options have the same
        // text, tapping either one counts as correct.
        if (ansView.getText().equalsIgnoreCase(question.tags.get(0).key)) {
            // For example, a correct medium answer sets score to 20.
            score = prizeValue;
            resultLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, ansView.getText(), true);
            // The question id is topicId and questionIndex joined as strings, so topicId 12 with
            // index 3 gives "123".
            resultLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + "" + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 1, true, timeTaken);
            // Counts the correct answer and adds the earned points to TestActivity.skippedCount.
            ++TestActivity.correctCount;
            TestActivity.skippedCount = TestActivity.skippedCount + score;
            layout.setBackgroundResource(R.drawable.match_ttt_background_green);
        } else {
            resultLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, ansView.getText(), false);
            resultLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + "" + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 0, false, timeTaken);

            layout.setBackgroundResource(R.drawable.match_ttt_background_red);


            // After 700 ms, outside Grade 6, the first option whose text matches the correct key
            // also turns green, so the red choice and the right answer show together.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")) {
                        if (option1View.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            optionLayout1.setBackgroundResource(R.drawable.match_ttt_background_green);
                        } else if (option2View.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            optionLayout2.setBackgroundResource(R.drawable.match_ttt_background_green);
                        } else if (option3View.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            optionLayout3.setBackgroundResource(R.drawable.match_ttt_background_green);
                        } else if (option4View.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            optionLayout4.setBackgroundResource(R.drawable.match_ttt_background_green);
                        }
                    }
                }
            }, 700);
        }
        int partialScoreValue = 0;
        if (score != 0) {

            partialScoreValue = prizeValue / 2;
        }
        // score is reassigned above, so this effectively final copy is what the delayed Runnable
        // captures.
        int finalScoreValue = score;
        final Handler handler5 = new Handler();
        final int delay = 2000; //milliseconds

        // Runs 2000 ms after the choice, after the 700 ms highlight, so both colours are seen
        // before the fragment is removed.
        handler5.postDelayed(new Runnable() {
            public void run() {
                // Only correct answers outside Grade 6 pass the question and the chosen text to
                // showAnswer.
                if (finalScoreValue > 0) {
                    if (!prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")) {
                        ((TestActivity) activity).showAnswer(question.header.text, ansView.getText());
                    }
                }
                // If the fragment is already detached, recordAnswer and the removal are both
                // skipped.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) activity).recordAnswer(finalScoreValue);
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, where commit would throw.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(OrdinaryMcqMathsFragment.this);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, delay);

    }
}
