/*
 * Runs one four-option multiple-choice question. onCreateView inflates the layout and shuffles
 * which stored option appears in which slot. It colours the options by the grade and subject saved
 * in shared preferences, hides them, posts a reveal task chosen by TestActivity.subject and starts
 * a one-second timer. A tap routed through onClick reaches checkAnswer, which blocks further taps,
 * stops the timer, scores by question.level, logs the choice and marks the tapped option green or
 * red. Two seconds later it passes the points to TestActivity.recordAnswer and removes the
 * fragment. The answer counters are static fields of TestActivity, shared with the rest of the
 * test.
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
import java.util.List;
import java.util.Timer;

/**
 * Multiple-choice question screen with the "long maths" layout.
 * Shows the question and four shuffled options, times the answer,
 * records the result and then removes itself.
 */
public class OrdinaryMcqFragment extends Fragment implements View.OnClickListener{
    /**
     * Holds the prompt (header.text), the four option texts (questions[i].key), the correct answer
     * (tags[0].key), the scoring level and the title used in logging; the constructor sets it
     * before onCreateView reads it.
     */
    public LessonData question = null;
    public KatexView questionText, option1Text, option2Text, option3Text, option4Text;
    public ImageView option1Icon, option2Icon, option3Icon, option4Icon;

    public LinearLayout option1Layout, option2Layout, option3Layout, option4Layout;

    public SharedPreferences preferences;
    public Timer timer;
    /**
     * Passed to logAnswerEvent as the answer time; onCreateView resets it to 0 before the timer
     * starts.
     */
    public int elapsedSeconds = 0;
    public float startTime, elapsedTime;
    public AppEventLogger resultStore;
    public int penaltyPoints, bonusPoints;
    /**
     * Cleared by checkAnswer once an option has been chosen.
     */
    public boolean answerable = true;
    public Context context;
    /**
     * The activity is cast to TestActivity when the answer is recorded, so it must be a
     * TestActivity.
     */
    public Activity activity;

    // constructor receiving test id, question object, Context and Activity
    public OrdinaryMcqFragment(int id, LessonData question, Context context, Activity activity) {
        this.question = question;
        this.context = context;
        this.activity = activity;
        // The id is only logged; it is not kept in any field.
        Log.e(" TEST ID : " , id + "-this");
    }

    List<String> strings = new ArrayList<>();

    // random, non-repeating order in which the options are shown
    public Integer[] optionOrder = new Integer[4];

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second call to Timer.cancel has no effect, so cancelling here after checkAnswer
        // already did is harmless; for an unanswered question this is what stops the ticks.
        timer.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordinary_mcq_long_maths, container, false);
        // Grade and subject for the option backgrounds are read from this preferences file under
        // GradeSelected and SupervisedSubjectSelected.
        preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // checkAnswer uses this to log both the chosen option and the answer event.
        resultStore = new AppEventLogger(context);

        // wire views
        questionText = (KatexView)view.findViewById(R.id.ordinaryMCQTextViewQuestion);
        option1Text = (KatexView)view.findViewById(R.id.ordinaryMCQTextViewOption1);
        option2Text = (KatexView)view.findViewById(R.id.ordinaryMCQTextViewOption2);
        option3Text = (KatexView)view.findViewById(R.id.ordinaryMCQTextViewOption3);
        option4Text = (KatexView)view.findViewById(R.id.ordinaryMCQTextViewOption4);
        option1Icon = (ImageView) view.findViewById(R.id.imageView1);
        option2Icon = (ImageView) view.findViewById(R.id.imageView2);
        option3Icon = (ImageView) view.findViewById(R.id.imageView3);
        option4Icon = (ImageView) view.findViewById(R.id.imageView4);
        option1Layout = (LinearLayout) view.findViewById(R.id.linearLayoutOption1);
        option2Layout = (LinearLayout) view.findViewById(R.id.linearLayoutOption2);
        option3Layout = (LinearLayout) view.findViewById(R.id.linearLayoutOption3);
        option4Layout = (LinearLayout) view.findViewById(R.id.linearLayoutOption4);
        ConstraintLayout relativeLayout = (ConstraintLayout) view.findViewById(R.id.ordinaryMCQMainLayout);
        ViewTreeObserver vto;
        vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            // The listener is handed this fragment and is notified on global layout of the
            // inflated view; isAlive guards against registering on an observer that can no longer
            // be used.
            vto.addOnGlobalLayoutListener(new DisplayMetricsListener(this));
        }

        // randomize the options
        for (int i = 0; i < optionOrder.length; i++) {
            // Starting from the identity order 0..3 makes the shuffle produce a permutation with
            // no repeated index.
            optionOrder[i] = i;
        }
        // Arrays.asList is backed by the array, so shuffling the list permutes optionOrder itself;
        // for example [2, 0, 3, 1] puts questions[2] in slot 1 and questions[1] in slot 4.
        Collections.shuffle(Arrays.asList(optionOrder));
        System.out.println(Arrays.toString(optionOrder));

        // Without a header the question view keeps whatever the layout gives it.
        if(question.header != null){
            Log.e("-this",  "OrdinaryMCQ MATHS : Question : " + question.header.text);
            questionText.setText(question.header.text);
        }

        if(question.questions != null){
            // question.questions needs at least four entries because indices 0 to 3 are read; only
            // the first four are ever shown.
            option1Text.setText( question.questions.get(optionOrder[0]).key);
            Log.e("-thos", " Answer option 1 : " +question.questions.get(optionOrder[0]).key);
            option2Text.setText( question.questions.get(optionOrder[1]).key);
            option3Text.setText( question.questions.get(optionOrder[2]).key);
            option4Text.setText( question.questions.get(optionOrder[3]).key);
        }

        // set background by subject using grade selection
        {
            // Grades 6 and 8 colour the option text views and use one subject list; every other
            // grade colours the surrounding option layouts and uses another. A subject with no
            // matching case keeps the layout's default backgrounds.
            if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6") || (preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 8"))){
                String key = preferences.getString("SupervisedSubjectSelected", "English");
                switch (key) {
                    case "English":
                        option1Text.setBackgroundResource(R.drawable.english_bg);
                        option2Text.setBackgroundResource(R.drawable.english_bg);
                        option3Text.setBackgroundResource(R.drawable.english_bg);
                        option4Text.setBackgroundResource(R.drawable.english_bg);
                        break;
                    case "Maths":
                        option1Text.setBackgroundResource(R.drawable.maths_bg);
                        option2Text.setBackgroundResource(R.drawable.maths_bg);
                        option3Text.setBackgroundResource(R.drawable.maths_bg);
                        option4Text.setBackgroundResource(R.drawable.maths_bg);
                        break;
                    case "Urdu":
                        option1Text.setBackgroundResource(R.drawable.urdu_bg);
                        option2Text.setBackgroundResource(R.drawable.urdu_bg);
                        option3Text.setBackgroundResource(R.drawable.urdu_bg);
                        option4Text.setBackgroundResource(R.drawable.urdu_bg);
                        break;
                    case "Science":
                        option1Text.setBackgroundResource(R.drawable.science_bg);
                        option2Text.setBackgroundResource(R.drawable.science_bg);
                        option3Text.setBackgroundResource(R.drawable.science_bg);
                        option4Text.setBackgroundResource(R.drawable.science_bg);
                        break;
                    case "History":
                        option1Text.setBackgroundResource(R.drawable.history_bg);
                        option2Text.setBackgroundResource(R.drawable.history_bg);
                        option3Text.setBackgroundResource(R.drawable.history_bg);
                        option4Text.setBackgroundResource(R.drawable.history_bg);
                        break;
                    case "Geography":
                        option1Text.setBackgroundResource(R.drawable.geography_bg);
                        option2Text.setBackgroundResource(R.drawable.geography_bg);
                        option3Text.setBackgroundResource(R.drawable.geography_bg);
                        option4Text.setBackgroundResource(R.drawable.geography_bg);
                        break;
                }
            }else{
                String key = preferences.getString("SupervisedSubjectSelected", "English");
                switch (key) {
                    case "English":
                        option1Layout.setBackgroundResource(R.drawable.english_bg);
                        option2Layout.setBackgroundResource(R.drawable.english_bg);
                        option3Layout.setBackgroundResource(R.drawable.english_bg);
                        option4Layout.setBackgroundResource(R.drawable.english_bg);
                        break;
                    case "Maths":
                        option1Layout.setBackgroundResource(R.drawable.maths_bg);
                        option2Layout.setBackgroundResource(R.drawable.maths_bg);
                        option3Layout.setBackgroundResource(R.drawable.maths_bg);
                        option4Layout.setBackgroundResource(R.drawable.maths_bg);
                        break;
                    // Physics, Chemistry, Biology and Pakistan Studies reuse the maths, science,
                    // history and geography drawables.
                    case "Physics":
                        option1Layout.setBackgroundResource(R.drawable.maths_bg);
                        option2Layout.setBackgroundResource(R.drawable.maths_bg);
                        option3Layout.setBackgroundResource(R.drawable.maths_bg);
                        option4Layout.setBackgroundResource(R.drawable.maths_bg);
                        break;
                    case "Chemistry":
                        option1Layout.setBackgroundResource(R.drawable.science_bg);
                        option2Layout.setBackgroundResource(R.drawable.science_bg);
                        option3Layout.setBackgroundResource(R.drawable.science_bg);
                        option4Layout.setBackgroundResource(R.drawable.science_bg);
                        break;
                    case "Biology":
                        option1Layout.setBackgroundResource(R.drawable.history_bg);
                        option2Layout.setBackgroundResource(R.drawable.history_bg);
                        option3Layout.setBackgroundResource(R.drawable.history_bg);
                        option4Layout.setBackgroundResource(R.drawable.history_bg);
                        break;
                    case "Pakistan Studies":
                        option1Layout.setBackgroundResource(R.drawable.geography_bg);
                        option2Layout.setBackgroundResource(R.drawable.geography_bg);
                        option3Layout.setBackgroundResource(R.drawable.geography_bg);
                        option4Layout.setBackgroundResource(R.drawable.geography_bg);
                        break;
                }
            }
        }

        // hide options initially
        option1Layout.setVisibility(View.INVISIBLE);
        // Invisible options take no taps, and none of the views has a click listener until
        // setOptionClickListeners runs.
        option2Layout.setVisibility(View.INVISIBLE);
        option3Layout.setVisibility(View.INVISIBLE);
        option4Layout.setVisibility(View.INVISIBLE);

        Handler handler1 = new Handler();
        // the reveal task depends on the current subject
        if(TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths") ||
                TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")){
            // Either reveal task starts 300 ms after creation on this Handler and receives the
            // fragment. TestActivity.subject decides which task runs, not the saved subject
            // preference.
            handler1.postDelayed(new StaggeredRevealTask(this,handler1), 300);
        } else {
            handler1.postDelayed(new ChainedRevealTaskB(this,handler1), 300);
        }

        // start timer
        elapsedSeconds = 0;
        // The first tick comes after one second, then one every second. checkAnswer or onDestroyView
        // cancels this timer, and a cancelled Timer accepts no new tasks, so each view gets its own.
        timer = new Timer();
        timer.scheduleAtFixedRate(new CounterTickTask(this), 1000, 1000);

        return view;
    }

    public void playSound() {
        // Each call makes its own player, and the completion listener frees that same player once
        // the sound ends.
        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.jab);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    // add click listeners to options
    public void setOptionClickListeners() {
        // Layouts and icons share this fragment as listener, and onClick sends either view of a
        // slot to the same option.
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        option4Layout.setOnClickListener(this);

        option1Icon.setOnClickListener(this);
        option2Icon.setOnClickListener(this);
        option3Icon.setOnClickListener(this);
        option4Icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Slot ids are fixed; the shuffled content behind each slot is read back from its
        // KatexView text in checkAnswer, so optionOrder is not needed here.
        switch (v.getId()) {
            case R.id.linearLayoutOption1:
                checkAnswer(option1Text, option1Layout);
                break;
            case R.id.linearLayoutOption2:
                checkAnswer(option2Text, option2Layout);
                break;
            case R.id.linearLayoutOption3:
                checkAnswer(option3Text, option3Layout);
                break;
            case R.id.linearLayoutOption4:
                checkAnswer(option4Text, option4Layout);
                break;

            case R.id.imageView1:
                checkAnswer(option1Text, option1Layout);
                break;
            case R.id.imageView2:
                checkAnswer(option2Text, option2Layout);
                break;
            case R.id.imageView3:
                checkAnswer(option3Text, option3Layout);
                break;
            case R.id.imageView4:
                checkAnswer(option4Text, option4Layout);
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void checkAnswer(final KatexView optionText, final LinearLayout layout) {
        Log.wtf("-this",  "OrdinaryMCQMaths : getAns  :  " + optionText.getText());

        // remove listeners so no double-tap
        option1Icon.setOnClickListener(null);
        option2Icon.setOnClickListener(null);
        option3Icon.setOnClickListener(null);
        option4Icon.setOnClickListener(null);
        option1Layout.setOnClickListener(null);
        option2Layout.setOnClickListener(null);
        option3Layout.setOnClickListener(null);
        option4Layout.setOnClickListener(null);

        // stop answering
        answerable = false;

        // stop timer
        timer.cancel();

        // score based on level
        int points;
        // Level names match ignoring case: easy 10, medium 20, hard 30, bonus 50, superEasy 5,
        // anything else 0.
        if(question.level.equalsIgnoreCase("easy")) {
            points = 10;
        }else if(question.level.equalsIgnoreCase("medium")) {
            points = 20;
        }else if(question.level.equalsIgnoreCase("hard")) {
            points = 30;
        }else if(question.level.equalsIgnoreCase("bonus")) {
            points = 50;
        }else if(question.level.equalsIgnoreCase("superEasy")) {
            points = 5;
        }else {
            points = 0;
        }

        final int earned;
        // Correctness is decided by text: the tapped slot's text is compared with tags[0].key
        // ignoring case, so any slot showing that text counts as correct.
        if (optionText.getText().equalsIgnoreCase(question.tags.get(0).key)) {
            // correct
            resultStore.logOptionSelected(TestActivity.subject, TestActivity.topicId,
                    question.title, optionText.getText(), true);
            // Passes 1 or 0 with the matching boolean, the size of question.tags, and
            // elapsedSeconds as it stood when the timer was cancelled above.
            resultStore.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex,
                    TestActivity.topicId, question.title, question.tags.size(),
                    1, true, elapsedSeconds);

            TestActivity.correctCount++;
            TestActivity.skippedCount += points; // skippedCount accumulates the score
            // A correct answer on an unrecognised level earns 0, which also skips showAnswer in
            // the delayed step below.
            earned = points;

            // The tapped option's layout is marked, even in grades where the subject colour sits
            // on the text views.
            layout.setBackgroundResource(R.drawable.match_ttt_background_green);

        } else {
            // incorrect
            resultStore.logOptionSelected( TestActivity.subject, TestActivity.topicId,
                    question.title, optionText.getText(), false);
            resultStore.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex,
                    TestActivity.topicId, question.title, question.tags.size(),
                    0, false, elapsedSeconds);

            // A wrong answer records 0 points at every level.
            earned = 0;
            layout.setBackgroundResource(R.drawable.match_ttt_background_red);

            // show correct option green after delay
            Handler h1 = new Handler();
            // 700 ms after the red mark, the option whose text matches the answer turns green,
            // except in Grade 6; if several slots match, the first one in slot order wins.
            h1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")) {
                        if(option1Text.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            option1Layout.setBackgroundResource(R.drawable.match_ttt_background_green);
                        }else if(option2Text.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            option2Layout.setBackgroundResource(R.drawable.match_ttt_background_green);
                        }else if(option3Text.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            option3Layout.setBackgroundResource(R.drawable.match_ttt_background_green);
                        }else if(option4Text.getText().equalsIgnoreCase(question.tags.get(0).key)) {
                            option4Layout.setBackgroundResource(R.drawable.match_ttt_background_green);
                        }
                    }
                }
            }, 700);
        }

        // second delay to record answer and remove this screen
        Handler h2 = new Handler();
        // For a wrong answer: red at 0 ms, correct option green at 700 ms, result recorded and
        // screen removed at 2000 ms.
        h2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (earned > 0) {
                    // Only a scoring answer outside Grade 6 goes to showAnswer, with the header
                    // text and the chosen option's text.
                    if(!preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")) {
                        ((TestActivity) activity).showAnswer(question.header.text, optionText.getText());
                    }
                }
                // If the fragment has already been detached, nothing is recorded and no removal
                // transaction is attempted.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) activity).recordAnswer(earned);
                FragmentTransaction r1 = getFragmentManager().beginTransaction();
                r1.remove(OrdinaryMcqFragment.this);
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, where commit would throw.
                r1.commitAllowingStateLoss();
            }
        }, 2000);
    }
}
