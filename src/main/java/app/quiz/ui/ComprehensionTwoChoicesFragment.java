/*
 * Shows a two-choice picture comprehension question: header text and image, two answer options in
 * random order, and option backgrounds chosen by the supervised subject. onCreateView builds the
 * screen with the options hidden, posts a 300 ms reveal task, starts a one-second timer task and
 * caches the tracking state. When tracking is off, startQuestion plays a prompt in the menu
 * language, shows the options and posts a task that places a hand hint near the option matching
 * tags.get(0).text. A tap goes through onOptionChosen, which locks both options, scores the answer
 * by level, logs it, and after one second reports to TestActivity and removes the fragment. The
 * public fields are shared state that the helper tasks and listeners receive through the fragment
 * reference.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Takes the question and both contexts through its constructor rather than an arguments bundle, so
 * every field is set before onCreateView runs.
 */
public class ComprehensionTwoChoicesFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public Activity activity;
    public TextView questionText;
    public ImageView questionImage;
    public TextView option1Text;
    public TextView option2Text;
    public ImageView option1Image;
    public ImageView option2Image;
    public float questionTextSize = 22;
    public float optionTextSize = 22;
    public float titleTextSize = 32;
    public SharedPreferences preferences;
    public ConstraintLayout mainLayout;
    /**
     * Reset in onCreateView and passed to logAnswerEvent as the answer time; the timer task
     * scheduled there is given this fragment.
     */
    public int elapsedSeconds = 0;
    /**
     * One Timer per instance; it is cancelled on answer or destroy, and a cancelled
     * java.util.Timer accepts no further schedules.
     */
    public Timer timer = new Timer();
    public AppEventLogger answerLogger;
    public MediaPlayer mediaPlayer;
    /**
     * Cleared in onOptionChosen together with cancelling the timer.
     */
    public boolean timerRunning = true;
    public LessonData question = null;
    public int tapCount = 0;
    /**
     * Cached result of AppUtils.questionState; true makes startQuestion skip the prompt and show
     * the home, diamond and feedback icons instead.
     */
    public Boolean isTrackingEnabled;
    public int sessionStep;
    public int sessionCount;
    public String language;
    /**
     * Set only after the prompt player starts, so onResume replays the prompt only when language
     * has already been read.
     */
    public boolean isQuestionActive = false;
    /**
     * Set when the prompt starts, cleared on pause and on answer.
     */
    public boolean questionAudioPlaying = false;

    /**
     * testId is only logged; nothing else in this class reads it.
     */
    public ComprehensionTwoChoicesFragment(int testId, LessonData question, Context context, Activity activity) {
        this.question = question;
        this.context = context;
        this.activity = activity;
        Log.wtf("-this", " TEST ID : "+testId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.comprehension_two_choices_question_image, parent, false);

        // The same preferences file is read again in startQuestion for MenuLanguage.
        preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        answerLogger = new AppEventLogger(context);
        // Setup any handles to view objects here

        questionText = (TextView) view.findViewById(R.id.comprehensionTwoChoicesQuestionImageTextViewQuestion);
        questionImage = (ImageView) view.findViewById(R.id.comprehensionTwoChoicesQuestionImageImageViewQuestion);
        option1Text = (TextView) view.findViewById(R.id.comprehensionTwoChoicesQuestionImageTextViewOption1);
        option2Text = (TextView) view.findViewById(R.id.comprehensionTwoChoicesQuestionImageTextViewOption2);
        option1Image = (ImageView) view.findViewById(R.id.comprehensionTwoChoicesQuestionImageImageViewOption1);
        option2Image = (ImageView) view.findViewById(R.id.comprehensionTwoChoicesQuestionImageImageViewOption2);

        mainLayout = (ConstraintLayout) view.findViewById(R.id.comprehensionTwoChoicesQuestionImageMainLayout );

        // The listener is registered only while the observer is alive, and it receives the whole
        // fragment.
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ResponsiveTextLayoutListener(this));
        }

        // displaying values of a initial question
        questionText.setText(question.header.text);
        questionImage.setImageBitmap(loadBitmap(question.header.image));

        int version = Build.VERSION.SDK_INT;
        // Order the two options at random: either may come first
        int rand = ThreadLocalRandom.current().nextInt(0,2);

        // Option 1 shows questions[rand] and option 2 the other entry, so question.questions needs
        // at least two items; for example, rand = 1 puts questions[1] first and questions[0]
        // second.
        option1Text.setText(question.questions.get(rand).text);
        option1Image.setImageBitmap(loadBitmap(question.questions.get(rand).image));

        if ( rand == 0)
        {
            option2Text.setText(question.questions.get(1).text);
            option2Image.setImageBitmap(loadBitmap(question.questions.get(1).image));
        }
        else
        {
            option2Text.setText(question.questions.get(0).text);
            option2Image.setImageBitmap(loadBitmap(question.questions.get(0).image));
        }

        // The subject defaults to English; any name outside the six cases maps to -1, which leaves
        // the option backgrounds as the layout defines them.
        String subject = preferences.getString("SupervisedSubjectSelected", "English");
        int i;
        switch (subject) {
            case "English": i = 0; break;
            case "Maths": i = 1; break;
            case "Urdu": i = 2; break;
            case "Geography": i = 3; break;
            case "History": i = 4; break;
            case "Science": i = 5; break;
            default: i = -1; break;
        }

        switch(i) {
            case 0:
                option1Text.setBackgroundResource(R.drawable.english_bg);
                option2Text.setBackgroundResource(R.drawable.english_bg);
                break;
            case 1:
                option1Text.setBackgroundResource(R.drawable.maths_bg);
                option2Text.setBackgroundResource(R.drawable.maths_bg);
                break;
            case 2:
                option1Text.setBackgroundResource(R.drawable.urdu_bg);
                option2Text.setBackgroundResource(R.drawable.urdu_bg);
                break;
            case 3:
                option1Text.setBackgroundResource(R.drawable.geography_bg);
                option2Text.setBackgroundResource(R.drawable.geography_bg);
                break;
            case 4:
                option1Text.setBackgroundResource(R.drawable.history_bg);
                option2Text.setBackgroundResource(R.drawable.history_bg);
                break;
            case 5:
                option1Text.setBackgroundResource(R.drawable.science_bg);
                option2Text.setBackgroundResource(R.drawable.science_bg);
                break;
            default:
                break;
        }



        // The options stay invisible until startQuestion reveals them, after the prompt audio has
        // begun.
        questionText.setVisibility(View.VISIBLE);
        option1Text.setVisibility(View.INVISIBLE);
        option2Text.setVisibility(View.INVISIBLE);
        option1Image.setVisibility(View.INVISIBLE);
        option2Image.setVisibility(View.INVISIBLE);


        // Uses the static TestActivity.subject, not the preferences value read above. English,
        // Maths, Science and Geography get DelayedRevealRunnable, and any other subject gets
        // RevealTask; both run after 300 ms on the handler of the calling thread.
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths") || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            final Handler handler = new Handler();
            handler.postDelayed(new DelayedRevealRunnable(this, handler), 300);
        }
        else{

            final Handler handler = new Handler();
            handler.postDelayed(new RevealTask(this, handler), 300);
        }

        elapsedSeconds = 0;
        // The first tick runs after 1 s and then every 1 s on the Timer's own thread, not the UI
        // thread.
        timer.scheduleAtFixedRate(new QuizTimerTask2(ComprehensionTwoChoicesFragment.this), 1000, 1000);

        // Called here with false; startQuestion calls it again with the same keys and tapCount but
        // with true.
        isTrackingEnabled = AppUtils.questionState(getActivity(), "ComprehensionTwoChoicesQuestionImage", tapCount,"ComprehensionTwoChoicesQuestionImage" , false);


        option1Text.setOnClickListener(this);
        option2Text.setOnClickListener(this);
        // Return the completed view to render on screen
        return view;
    }

    @Override
    public void onResume() {
        // Replays the prompt after a pause, since onPause released the previous player; the new
        // player gets no completion listener.
        if ( isQuestionActive) {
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
     * Releases the player without clearing the field, so later null checks still see the released
     * instance.
     */
    @Override
    public void onPause() {
        questionAudioPlaying = false;

        if(mediaPlayer != null)
        {
            mediaPlayer.release();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the tick task so elapsedSeconds no longer changes once the fragment is gone.
        timer.cancel();
        if(mediaPlayer != null)
        {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Creates a one-shot player for each call and releases it on completion, independent of
     * mediaPlayer.
     */
    public void playJabSound() {
        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.jab);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Looks for <filesDir>/Assets/<name>.png first and otherwise falls back to the bundled asset
     * <name>.webp; for example, "cat" tries files/Assets/cat.png and then the asset cat.webp.
     */
    public final Bitmap loadBitmap(String string) {

        Log.wtf("-this", "Bitmap : "+ string);
        File sdDir = getContext().getFilesDir();
        File image = new File(sdDir, "/Assets/"+ string +".png");
        Bitmap bmImg;
        if (image.exists()) {
            bmImg = BitmapFactory.decodeFile(image.getAbsolutePath());
        }
        else
        {
            AssetManager assetManager = this.context.getAssets();

            InputStream istr = null;
            try {
                // If opening fails, the exception is only printed and istr stays null when it
                // reaches decodeAndClose.
                istr = assetManager.open(string+".webp");
            } catch (IOException e) {
                // handle exception
                e.printStackTrace();

            }

            bmImg = AppUtils.decodeAndClose(istr);
        }
        return bmImg;
    }

    /**
     * Does nothing audible when tracking is enabled; it only restores the header icons and marks
     * the question inactive.
     */
    public void startQuestion() {
        if (!isTrackingEnabled) {
            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);

            // The prompt work runs 100 ms later through the object returned by
            // AppUtils.withVisibility after it hides the feedback image.
            AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    questionAudioPlaying = true;

                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }

                    // Any language other than "en" selects the Urdu prompt; language is stored in
                    // the field so onResume can choose the same clip.
                    SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Activity.MODE_PRIVATE);
                    language  = pref.getString("MenuLanguage", "en");
                    if (language != null && language.equals("en")) {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng1);
                    } else {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu1);
                    }
                    mediaPlayer.start();
                    isQuestionActive = true;

                    // The completion listener receives the fragment, so it can read the shared
                    // flags when the prompt ends.
                    mediaPlayer.setOnCompletionListener(new PlaybackReleaseListenerTwo(ComprehensionTwoChoicesFragment.this));

                    final Handler handler = new Handler();
                    option1Text.setVisibility(View.VISIBLE);
                    option2Text.setVisibility(View.VISIBLE);
                    option1Image.setVisibility(View.VISIBLE);
                    option2Image.setVisibility(View.VISIBLE);
                    // Loading Hand Images to show hint

                    String ans= question.tags.get(0).text;
                    String option1 = option1Text.getText().toString();
                    String option2 = option2Text.getText().toString();

                    // The ConstraintSet is cloned from mainLayout before the hand view is added;
                    // the placing task gets both, plus a generated view id for its constraints.
                    ConstraintSet set = new ConstraintSet();
                    set.clone(mainLayout);
                    ImageView iconImage = new ImageView(activity);
                    iconImage.setImageResource(R.drawable.hand);
                    iconImage.setId(ViewCompat.generateViewId());

                    // Compares the displayed texts with the answer, ignoring case, so the hint
                    // follows the random order; if neither option matches, no hint is posted.
                    if (option1.equalsIgnoreCase(ans)) {
                        handler.postDelayed(new AddOptionImageTask2(ComprehensionTwoChoicesFragment.this, iconImage, set), 1200);
                    } else if(option2.equalsIgnoreCase(ans)){
                        handler.postDelayed(new ImageOptionPlacer(ComprehensionTwoChoicesFragment.this, iconImage, set), 1200);
                    }
                }
            }, 100);

            // Runs at once, before the 100 ms runnable starts the prompt.
            AppUtils.questionState(getContext(), "ComprehensionTwoChoicesQuestionImage", tapCount, "ComprehensionTwoChoicesQuestionImage", true);
        }
        else
        {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            this.isQuestionActive = false;
        }
    }

    /**
     * Scores 5, 10, 20, 30 or 50 for superEasy, easy, medium, hard or bonus and 0 for any other
     * level, and adds the points only on a correct answer.
     */
    public void onOptionChosen(TextView option) {

        questionAudioPlaying = false;
        // Indicate non-clickability of other options and indicate correctness of this answer

        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.touchone);
        mp.start();
        mp.setOnCompletionListener(new ReleasePlayerListener2(this));
        this.isQuestionActive = false;
        // Listeners are removed before scoring, so a second tap cannot record another answer.
        option1Text.setOnClickListener(null);
        option2Text.setOnClickListener(null);
        timerRunning=false;
        // The timer stops before logging, so elapsedSeconds is the time at the tap.
        timer.cancel();

        int marks=0;
        if (question.level.equalsIgnoreCase("easy"))
            marks=10;
        else  if (question.level.equalsIgnoreCase("medium"))
            marks=20;
        else   if (question.level.equalsIgnoreCase("hard"))
            marks=30;
        else   if (question.level.equalsIgnoreCase("bonus"))
            marks=50;
        else  if (question.level.equalsIgnoreCase("superEasy"))
            marks=5;

        int scored = 0;
        // The chosen text is compared with tags.get(0).text, ignoring case; the same rule picks
        // the hinted option in startQuestion.
        if (option.getText().toString().equalsIgnoreCase(question.tags.get(0).text)) {

            answerLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, option.getText().toString(),  true);
            answerLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 1, true, elapsedSeconds);

            TestActivity.correctCount++;
            // skippedCount gains the level's marks on a correct answer; for example, a correct
            // "medium" answer adds 20 here and 20 to earned.
            TestActivity.skippedCount+=marks;
            option.setBackgroundResource(R.drawable.match_ttt_background_green);
            if (isTrackingEnabled) {

            }
            scored = marks;
        } else {

            answerLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, option.getText().toString(), false);
            answerLogger.logAnswerEvent(TestActivity.subject,  TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 0, false, elapsedSeconds);

            option.setBackgroundResource(R.drawable.match_ttt_background_red);
            if (isTrackingEnabled) {

            }
        }

        final int earned = scored;

        // After one second the result goes to TestActivity.recordAnswer and the fragment removes
        // itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the report if the fragment is already detached, when getFragmentManager
                // would have no manager to use.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity)activity).recordAnswer(earned);

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(ComprehensionTwoChoicesFragment.this);
                // commitAllowingStateLoss lets the removal run even after the activity state has
                // been saved.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id, so only the two option text views lead to an answer.
        switch (v.getId() ) {
            case R.id.comprehensionTwoChoicesQuestionImageTextViewOption1:
                onOptionChosen(option1Text);
                break;
            case R.id.comprehensionTwoChoicesQuestionImageTextViewOption2:
                onOptionChosen(option2Text);
                break;
            default:
                break;
        }
    }



    /**
     * Runs AppUtils.animate on questionImage with 1.0f, 1.2f, 1.2f over 500 ms. For tag 1 or 2 it
     * also animates that option and calls shrinkOption when it ends, and shrinkOption calls back
     * here, so the pulse repeats as long as the animations keep ending; any other tag animates
     * only the image once.
     */
    public void animateSelection(int tag, ImageView questionImage) {
        ViewPropertyAnimator animator = AppUtils.animate(questionImage, 1.0f, 1.2f, 1.2f);
        animator.setDuration(500);
        animator.setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        if (tag == 1) {
            animator = AppUtils.animate(option1Text, 1.0f, 1.0f, 1.0f);
            animator.setDuration(500);
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    shrinkOption(1, questionImage);
                }
            });
        } else if (tag == 2) {
            animator = AppUtils.animate(option2Text, 1.0f, 1.0f, 1.0f);
            animator.setDuration(500);
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    shrinkOption(2, questionImage);
                }
            });
        }
    }

    /**
     * The counterpart of animateSelection: it uses 1.0f, 0.8f, 0.8f on the image, then after 200
     * ms 0.97f on the tagged option, whose end calls animateSelection with the same tag.
     */
    public void shrinkOption(int tag, ImageView questionImage) {
        ViewPropertyAnimator animator = AppUtils.animate(questionImage, 1.0f, 0.8f, 0.8f);
        animator.setDuration(500);
        animator.setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tag == 1) {
                    ViewPropertyAnimator optionAnimator = AppUtils.animate(option1Text, 1.0f, 0.97f, 0.97f);
                    optionAnimator.setDuration(500);
                    optionAnimator.setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animateSelection(1, questionImage);
                        }
                    });
                } else if (tag == 2) {
                    ViewPropertyAnimator optionAnimator = AppUtils.animate(option2Text, 1.0f, 0.97f, 0.97f);
                    optionAnimator.setDuration(500);
                    optionAnimator.setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animateSelection(2, questionImage);
                        }
                    });
                }
            }
        }, 200);
    }
}
