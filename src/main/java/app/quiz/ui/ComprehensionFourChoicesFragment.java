/*
 * Shows one comprehension question with four text-and-image options, scores the first option
 * tapped, and hands the marks to TestActivity before removing itself. onCreateView binds the
 * views, fills them from the LessonData, hides the options, posts a reveal runnable and starts the
 * timer. scheduleQuestionReveal then either runs the first-time demo, which plays narration and
 * points a hand at the correct option, or shows the activity's header images again. A tap goes
 * through onClick to checkAnswer, which stops the timer, detaches every option listener, colours
 * the choice and, 1000 ms later, calls recordAnswer and removes the fragment. Narration state
 * lives in player, narrationPending and language, so onPause and onResume can stop it and replay
 * it.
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

/**
 * The fragment is the click listener for the four option text views; the image views get no
 * listener, so only a tap on an option's text is scored.
 */
public class ComprehensionFourChoicesFragment extends Fragment implements View.OnClickListener {

    public float normalTextSize = 22f;
    public float questionTextSize = 22f;
    public float highlightTextSize = 32f;

    /**
     * Set when the demo narration starts; cleared by checkAnswer and by the non-demo branch of
     * scheduleQuestionReveal. While it is set, onResume replays the narration.
     */
    public boolean narrationPending=false;
    public String language;
    /**
     * Set when the demo narration starts; cleared on pause and when an answer is checked.
     */
    public boolean touchEnabled=false;
    /**
     * Holds the current narration; it is released on pause, before a new demo narration is
     * created, and on destroy.
     */
    public MediaPlayer player;
    public Context context;
    public Activity activity;
    public TextView questionTextView,  optionTextView1,  optionTextView2, optionTextView3,  optionTextView4;
    public ImageView optionImageView1,  optionImageView2, optionImageView3,  optionImageView4;
    public int screenWidth;
    public int screenHeight;

    /**
     * Ticks once a second from a() and is cancelled in checkAnswer or onDestroy. A cancelled java.util.Timer
     * rejects new tasks, so each instance scores a single answer.
     */
    public Timer timer = new Timer();
    /**
     * Reset to 0 in onCreateView and reported with the answer event in checkAnswer.
     */
    public int attemptCount = 0;
    /**
     * Cleared in checkAnswer at the same moment the timer is cancelled.
     */
    public boolean timerRunning = true;
    /**
     * Supplies the header text, the four options (questions 0 to 3, each with text and an image
     * name), the correct answer (first tag's text) and the level that sets the marks.
     */
    public LessonData question = null;
    /**
     * Index used when reading and writing the demo state; it starts at 0.
     */
    public int questionIndex = 0;
    public AppEventLogger answerTracker;

    public ConstraintLayout questionLayout;
    public SharedPreferences prefs;

    /**
     * Boxed Boolean assigned in onCreateView; scheduleQuestionReveal and checkAnswer unbox it, so
     * they must run after onCreateView or a NullPointerException is thrown.
     */
    public Boolean demoCompleted;

    /**
     * Stores the question and both contexts; testId is only logged. No views exist until
     * onCreateView runs.
     */
    public ComprehensionFourChoicesFragment(int testId, LessonData question, Context context, Activity activity) {
        this.question = question;
        this.context = context;
        this.activity = activity;
        AppUtils.logWithId(" TEST ID : ", testId, "-this");
    }

    @Override
    public void onPause() {
        touchEnabled=false;
        if (player != null) {
            player.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(narrationPending)
        {
            if(language.equals("en"))
            {
                player= MediaPlayer.create(getContext(),R.raw.eng1);
                player.start();
            }
            else
            {
                player= MediaPlayer.create(getContext(),R.raw.urdu1);
                player.start();
            }
        }
        super.onResume();

    }

    /**
     * Each call creates its own player that releases itself when playback completes, so
     * overlapping calls don't cut each other off.
     */
    public void playJabSound() {
        MediaPlayer jabPlayer = MediaPlayer.create(getContext(), R.raw.jab);
        jabPlayer.start();

        jabPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * On the first run (demoCompleted false), hides the home and diamond images, hides the
     * feedback image, and starts the demo 100 ms later on that view's queue. Otherwise it shows
     * all three images and clears narrationPending.
     */
    public void scheduleQuestionReveal() {
        if(!demoCompleted) {
            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);

            // First-time demo: play the narration and point the hand at the correct option
            AppUtils.withVisibility(TestActivity.feedbackImage,View.GONE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    touchEnabled=true;

                    if (player != null) {
                        player.release();
                    }

                    // The language is read each time the demo starts; a missing preference falls
                    // back to "en".
                    SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
                    language = prefs.getString("MenuLanguage", "en");

                    if (language != null && language.equals("en")) {
                        player = MediaPlayer.create(getContext(), R.raw.eng1);
                    } else {
                        player = MediaPlayer.create(getContext(), R.raw.urdu1);
                    }

                    player.start();
                    narrationPending=true;
                    // The completion listener is given this fragment; the narration stays pending
                    // until checkAnswer clears it.
                    player.setOnCompletionListener(new RepeatOnCompletionW(ComprehensionFourChoicesFragment.this));

                    final Handler handler= new Handler();
                    // All four option texts and images become visible when the demo begins, even
                    // if the reveal runnable has not shown them yet.
                    optionTextView1.setVisibility(View.VISIBLE);
                    optionTextView2.setVisibility(View.VISIBLE);
                    optionTextView3.setVisibility(View.VISIBLE);
                    optionTextView4.setVisibility(View.VISIBLE);

                    optionImageView1.setVisibility(View.VISIBLE);
                    optionImageView2.setVisibility(View.VISIBLE);
                    optionImageView3.setVisibility(View.VISIBLE);
                    optionImageView4.setVisibility(View.VISIBLE);

                    // The correct answer is the first tag's text. It is matched case-sensitively
                    // here but ignoring case in checkAnswer.
                    String correctAnswer = question.tags.get(0).text;

                    String option1Text = optionTextView1.getText().toString();
                    String option2Text = optionTextView2.getText().toString();
                    String option3Text = optionTextView3.getText().toString();
                    String option4Text = optionTextView4.getText().toString();

                    // The set is cloned from the current layout so that constraints added for the
                    // hand keep all existing constraints.
                    final ConstraintSet constraints = new ConstraintSet();
                    constraints.clone(questionLayout);

                    final ImageView handImage = new ImageView(activity);
                    handImage.setImageResource(R.drawable.hand);
                    // The hand needs a generated id before a ConstraintSet can refer to it.
                    handImage.setId(ViewCompat.generateViewId());

                    // The first option whose text equals the answer gets the hand, 1200 ms after
                    // the demo starts; each branch passes the hand and the cloned set to a
                    // runnable chosen by option position. If no option matches, no hand is shown.
                    if(option1Text.equals(correctAnswer)) {
                        handler.postDelayed(new OptionOneImagePlacerW(ComprehensionFourChoicesFragment.this,handImage,constraints), 1200);
                    }else if(option2Text.equals(correctAnswer)) {
                        handler.postDelayed(new ImageOptionPlacerB(ComprehensionFourChoicesFragment.this,handImage,constraints), 1200);
                    }else if(option3Text.equals(correctAnswer)) {
                        handler.postDelayed(new AddOptionRunnable(ComprehensionFourChoicesFragment.this,handImage,constraints), 1200);
                    }else if(option4Text.equals(correctAnswer)) {
                        handler.postDelayed(new AddOptionViewTask(ComprehensionFourChoicesFragment.this,handImage,constraints), 1200);
                    }

                }
            },100);

            // Written with true as the last argument once the demo is scheduled; onCreateView
            // reads the same key with false.
            AppUtils.questionState(getContext(), "DemoComrehesionFourChoices", questionIndex, "DemoComrehesionFourChoices", true);

        }else
        {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            narrationPending=false;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comprehension_four_choices, container, false);

        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        answerTracker = new AppEventLogger(context);

        questionTextView = view.findViewById(R.id.comprehensionFourChoicesTextViewQuestion);
        optionTextView1 = (TextView) view.findViewById(R.id.comprehensionFourChoicesTextViewOption1);
        optionTextView2 = (TextView) view.findViewById(R.id.comprehensionFourChoicesTextViewOption2);
        optionTextView3 = (TextView) view.findViewById(R.id.comprehensionFourChoicesTextViewOption3);
        optionTextView4 = (TextView) view.findViewById(R.id.comprehensionFourChoicesTextViewOption4);

        optionImageView1 = (ImageView) view.findViewById(R.id.comprehensionFourChoicesImageViewOption1);
        optionImageView2 = (ImageView) view.findViewById(R.id.comprehensionFourChoicesImageViewOption2);
        optionImageView3 = (ImageView) view.findViewById(R.id.comprehensionFourChoicesImageViewOption3);
        optionImageView4 = (ImageView) view.findViewById(R.id.comprehensionFourChoicesImageViewOption4);

        questionLayout = (ConstraintLayout) view.findViewById(R.id.comprehensionFourChoicesMainLayout);

        // The listener is registered only while the observer is alive, because adding a listener
        // to a dead ViewTreeObserver throws.
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ScreenMetricsListenerTwo(this));
        }

        questionTextView.setText(question.header.text);

        // Option n shows questions[n-1], so option 1 takes index 0 and option 4 takes index 3.
        optionTextView1.setText(question.questions.get(0).text);
        optionTextView2.setText(question.questions.get(1).text);
        optionTextView3.setText(question.questions.get(2).text);
        optionTextView4.setText(question.questions.get(3).text);

        // The images are decoded synchronously while the view is created.
        optionImageView1.setImageBitmap(loadBitmap(question.questions.get(0).image));
        optionImageView2.setImageBitmap(loadBitmap(question.questions.get(1).image));
        optionImageView3.setImageBitmap(loadBitmap(question.questions.get(2).image));
        optionImageView4.setImageBitmap(loadBitmap(question.questions.get(3).image));

        // The background follows the "SupervisedSubjectSelected" preference (default "English")
        // and is matched case-sensitively; any other value keeps the layout's own background.
        String selectedSubject = prefs.getString("SupervisedSubjectSelected", "English");

        switch (selectedSubject){

            case "English":
                optionTextView1.setBackgroundResource(R.drawable.english_bg);
                optionTextView2.setBackgroundResource(R.drawable.english_bg);
                optionTextView3.setBackgroundResource(R.drawable.english_bg);
                optionTextView4.setBackgroundResource(R.drawable.english_bg);

                break;

            case "Urdu":
                optionTextView1.setBackgroundResource(R.drawable.urdu_bg);
                optionTextView2.setBackgroundResource(R.drawable.urdu_bg);
                optionTextView3.setBackgroundResource(R.drawable.urdu_bg);
                optionTextView4.setBackgroundResource(R.drawable.urdu_bg);

                break;

            case "Maths":
                optionTextView1.setBackgroundResource(R.drawable.maths_bg);
                optionTextView2.setBackgroundResource(R.drawable.maths_bg);
                optionTextView3.setBackgroundResource(R.drawable.maths_bg);
                optionTextView4.setBackgroundResource(R.drawable.maths_bg);

                break;

            case "Geography":
                optionTextView1.setBackgroundResource(R.drawable.geography_bg);
                optionTextView2.setBackgroundResource(R.drawable.geography_bg);
                optionTextView3.setBackgroundResource(R.drawable.geography_bg);
                optionTextView4.setBackgroundResource(R.drawable.geography_bg);

                break;

            case "Science":
                optionTextView1.setBackgroundResource(R.drawable.science_bg);
                optionTextView2.setBackgroundResource(R.drawable.science_bg);
                optionTextView3.setBackgroundResource(R.drawable.science_bg);
                optionTextView4.setBackgroundResource(R.drawable.science_bg);

                break;

            case "History":
                optionTextView1.setBackgroundResource(R.drawable.history_bg);
                optionTextView2.setBackgroundResource(R.drawable.history_bg);
                optionTextView3.setBackgroundResource(R.drawable.history_bg);
                optionTextView4.setBackgroundResource(R.drawable.history_bg);

                break;
        }

        // Only the question starts visible; the options stay hidden until they are revealed.
        questionTextView.setVisibility(View.VISIBLE);
        optionTextView1.setVisibility(View.INVISIBLE);
        optionTextView2.setVisibility(View.INVISIBLE);
        optionTextView3.setVisibility(View.INVISIBLE);
        optionTextView4.setVisibility(View.INVISIBLE);

        optionImageView1.setVisibility(View.INVISIBLE);
        optionImageView2.setVisibility(View.INVISIBLE);
        optionImageView3.setVisibility(View.INVISIBLE);
        optionImageView4.setVisibility(View.INVISIBLE);



        // The reveal path depends on TestActivity.subject, compared ignoring case, and not on the
        // preference used for the backgrounds. Both paths start after 300 ms with a handler that
        // is passed to the runnable.
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths") ||
                TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {

            final Handler handler1 = new Handler();

            handler1.postDelayed(new RevealChainTaskTwo(this,handler1), 300);

        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new RevealViewsRunnable(this,handler), 300);

        }

        attemptCount = 0;
        // First tick after 1000 ms, then every 1000 ms, until checkAnswer or onDestroy cancels it.
        timer.scheduleAtFixedRate(new TickTask(this), 1000, 1000);

        // Read after the views and timer are set up; scheduleQuestionReveal and checkAnswer depend
        // on this value.
        demoCompleted = AppUtils.questionState(getActivity(), "DemoComrehesionFourChoices", questionIndex, "DemoComrehesionFourChoices", false);

        optionTextView1.setOnClickListener(this);
        optionTextView2.setOnClickListener(this);
        optionTextView3.setOnClickListener(this);
        optionTextView4.setOnClickListener(this);

        return view;
    }



    /**
     * Starts one round of the hint loop: the image animates toward (1, 0.8, 0.8) over 500 ms, and
     * 200 ms later HintStepRunnable animates the matching option text. When that text animation
     * ends, resetOptionScale runs and calls pulseHint again, so one round takes about 200 + 500 +
     * 500 = 1200 ms.
     */
    public void pulseHint(final int index,final ImageView view)
    {
        // This image listener does nothing; only the end of the option-text animations keeps the
        // loop going.
        AppUtils.animate(view, 1, 0.8f, 0.8f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
        new Handler().postDelayed(new HintStepRunnable(this,index,view), 200);
    }

    /**
     * Animates the image and the option text for index back to (1, 1, 1) over 500 ms, and restarts
     * the loop through pulseHint when the text animation ends. For an index outside 1 to 4, only
     * the image animates and the loop stops.
     */
    public void resetOptionScale(int index,final ImageView view)
    {
        AppUtils.animate(view, 1, 1, 1).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        if (index == 1) {
            AppUtils.animate(optionTextView1, 1, 1, 1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pulseHint(1, view);
                }
            });
        } else if (index == 2) {
            AppUtils.animate(optionTextView2, 1, 1, 1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pulseHint(2, view);
                }
            });
        } else if (index == 3) {
            AppUtils.animate(optionTextView3, 1, 1, 1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pulseHint(3, view);
                }
            });
        } else if (index == 4) {
            AppUtils.animate(optionTextView4, 1, 1, 1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pulseHint(4, view);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.comprehensionFourChoicesTextViewOption1:
                        checkAnswer(optionTextView1);
                        break;
                    case R.id.comprehensionFourChoicesTextViewOption2:
                        checkAnswer(optionTextView2);

                        break;
                    case R.id.comprehensionFourChoicesTextViewOption3:
                        checkAnswer(optionTextView3);

                        break;
                    case R.id.comprehensionFourChoicesTextViewOption4:
                        checkAnswer(optionTextView4);
                        break;
                }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        if(player!=null)
        {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Tries the file "/Assets/<name>.png" under the app's files directory first, then falls back
     * to the bundled asset "<name>.webp". For "cat" it tries files/Assets/cat.png, then the asset
     * cat.webp.
     */
    public final Bitmap loadBitmap(String imageName) {
        Bitmap bitmap;
        Log.wtf("-this", "Bitmap : " + imageName);
        String filePath = AppUtils.concat("/Assets/", imageName, ".png");
        File file = new File(getContext().getFilesDir(), filePath);
        if (file.exists()) {

            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream1 = null;
            try {
                inputStream1 = assetManager.open(imageName + ".webp");
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap = AppUtils.decodeAndClose(inputStream1);
        }
        return bitmap;
    }

    /**
     * Scores a single tap: blocks further taps, stops the timer, sets marks from question.level,
     * logs the choice, colours it, and finishes the question 1000 ms later.
     */
    public void checkAnswer(TextView selectedOption) {

        touchEnabled=false;
        MediaPlayer touchPlayer = MediaPlayer.create(getContext(), R.raw.touchone);
        touchPlayer.start();
        touchPlayer.setOnCompletionListener(new PlaybackReleaseListener(this));
        narrationPending=false;
        // Detaching every option listener makes the first tap final.
        optionTextView1.setOnClickListener(null);
        optionTextView2.setOnClickListener(null);
        optionTextView3.setOnClickListener(null);
        optionTextView4.setOnClickListener(null);

        timerRunning = false;
        // marks starts at 0, so a level outside the five listed earns nothing; "Hard", compared
        // ignoring case, gives 30.
        int marks = 0;
        timer.cancel();
        // Points awarded for the question's difficulty level
        if (question.level.equalsIgnoreCase("easy")) {
            marks = 10;
        } else if (question.level.equalsIgnoreCase("medium")) {
            marks = 20;
        } else if (question.level.equalsIgnoreCase("hard")) {
            marks = 30;
        } else if (question.level.equalsIgnoreCase("bonus")) {
            marks = 50;
        } else if (question.level.equalsIgnoreCase("superEasy")) {
            marks = 5;
        }

        // The comparison ignores case, so "Apple" matches "apple".
        if (selectedOption.getText().toString().equalsIgnoreCase(question.tags.get(0).text)) {

            // A correct answer is logged with 1 and true, together with the tag count and
            // attemptCount.
            answerTracker.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 1, true,attemptCount);
            answerTracker.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, selectedOption.getText().toString(), true);

            // A correct answer adds 1 to correctCount and the level's marks to skippedCount; a
            // wrong answer changes neither and sends 0 marks.
            TestActivity.correctCount += 1;
            TestActivity.skippedCount += marks;
            selectedOption.setBackgroundResource(R.drawable.match_ttt_background_green);

            if (!demoCompleted) {

            }

        } else {

            answerTracker.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, selectedOption.getText().toString(), false);

            answerTracker.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 0, false,attemptCount);
            marks = 0;
            selectedOption.setBackgroundResource(R.drawable.match_ttt_background_red);
            if (!demoCompleted)
            {

            }
        }
        // Copied into a final local so the delayed runnable can capture it.
        final int finalMarks = marks;
        (new Handler()).postDelayed(new Runnable() {

            @Override
            public void run() {

                // The fragment may be detached during the 1000 ms wait; in that case there is
                // nothing to record or remove.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) activity).recordAnswer(finalMarks);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(ComprehensionFourChoicesFragment.this);
                // commitAllowingStateLoss lets the removal go through even if the activity has
                // already saved its state.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 1000);
    }
}
