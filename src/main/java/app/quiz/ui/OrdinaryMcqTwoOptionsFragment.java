/*
 * Runs a two-option multiple-choice question. onCreateView fills in the question and both answers
 * in a random order, tints the options from a saved subject, schedules a reveal task and a
 * one-second counter, and reads whether the demo is done. runDemo, which must follow onCreateView,
 * hides the header icons, plays the spoken prompt and, when an option exactly matches the first
 * tag, posts a task that places a pointing hand. A tap goes to onOptionSelected, which stops input
 * and the counter, logs the answer, colours the option, and after one second reports the points to
 * TestActivity and removes this fragment. mediaPlayer is shared by onResume, onPause, runDemo and
 * onDestroy.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.util.Timer;
import java.util.concurrent.ThreadLocalRandom;

public class OrdinaryMcqTwoOptionsFragment extends Fragment implements View.OnClickListener {

    public SharedPreferences preferences;
    public float questionFontSize = 22, optionFontSize = 22;
    public TextView questionView, option1View, option2View;

    public ConstraintLayout mainLayout;
    public AppEventLogger quizDatabase;
    public MediaPlayer mediaPlayer;
    public int sessionIndex = 0, pageIndex = 0;
    public String language;
    /**
     * A java.util.Timer cannot be scheduled again once it has been cancelled. onOptionSelected and
     * onDestroy cancel it, so the scheduleAtFixedRate in onCreateView has to come before either of
     * them.
     */
    public Timer timer = new Timer();
    public int elapsedSeconds = 0;
    public boolean timerRunning = true;
    public LessonData quizItem = null;
    public Context appContext;
    public Activity hostActivity;
    public int quizIndex = 0;
    /**
     * Becomes true only in runDemo's delayed block, after language has been read. onResume replays
     * the prompt only while it is true, and a skipped demo or a selection clears it.
     */
    public boolean audioEnabled = false;

    /**
     * Set true when the demo prompt starts, and false on pause and on selection.
     */
    public boolean audioPlaying = false;
    /**
     * Boxed, and assigned only in onCreateView; runDemo unboxes it, so it must run after onCreateView.
     */
    public Boolean demoDone;

    /**
     * testId is only logged. The lesson item, context and activity are kept for onCreateView,
     * runDemo and the answer callback.
     */
    public OrdinaryMcqTwoOptionsFragment(int testId, LessonData quizItem, Context appContext, Activity hostActivity) {
        this.quizItem = quizItem;
        this.appContext = appContext;
        this.hostActivity = hostActivity;
        Log.wtf("-this", " TEST ID : " + testId);
    }


    /**
     * Releasing the player stops the prompt when the screen goes to the background. onResume
     * creates a new player if audioEnabled is still set.
     */
    @Override
    public void onPause() {
        audioPlaying = false;

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // language is non-null here, because audioEnabled turns true only after runDemo has
        // assigned language.
        if (audioEnabled) {
            if (language.equals("en")) {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng1);
                mediaPlayer.start();
            } else {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu1);
                mediaPlayer.start();
            }
        }

        super.onResume();
    }

    /**
     * Uses its own local player, which releases itself when playback completes, so the shared
     * prompt player in mediaPlayer is left as it is.
     */
    public void playHintSound() {
        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.jab);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * If the demo is not done, it hides the home, diamond and feedback icons, and 100 ms later
     * plays the prompt and places the hand. It then stores the demo state through
     * AppUtils.questionState. If the demo is done, it only restores the icons and disables replay.
     */
    public void runDemo() {
        if (!demoDone) {
            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);
            AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioPlaying = true;

                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }

                    SharedPreferences sp;
                    // Uses the same preferences file as onCreateView. If no language is saved, the
                    // default "en" picks the English clip.
                    sp = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
                    language = sp.getString("MenuLanguage", "en");

                    if (language != null && language.equals("en")) {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng1);
                    } else {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu1);
                    }

                    mediaPlayer.start();

                    audioEnabled = true;

                    mediaPlayer.setOnCompletionListener(new AudioReplayListener3(OrdinaryMcqTwoOptionsFragment.this));

                    Handler handler = new Handler();
                    // Both options are shown here, whether or not the reveal tasks from onCreateView have
                    // run yet.
                    option1View.setVisibility(View.VISIBLE);
                    option2View.setVisibility(View.VISIBLE);

                    // This match is exact and case-sensitive. If neither option's text equals the
                    // first tag, no hand is posted, but both options stay visible.
                    String correctAnswer = quizItem.tags.get(0).text;
                    String option1 = option1View.getText().toString();
                    String option2 = option2View.getText().toString();

                    // Cloning copies the layout's current constraints, so the attach task adds the
                    // hand's constraints to them and does not reset the rest.
                    ConstraintSet constraints = new ConstraintSet();
                    constraints.clone(mainLayout);

                    ImageView optionView1;

                    optionView1 = new ImageView(hostActivity);
                    optionView1.setImageResource(R.drawable.hand);
                    // A generated id is needed because ConstraintSet.connect and applyTo look
                    // views up by id. A view without an id cannot be constrained.
                    optionView1.setId(ViewCompat.generateViewId());
                    optionView1.requestLayout();


                    // For example, if option 1 shows "cat" and the first tag is "cat",
                    // OptionViewAttachTask runs 1200 ms later. Otherwise OptionViewAttachTaskTwo
                    // is tried against option 2.
                    if (option1.equals(correctAnswer)) {
                        handler.postDelayed(new OptionViewAttachTask(OrdinaryMcqTwoOptionsFragment.this, optionView1, constraints),  1200);
                    }else if (option2.equals(correctAnswer)){
                        handler.postDelayed(new OptionViewAttachTaskTwo(OrdinaryMcqTwoOptionsFragment.this, optionView1, constraints),  1200);
                    }

                }
            }, 100);

            // Same key and name as the read at the end of onCreateView, passed true here where
            // onCreateView passes false.
            AppUtils.questionState(getContext(), "DemoOrdinaryMCQTwoOptions", quizIndex, "OrdinaryMCQTwoOptions",true);
        } else {
            // Demo skipped: restores the icons and keeps onResume from replaying the prompt.
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            audioEnabled = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds the views, shuffles the two answers, tints them, starts the
        // reveal and the counter, then reads the demo state. The order matters, because runDemo
        // needs demoDone and the bound views.
        final View view = inflater.inflate(R.layout.ordinary_mcq_two_options, container, false);
        SharedPreferences.Editor editor;

        preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        editor = preferences.edit();

        quizDatabase = new AppEventLogger(appContext);


        questionView = view.findViewById(R.id.ordinaryMCQTwoOptionsTextViewQuestion);
        option1View = view.findViewById(R.id.ordinaryMCQTwoOptionsTextViewOption1);
        option2View = view.findViewById(R.id.ordinaryMCQTwoOptionsTextViewOption2);
        mainLayout = view.findViewById(R.id.ordinaryMCQTwoOptionsMainLayout);


        // A listener added only while the observer is alive. OptionFontLayoutListener gets this
        // fragment so it can reach the text views.
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new OptionFontLayoutListener(this));
        }


        questionView.setText(quizItem.header.text);


        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // nextInt(0, 2) returns 0 or 1. With 0 the order is kept, and with 1 it is swapped, so
        // option 1 shows questions[1] and option 2 shows questions[0]. The lesson item needs at
        // least two questions.
        int num = ThreadLocalRandom.current().nextInt(0, 2);

        option1View.setText(quizItem.questions.get(num).text);


        if (num == 0) {
            option2View.setText(quizItem.questions.get(1).text);
        } else {
            option2View.setText(quizItem.questions.get(0).text);
        }


        // Maps the saved subject name to an index. A name not in the list gives -1, which matches
        // no case below, so the options keep the backgrounds from the layout.
        String supervisedSubject = preferences.getString("SupervisedSubjectSelected", "English");
        int subject;

        switch (supervisedSubject) {
            case "English":
                subject = 0;
                break;
            case "Maths":
                subject = 1;
                break;
            case "Urdu":
                subject = 2;
                break;
            case "Geography":
                subject = 3;
                break;
            case "History":
                subject = 4;
                break;
            case "Science":
                subject = 5;
                break;

            default:
                subject = -1;
                break;
        }

        switch (subject) {
            case 0: {
                option1View.setBackgroundResource(R.drawable.english_bg);
                option2View.setBackgroundResource(R.drawable.english_bg);


            }
            break;
            case 1: {
                option1View.setBackgroundResource(R.drawable.maths_bg);
                option2View.setBackgroundResource(R.drawable.maths_bg);


            }
            break;
            case 2: {
                option1View.setBackgroundResource(R.drawable.urdu_bg);
                option2View.setBackgroundResource(R.drawable.urdu_bg);


            }
            break;
            case 3: {
                option1View.setBackgroundResource(R.drawable.geography_bg);
                option2View.setBackgroundResource(R.drawable.geography_bg);


            }
            break;
            case 4: {

                option1View.setBackgroundResource(R.drawable.history_bg);
                option2View.setBackgroundResource(R.drawable.history_bg);


            }
            break;
            case 5: {

                option1View.setBackgroundResource(R.drawable.science_bg);
                option2View.setBackgroundResource(R.drawable.science_bg);


            }
            break;
        }

        // Options start hidden and are shown by the reveal task or by runDemo, whichever runs
        // first. INVISIBLE keeps their space, so the layout does not shift when they appear.
        questionView.setVisibility(View.VISIBLE);
        option1View.setVisibility(View.INVISIBLE);
        option2View.setVisibility(View.INVISIBLE);

        // The static TestActivity.subject, not the preference read above, chooses the intro.
        // English, Maths, Science or Geography, in any case, use RevealTask2, and every other
        // subject uses NonEnglishIntroTask. Both start after 300 ms.
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths") || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            Handler handler = new Handler();
            handler.postDelayed(new RevealTask2(OrdinaryMcqTwoOptionsFragment.this, handler), 300);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new NonEnglishIntroTask(OrdinaryMcqTwoOptionsFragment.this, handler), 300);
        }


        // The count restarts at zero, and the first tick comes after one second, then one per
        // second until the timer is cancelled.
        elapsedSeconds = 0;
        timer.scheduleAtFixedRate(new CounterTask(OrdinaryMcqTwoOptionsFragment.this), 1000, 1000);


        // Read last, with false where runDemo passes true, under the same key and name.
        demoDone = AppUtils.questionState(getActivity(), "DemoOrdinaryMCQTwoOptions", quizIndex, "OrdinaryMCQTwoOptions",false);

        // Clicks are enabled only after everything above is set, and onOptionSelected removes them
        // again so that only one answer is scored.
        option1View.setOnClickListener(this);
        option2View.setOnClickListener(this);

        return view;
    }

    /**
     * Runs AppUtils.animate on the hand and, for index 1 or 2, on the matching option. When that
     * option's 500 ms animation ends, revealOption continues with the same index. Any other index
     * only animates the hand and ends the cycle.
     */
    public void animateHand(int index, ImageView optionView) {

        AppUtils.animate(optionView, 1.0f, 1.2f, 1.2f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        if (index == 1) {
            AppUtils.animate(option1View, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            revealOption(1, optionView);
                        }
                    });
        } else if (index == 2) {
            AppUtils.animate(option2View, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            revealOption(2, optionView);
                        }
                    });
        }

    }


    /**
     * Animates the hand, then 200 ms later starts OptionPulseTask for the same index. animateHand,
     * revealOption and OptionPulseTask call one another in a loop with no stop condition in this
     * class. One round is 500 + 200 + 500 = 1200 ms.
     */
    public void revealOption(int index, ImageView optionView) {


        AppUtils.animate(optionView, 1f, 0.8f, 0.8f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        new Handler().postDelayed(new OptionPulseTask(OrdinaryMcqTwoOptionsFragment.this, index, optionView), 200);
    }

    @Override
    public void onClick(View v) {

        // Each case passes the tapped option's own TextView, so the text that is compared is the
        // text the child saw.
        switch (v.getId()) {
            case R.id.ordinaryMCQTwoOptionsTextViewOption1: {
                onOptionSelected(option1View);
            }
            break;
            case R.id.ordinaryMCQTwoOptionsTextViewOption2: {
                onOptionSelected(option2View);
            }
            break;
        }

    }


    /**
     * Cancelling the timer stops CounterTask, and the player is released so the prompt cannot
     * outlive the fragment.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Scores one tap. It plays a click, disables both options, stops the counter, finds the points
     * for the level, logs the choice, colours the option, and after one second hands the points to
     * TestActivity and removes the fragment.
     */
    public void onOptionSelected(TextView optionTextView) {
        int points = 0;

        audioPlaying = false;

        // The click sound has its own player, so the prompt held in mediaPlayer is not replaced.
        final MediaPlayer clickMediaPlayer = MediaPlayer.create(getContext(), R.raw.touchone);
        clickMediaPlayer.start();
        clickMediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener3(this));

        audioEnabled = false;
        // Removing both listeners at once means a quick second tap on either option is ignored.
        option1View.setOnClickListener(null);
        option2View.setOnClickListener(null);
        timerRunning = false;

        timer.cancel();


        // Level names are matched ignoring case: easy gives 10, medium 20, hard 30, bonus 50,
        // superEasy 5, and anything else gives 0.
        if (quizItem.level.equalsIgnoreCase("easy")) {
            points = 10;
        } else if (quizItem.level.equalsIgnoreCase("medium")) {
            points = 20;
        } else if (quizItem.level.equalsIgnoreCase("hard")) {
            points = 30;
        } else if (quizItem.level.equalsIgnoreCase("bonus")) {
            points = 50;
        } else if (quizItem.level.equalsIgnoreCase("superEasy")) {
            points = 5;
        } else {
            points = 0;
        }


        // Matching here ignores case, so "Cat" counts against the tag "cat", unlike the exact
        // match runDemo uses.
        if (optionTextView.getText().toString().equalsIgnoreCase(quizItem.tags.get(0).text)) {
            quizDatabase.logOptionSelected(TestActivity.subject, TestActivity.topicId, quizItem.title, optionTextView.getText().toString(), true);
            quizDatabase.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, quizItem.title, quizItem.tags.size(), 1, true, elapsedSeconds);

            TestActivity.correctCount++;
            // A correct answer adds its points to TestActivity.skippedCount, so a correct "hard"
            // answer adds 30, and correctCount goes up by one.
            TestActivity.skippedCount = TestActivity.skippedCount + points;

            optionTextView.setBackgroundResource(R.drawable.match_ttt_background_green);


            if(demoDone){
                demoDone = true;
            }

        } else {
            quizDatabase.logOptionSelected(TestActivity.subject, TestActivity.topicId, quizItem.title, optionTextView.getText().toString(), false);
            quizDatabase.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, quizItem.title, quizItem.tags.size(), 0, false, elapsedSeconds);

            optionTextView.setBackgroundResource(R.drawable.match_ttt_background_red);

            if(demoDone){
                demoDone = true;
            }
            // a wrong answer earns nothing
            points = 0;
        }

        // A final copy, so the delayed Runnable can read the points after this method has
        // returned.
        final int earnedPoints = points;

        // The one-second delay leaves the green or red background on screen before the answer is
        // recorded and the fragment is removed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment is no longer attached when this runs, nothing is recorded, and
                // getFragmentManager is never reached.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) hostActivity).recordAnswer(earnedPoints);

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(OrdinaryMcqTwoOptionsFragment.this);
                // commitAllowingStateLoss still lets the removal go through when the activity has
                // already saved its state.
                ft.commitAllowingStateLoss();
            }
        }, 1000);
    }

    // Helper Inner Classes

    public class OptionPulseTask implements Runnable {
        /**
         * The owner, the option index (1 or 2) and the hand are kept so the pulse can hand them
         * back to animateHand.
         */
        public final OrdinaryMcqTwoOptionsFragment owner;
        public final int step;
        public final ImageView optionView;

        public OptionPulseTask(OrdinaryMcqTwoOptionsFragment fragment, int step, ImageView view) {
            this.owner = fragment;
            this.step = step;
            this.optionView = view;
        }

        @Override
        public void run() {
            // Step 1 animates option 1 and step 2 animates option 2. Any other value starts
            // nothing, and the cycle stops.
            if (step == 1) {
                AppUtils.animate(owner.option1View, 1f, 0.97f, 0.97f).setDuration(500).setListener(new FirstPulseEndListener(this));
            } else if (step == 2) {
                AppUtils.animate(owner.option2View, 1f, 0.97f, 0.97f).setDuration(500).setListener(new SecondPulseEndListener(this));
            }
        }

        /**
         * Closes the pulse for option 1 by calling animateHand again with index 1 and the same
         * hand.
         */
        public class FirstPulseEndListener extends AnimatorListenerAdapter {
            public final OptionPulseTask pulseTask;

            public FirstPulseEndListener(OptionPulseTask task) {
                this.pulseTask = task;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseTask.owner.animateHand( 1, pulseTask.optionView);
            }
        }

        /**
         * Closes the pulse for option 2, the same way as for option 1.
         */
        public class SecondPulseEndListener extends AnimatorListenerAdapter {
            public final OptionPulseTask pulseTask;

            public SecondPulseEndListener(OptionPulseTask task) {
                this.pulseTask = task;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseTask.owner.animateHand( 2, pulseTask.optionView);
            }
        }
    }
}
