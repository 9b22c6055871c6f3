/*
 * Shows a two-option multiple-choice question, takes one tapped answer, and reports its score to
 * TestActivity before removing itself. onCreateView fills in the question and the shuffled
 * options, styles them by subject, starts a one-second timer task and reads the demo flag. runDemo
 * either plays the spoken instruction and schedules a hand image over the matching option, or
 * restores TestActivity's images. The hand then loops through animateHandPress,
 * OptionPulseRunnable, the pulse end listeners and animateHandRelease. checkAnswer stops the
 * timer, scores by level, logs the result and, one second later, calls recordAnswer and removes
 * the fragment.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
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

/**
 * Serves as the click listener for both option views, and onClick routes each click by view id.
 */
public class TimerScreen extends Fragment implements View.OnClickListener {


    public Activity activity;
    public TextView option2View;
    public boolean timerRunning = true;
    /**
     * Boxed flag returned by questionState. It is null until onCreateView sets it, so runDemo,
     * which unboxes it in the == false test, must not run before then.
     */
    public Boolean demoMode;
    public SharedPreferences prefs;
    /**
     * The hand image is added to this layout, and runDemo clones its ConstraintSet from it.
     */
    public ConstraintLayout mainLayout;
    public String language;
    public int attemptCount;
    public int correctCount;
    public Context context;
    /**
     * Supplies header.text for the question, questions at 0 and 1 for the two option texts, tags
     * at 0 for the correct text, and level for the score.
     */
    public LessonData quizItem = null;
    public AppEventLogger answerLogger;
    /**
     * Passed as the index to both questionState calls. The constructor only logs its own index
     * argument, so this field stays 0 unless it is assigned from outside.
     */
    public int questionIndex = 0;
    public TextView option1View;
    public float largeTextSize = 22;
    public float smallTextSize = 22;
    /**
     * Created once per instance. After checkAnswer or onDestroy cancels it, it accepts no new
     * tasks.
     */
    public Timer timer = new Timer();
    /**
     * Holds the spoken instruction clip started by runDemo or onResume. onPause and onDestroy
     * release it.
     */
    public MediaPlayer player;
    public TextView questionView;
    /**
     * Reset in onCreateView and passed to logAnswerEvent when an answer is checked.
     */
    public int elapsedSeconds = 0;
    /**
     * True from the moment the demo clip starts until checkAnswer or a skipped demo clears it.
     * While it is true, onResume replays the clip.
     */
    public boolean audioPending = false;
    /**
     * Set true when the demo clip starts and cleared on pause and on answer.
     */
    public boolean answerTouched=false;

    public TimerScreen(int questionIndex, LessonData quizItem, Context context, Activity activity) {

        this.quizItem = quizItem;
        this.context = context;
        this.activity = activity;

        AppUtils.logWithId(" TEST ID : ", questionIndex, "-this");


    }

    @Override
    public void onPause() {
        // Releasing the player here frees the clip while the screen is in the background; onResume
        // builds a new one if audioPending is still set.
        answerTouched=false;
        if (player != null)
            player.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        // runDemo assigns language before it sets audioPending, so language is set whenever this
        // branch runs. Any value other than "en" plays the Urdu clip from its start.
        if(audioPending) {
            if (language.equals("en")) {
                player = MediaPlayer.create(getContext(), R.raw.eng1);
                player.start();
            } else {
                player = MediaPlayer.create(getContext(), R.raw.urdu1);
                player.start();
            }
        }
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ordinary_mcq_two_options_long, container, false);

        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefs.edit();

        answerLogger = new AppEventLogger(context);
        questionView = rootView.findViewById(R.id.ordinaryMCQTwoOptionsLongTextViewQuestion);
        option1View = rootView.findViewById(R.id.ordinaryMCQTwoOptionsLongTextViewOption1);
        option2View = rootView.findViewById(R.id.ordinaryMCQTwoOptionsLongTextViewOption2);

        mainLayout = rootView.findViewById(R.id.ordinaryMCQTwoOptionsLongMainLayout);

        ViewTreeObserver vto = rootView.getViewTreeObserver();

        // addOnGlobalLayoutListener throws IllegalStateException on an observer that is no longer
        // alive, so the check comes first.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new FontSizeLayoutListener(this));
        }

        questionView.setText(quizItem.header.text);

        int apiVersion = Build.VERSION.SDK_INT;

        // The upper bound of nextInt is exclusive, so randomOption is 0 or 1. With 1, option1
        // shows questions[1] and option2 shows questions[0]; with 0 the list order is kept.
        // questions must hold at least two entries.
        int randomOption = ThreadLocalRandom.current().nextInt(0, 1 + 1); // random order of the two options

        option1View.setText(quizItem.questions.get(randomOption).text);

        if (randomOption == 0)
            option2View.setText(quizItem.questions.get(1).text);
        else
            option2View.setText(quizItem.questions.get(0).text);

        // Falls back to English when the preference is missing. A subject outside the six cases
        // keeps the layout's own backgrounds.
        String subject = prefs.getString("SupervisedSubjectSelected", "English");

        switch (subject) {

            case "English":
                option1View.setBackgroundResource(R.drawable.english_bg);
                option2View.setBackgroundResource(R.drawable.english_bg);
                break;
            case "Maths":
                option1View.setBackgroundResource(R.drawable.maths_bg);
                option2View.setBackgroundResource(R.drawable.maths_bg);
                break;
            case "Urdu":
                option1View.setBackgroundResource(R.drawable.urdu_bg);
                option2View.setBackgroundResource(R.drawable.urdu_bg);
                break;
            case "Geography":
                option1View.setBackgroundResource(R.drawable.geography_bg);
                option2View.setBackgroundResource(R.drawable.geography_bg);
                break;
            case "History":
                option1View.setBackgroundResource(R.drawable.history_bg);
                option2View.setBackgroundResource(R.drawable.history_bg);
                break;
            case "Science":
                option1View.setBackgroundResource(R.drawable.science_bg);
                option2View.setBackgroundResource(R.drawable.science_bg);
                break;

        }

        // Both options start hidden, and the demo branch of runDemo makes them visible.
        questionView.setVisibility(View.VISIBLE);
        option1View.setVisibility(View.INVISIBLE);
        option2View.setVisibility(View.INVISIBLE);

        // This reads TestActivity.subject, not the prefs value above. English, Maths, Science and
        // Geography use DelayedShowRunnable, and every other subject uses
        // TwoStepReveal.
        if (
                TestActivity.subject.equalsIgnoreCase("English") ||
                        TestActivity.subject.equalsIgnoreCase("Maths") ||
                        TestActivity.subject.equalsIgnoreCase("Science") ||
                        TestActivity.subject.equalsIgnoreCase("Geography")

        ) {

            // Each reveal runnable is posted 300 ms after view creation and receives this handler.
            Handler handler103 = new Handler();
            handler103.postDelayed(new DelayedShowRunnable(this, handler103), 300);

        } else {

            Handler handler103 = new Handler();
            handler103.postDelayed(new TwoStepReveal(this, handler103), 300);

        }

        // The count is zeroed before TickTask2 is scheduled, with a first run after 1000 ms and
        // then every 1000 ms. Its value when an answer is checked is what logAnswerEvent receives.
        elapsedSeconds = 0;
        timer.scheduleAtFixedRate(new TickTask2(this), 1000, 1000);

        // runDemo plays the demo only when this is false, then calls questionState again with true.
        demoMode = AppUtils.questionState(getActivity(), "DemoOrdinaryMCQTwoOptionsLong", questionIndex, "OrdinaryMCQTwoOptionsLong", false);

        // Clicks on either option go to onClick. checkAnswer removes both listeners, so only the
        // first tap is scored.
        option1View.setOnClickListener(this);
        option2View.setOnClickListener(this);

        option1View.setOnClickListener(this);
        option2View.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Clicks from any view whose id matches neither option are ignored.
        switch (v.getId()) {

            case R.id.ordinaryMCQTwoOptionsLongTextViewOption1:

                checkAnswer(option1View);

                break;

            case R.id.ordinaryMCQTwoOptionsLongTextViewOption2:

                checkAnswer(option2View);

                break;

        }

    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the tick task if no answer was given. After checkAnswer has
        // already cancelled the timer, this second cancel has no effect.
        timer.cancel();
        if (player != null)
            player.release();
        super.onDestroy();
    }

    /**
     * Runs the release half of the hand cycle: the hand animates to 1.2 while the chosen option
     * animates back to 1, each over 500 ms, and the end of the option's animation calls
     * animateHandPress for the same option. With the 500 ms press, the 200 ms delay and the 500 ms
     * pulse, one full cycle takes about 1.2 seconds.
     */
    public void animateHandRelease(int whichOption, ImageView imageViewHand) {

        ImageView imageViewFinger = imageViewHand;

        ViewPropertyAnimator viewPropertyAnimator01 = AppUtils.animate(imageViewFinger, 1f, 1.2f, 1.2f);
        viewPropertyAnimator01.setDuration(500);
        // The hand's listener does nothing; only the option view's listener below moves the cycle
        // on.
        viewPropertyAnimator01.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

            }
        });

        // A whichOption other than 1 or 2 starts no option animation, so the cycle ends.
        if (whichOption == 1) {

            ViewPropertyAnimator viewPropertyAnimator = AppUtils.animate(option1View, 1f, 1f, 1f);
            viewPropertyAnimator.setDuration(500);
            viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    animateHandPress(1, imageViewFinger);

                }
            });

        } else if (whichOption == 2) {

            ViewPropertyAnimator viewPropertyAnimator = AppUtils.animate(option2View, 1f, 1f, 1f);
            viewPropertyAnimator.setDuration(500);
            viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    animateHandPress(2, imageViewFinger);
                }
            });

        }

    }

    /**
     * Runs the press half of the cycle: the hand shrinks to 0.8 over 500 ms, and 200 ms later
     * OptionPulseRunnable pulses the option to 0.97 while the hand is still shrinking.
     */
    public void animateHandPress(int whichOption, ImageView imageViewHand) {

        ImageView imageViewFinger = imageViewHand;

        ViewPropertyAnimator viewPropertyAnimator1 = AppUtils.animate(imageViewFinger, 1f, .8f, .8f);
        viewPropertyAnimator1.setDuration(500);
        viewPropertyAnimator1.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

            }
        });

        Handler handler = new Handler();
        handler.postDelayed(new OptionPulseRunnable(this, whichOption, imageViewFinger), 200);

    }

    /**
     * Accepts a single answer: it plays the touch sound, stops the clip from replaying, disables
     * both options and the timer, scores and logs the tap, and colors the tapped option. A second
     * later it reports the score and removes this fragment.
     */
    public void checkAnswer(TextView textView){
        answerTouched=false;
        // This local shadows the field, so onPause and onDestroy do not release the touch sound.
        MediaPlayer player = MediaPlayer.create(getContext(), R.raw.touchone);
        player.start();
        player.setOnCompletionListener(new ReleasePlayerListener(this));
        // Stays 0 for a wrong answer, so recordAnswer receives 0 in that case.
        int awardedScore = 0;
        audioPending=false;
        option1View.setOnClickListener(null);
        option2View.setOnClickListener(null);
        timerRunning = false;
        timer.cancel();
        // Score by level, ignoring case: easy 10, medium 20, hard 30, bonus 50 and superEasy 5,
        // with 0 for any other level. A correct hard answer therefore awards 30.
        int typebasedscore=0;

        if(quizItem.level.equalsIgnoreCase("easy"))
            typebasedscore=10;
        else
        if(quizItem.level.equalsIgnoreCase("medium"))
            typebasedscore=20;
        else
        if(quizItem.level.equalsIgnoreCase("hard"))
            typebasedscore=30;
        else
        if(quizItem.level.equalsIgnoreCase("bonus"))
            typebasedscore=50;
        else
        if(quizItem.level.equalsIgnoreCase("superEasy"))
            typebasedscore=5;

        // The text shown on the tapped option is compared with tags[0].text, ignoring case, so the
        // random order chosen in onCreateView has no effect on the result.
        if (textView.getText().toString().equalsIgnoreCase(quizItem.tags.get(0).text)) {

            answerLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, quizItem.title, textView.getText().toString(), true);
            answerLogger.logAnswerEvent(TestActivity.subject,TestActivity.topicId+TestActivity.questionIndex,TestActivity.topicId,quizItem.title,quizItem.tags.size(),1,true,elapsedSeconds);

            // A correct answer adds one to TestActivity.correctCount and adds the level score to
            // TestActivity.skippedCount.
            TestActivity.correctCount++;
            TestActivity.skippedCount+=typebasedscore;

            textView.setBackgroundResource(R.drawable.match_ttt_background_green);

            demoMode.booleanValue();
            awardedScore = typebasedscore;

        } else {

            answerLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, quizItem.title, textView.getText().toString(), false);
            answerLogger.logAnswerEvent(TestActivity.subject,TestActivity.topicId+TestActivity.questionIndex,TestActivity.topicId,quizItem.title,quizItem.tags.size(),0,false,elapsedSeconds);

            textView.setBackgroundResource(R.drawable.match_ttt_background_red);

            demoMode.booleanValue();

        }
        // awardedScore is reassigned above, so the anonymous Runnable cannot capture it; this copy
        // is effectively final.
        int finalTypebasedscore = awardedScore;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The fragment may be removed during the one-second delay, and returning early
                // keeps recordAnswer and the removal from running for a detached fragment.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity)activity).recordAnswer(finalTypebasedscore);
                // commitAllowingStateLoss lets the removal proceed even after the activity has
                // saved its state.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(TimerScreen.this);
                transaction.commitAllowingStateLoss();

            }
        }, 1000);

    }

    /**
     * Plays the jab sound on its own MediaPlayer, separate from the player field, and releases it
     * once playback completes.
     */
    public void playJabSound(){

        MediaPlayer player = MediaPlayer.create(getContext(), R.raw.jab);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });


    }

    /**
     * Requires onCreateView to have set demoMode. If the demo has not been seen, it hides
     * TestActivity's home, diamond and feedback images and, 100 ms later, plays the instruction,
     * shows the options and schedules the hand.
     */
    public void runDemo() {

        if(demoMode==false) {

            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);

            AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE).postDelayed(new Runnable() {
                public void run() {
                    {
                        {
                            // The previous clip is released before a new player replaces it in the
                            // field.
                            answerTouched=true;
                            if (player != null) {
                                player.release();
                            }

                            // Reads the MenuLanguage preference, which defaults to "en". Only "en"
                            // selects the English clip; any other value, or null, selects the Urdu
                            // one.
                            language = getActivity().getApplicationContext().
                                    getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("MenuLanguage", "en");

                            if (language != null ) {
                                if(language.equals("en") )
                                {
                                    player = MediaPlayer.create(getContext(), R.raw.eng1);
                                }
                                else
                                {
                                    player = MediaPlayer.create(getContext(), R.raw.urdu1);

                                }
                            }
                            else
                            {
                                player = MediaPlayer.create(getContext(), R.raw.urdu1);
                            }
                            player.start();
                            // audioPending lets onResume replay this clip until an answer clears it.
                            audioPending=true;
                            player.setOnCompletionListener(new ReplayCompletionListener(TimerScreen.this));

                            Handler handler = new Handler();

                            // ConstraintSet.clone records each child's visibility and applyTo sets
                            // it again, so the options are shown before cloning to keep them
                            // visible when this set is applied later.
                            option1View.setVisibility(View.VISIBLE);
                            option2View.setVisibility(View.VISIBLE);

                            // This match is exact and case-sensitive. If neither option's text
                            // equals tags[0].text, no hand is added.
                            String correctAnswer = quizItem.tags.get(0).text;

                            String question_option1 = option1View.getText().toString();
                            String question_option2 = option2View.getText().toString();

                            ConstraintSet constraints = new ConstraintSet();

                            constraints.clone(mainLayout);

                            ImageView imageViewHand = new ImageView(activity);


                            imageViewHand.setImageResource(R.drawable.hand);
                            // The generated id is what lets the ConstraintSet refer to the new
                            // hand view.
                            int imageViewHandId = ViewCompat.generateViewId();
                            imageViewHand.setId(imageViewHandId);
                            imageViewHand.requestLayout();
                            if (question_option1.equals(correctAnswer)) {

                                // Each placement task runs 1200 ms later on this handler and
                                // receives the hand and the cloned set.
                                handler.postDelayed(new AddOptionViewTaskB(TimerScreen.this, imageViewHand, constraints), 1200);


                            } else if (question_option2.equals(correctAnswer)) {

                                handler.postDelayed(new BottomOptionsImagePlacer(TimerScreen.this, imageViewHand, constraints), 1200);


                            }


                        }

                    }
                }
            }, 100);

            // Marks the demo as seen straight after posting the delayed work, before the clip
            // plays or the hand appears.
            AppUtils.questionState(getContext(), "DemoOrdinaryMCQTwoOptionsLong", questionIndex, "OrdinaryMCQTwoOptionsLong", true);

        }
        else
        {

            // Demo already seen: the images are restored and onResume will not replay the clip.
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            // Restores the images that the demo branch hides.
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            audioPending=false;

        }
    }


}
