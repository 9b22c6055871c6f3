/*
 * Shows a picture question with two text answers in shuffled order, then reveals the answers,
 * plays narration and loops a hand animation over the correct answer until the learner taps one.
 * onCreateView builds the screen, loads the picture and starts a one-second timer. showOptions,
 * when called on a question that AppUtils.questionState has not yet marked, starts the narration
 * and places the hand. The hand loop runs animateHandToOption, then pressHand, then
 * HandPressRunnable and its end listener, and then starts again. checkAnswer scores the tap and
 * stops input, audio replay and the timer; one second later it reports the points to TestActivity
 * and removes the fragment.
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
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

public class PracticeScreen extends Fragment implements View.OnClickListener {
    public MediaPlayer mediaPlayer;
    public TextView optionOneText;
    public TextView optionTwoText;
    public TextView questionText;
    public ImageView pictureImage;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Runs ElapsedTimeTask2 from onCreateView. checkAnswer and onDestroy cancel it, and a
     * cancelled Timer accepts no new tasks.
     */
    public Timer timer = new Timer();

    /**
     * Reset to 0 in onCreateView and passed to logAnswerEvent in checkAnswer.
     */
    public int elapsedTime = 0;
    public boolean isTimerRunning = true;
    public ConstraintLayout mainLayout;
    public float textSize = 22;
    public AppEventLogger eventLogger;
    public LessonData question = null;
    /**
     * Indexes into question.questions. onCreateView fills it with 0 and 1 and shuffles it; entry 0
     * supplies option one's text and entry 1 supplies option two's.
     */
    public Integer[] optionOrder = new Integer[2];
    public int questionPosition = 0;

    /**
     * Only stores the lesson, context and activity, and i is just logged. The stored context later
     * builds the event logger and opens assets, and activity is cast to TestActivity when the
     * answer is recorded.
     */
    public PracticeScreen(int i, LessonData lesson, Context context, Activity activity) {
        this.question = lesson;
        this.context = context;
        this.activity = activity;
        Log.wtf("-this", " TEST ID : " + i);
    }

    @Override
    public void onPause() {
        // Blocks answering while paused. In this class only the delayed task in showOptions sets
        // it back to true.
        canAnswer = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onPause();
    }

    public boolean shouldPlayAudio = false;
    public boolean canAnswer = false;

    @Override
    public void onResume() {
        // Restarts the narration from the beginning after a pause, but only while shouldPlayAudio
        // is set. The English track plays when language is "en" and the Urdu track plays
        // otherwise.
        if (shouldPlayAudio) {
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

    public void playJabSound() {
        // Play the ringtone using MediaPlayer
        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.jab);
        mediaPlayer.start();

        // Set OnCompletionListener to release the MediaPlayer after the sound finishes playing
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Release the MediaPlayer resources
                mp.release();
            }
        });
    }

    /**
     * Read from the "MenuLanguage" preference in showOptions, with "en" as the default.
     */
    public String language;
    /**
     * Set from AppUtils.questionState at the end of onCreateView. showOptions reads it to choose
     * between the hand-demo path and the path that only shows the top images.
     */
    public Boolean isQuestionLogged;
    public Context context;
    public Activity activity;


    /**
     * When isQuestionLogged is false, it hides the home, diamond and feedback images and calls
     * questionState with true at once. Then, 100 ms later, it enables answering, starts the
     * narration and schedules the hand. When isQuestionLogged is true, it only shows those three
     * images and turns off narration replay.
     */
    public void showOptions() {
        if (!isQuestionLogged) {
            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);
            AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canAnswer = true;
                            // Releases any player left from an earlier narration before the field
                            // is replaced.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }

                            SharedPreferences sharedPreferences = getActivity().getApplicationContext()
                                    .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
                            language = sharedPreferences.getString("MenuLanguage", "en");
                            if (language != null && language.equals("en")) {
                                mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng1);
                            } else {
                                mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu1);
                            }
                            mediaPlayer.start();
                            // This lets onResume start the narration again. checkAnswer and the
                            // already-logged branch turn it back off.
                            shouldPlayAudio = true;
                            mediaPlayer.setOnCompletionListener(new RepeatOnCompletionAlt(PracticeScreen.this));


                            Handler handler2 = new Handler();
                            // The options were INVISIBLE since onCreateView and appear only at
                            // this point.
                            optionOneText.setVisibility(View.VISIBLE);
                            optionTwoText.setVisibility(View.VISIBLE);
                            // The first tag holds the correct answer text. The hand goes to the
                            // option whose text matches it exactly, with case counted. If neither
                            // option matches, no hand is placed.
                            String RC = question.tags.get(0).text;
                            String option1 = optionOneText.getText().toString();
                            String option2 = optionTwoText.getText().toString();
                            // A copy of the layout's current constraints, handed to a placer to
                            // position the hand.
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(mainLayout);

                            ImageView handImageView = new ImageView(activity);
                            handImageView.setImageResource(R.drawable.hand);
                            // A generated id lets the ConstraintSet refer to this new view.
                            handImageView.setId(ViewCompat.generateViewId());

                            if (option1.equals(RC)) {
                                // The placer runs 1200 ms after the options appear.
                                handler2.postDelayed(new OptionOneImagePlacer(PracticeScreen.this, handImageView, constraintSet), 1200);
                            } else if (option2.equals(RC)) {
                                handler2.postDelayed(new ImageOptionPlacer2(PracticeScreen.this, handImageView, constraintSet), 1200);
                            }
                        }
                    }

                    , 100);
            // Runs right away rather than inside the delayed task, with true as its last argument
            // where onCreateView passes false.
            AppUtils.questionState(getContext(), "PictureQuestionTextAnswerTwoOptions", questionPosition, "PictureQuestionTextAnswerTwoOptions", true);


        } else {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            // Keeps onResume from replaying the narration on this path.
            shouldPlayAudio = false;
        }
    }

    public SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of steps matters here: the option texts are filled only after optionOrder is
        // shuffled, and they stay hidden until showOptions reveals them.
        View view = inflater.inflate(R.layout.picture_question_text_answer_two_options, container, false);

        // The same preference file that showOptions reads. Here it supplies the subject that picks
        // the option backgrounds.
        preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        preferences.edit();

        eventLogger = new AppEventLogger(context);

        questionText = (TextView) view.findViewById(R.id.pictureQuestionTextAnswerTwoOptionsTextViewQuestion);
        optionOneText = (TextView) view.findViewById(R.id.pictureQuestionTextAnswerTwoOptionsTextViewOption1);
        optionTwoText = (TextView) view.findViewById(R.id.pictureQuestionTextAnswerTwoOptionsTextViewOption2);
        pictureImage = (ImageView) view.findViewById(R.id.pictureQuestionTextAnswerTwoOptionsImageViewPicture);
        mainLayout = view.findViewById(R.id.pictureQuestionTextAnswerTwoOptionsMainLayout);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

        // addOnGlobalLayoutListener throws on an observer that is no longer alive, which is why
        // the check comes first. QuestionFontSizer then receives the layout passes.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new QuestionFontSizer(this));
        }
        // Starts as [0, 1] before shuffling.
        for (int i = 0; i < optionOrder.length; i++) {
            optionOrder[i] = i;
        }

        // Arrays.asList is backed by the array, so shuffling the list reorders optionOrder itself.
        // For example, [1, 0] puts question.questions.get(1) on option one and get(0) on option
        // two.
        Collections.shuffle(Arrays.asList(optionOrder));
/*
Output the shuffled array
        Print out the shuffled array elements*/

        System.out.println(Arrays.toString(optionOrder));

        questionText.setText(question.header.text);
        ImageView imageViewPicture = pictureImage;
        String bitmapString = question.header.image;
        Log.wtf("-this", "Bitmap : " + bitmapString);
        // Looks first for a PNG under Assets in the app's private files directory. Only if that is
        // missing does it open a WebP of the same name from the packaged assets.
        File imageFile = new File(getContext().getFilesDir(), "/Assets/" + bitmapString + ".png");
        Bitmap bitmap;
        if (imageFile.exists()) {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        } else {
            final AssetManager assetManager = context.getAssets();
            InputStream input = null;
            try {
                // If the asset can't be opened, the stack trace is printed and input is still null
                // when it reaches decodeAndClose.
                input = assetManager.open(bitmapString + ".webp");
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap = AppUtils.decodeAndClose(input);

        }

        imageViewPicture.setImageBitmap(bitmap);
        optionOneText.setText(question.questions.get(optionOrder[0]).text);
        optionTwoText.setText(question.questions.get(optionOrder[1]).text);

        // The match is case-sensitive. A subject with no case here keeps the backgrounds from the
        // layout.
        String subject = preferences.getString("SupervisedSubjectSelected", "English");
        switch (subject) {
            case "English":
                optionOneText.setBackgroundResource(R.drawable.english_bg);
                optionTwoText.setBackgroundResource(R.drawable.english_bg);
                break;
            case "Science":
                optionOneText.setBackgroundResource(R.drawable.science_bg);
                optionTwoText.setBackgroundResource(R.drawable.science_bg);
                break;
            case "History":
                optionOneText.setBackgroundResource(R.drawable.history_bg);
                optionTwoText.setBackgroundResource(R.drawable.history_bg);
                break;
            case "Maths":
                optionOneText.setBackgroundResource(R.drawable.maths_bg);
                optionTwoText.setBackgroundResource(R.drawable.maths_bg);
                break;
            case "Urdu":
                optionOneText.setBackgroundResource(R.drawable.urdu_bg);
                optionTwoText.setBackgroundResource(R.drawable.urdu_bg);
                break;
            case "Geography":
                optionOneText.setBackgroundResource(R.drawable.geography_bg);
                optionTwoText.setBackgroundResource(R.drawable.geography_bg);
                break;
        }
        questionText.setVisibility(View.VISIBLE);
        pictureImage.setVisibility(View.VISIBLE);
        optionOneText.setVisibility(View.INVISIBLE);
        optionTwoText.setVisibility(View.INVISIBLE);
        // This checks TestActivity.subject ignoring case, not the preference read above. Subjects
        // other than English, Maths, Science and Geography get RevealTaskTwo, and those four get
        // RevealTask3; both run after 300 ms.
        if (!TestActivity.subject.equalsIgnoreCase("English") && !TestActivity.subject.equalsIgnoreCase("Maths") && !TestActivity.subject.equalsIgnoreCase("Science") && !TestActivity.subject.equalsIgnoreCase("Geography")) {
            final Handler handler = new Handler();
            handler.postDelayed(new RevealTaskTwo(this, handler), 300);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new RevealTask3(this, handler), 300);
        }

        // Reset before scheduling, so the first tick comes after one second and then every second.
        elapsedTime = 0;
        timer.scheduleAtFixedRate(new ElapsedTimeTask2(this), 1000, 1000);
        // Reads the question's state with false as the last argument. showOptions uses the result
        // and, when it is false, calls the same method with true.
        isQuestionLogged = AppUtils.questionState(getActivity(), "PictureQuestionTextAnswerTwoOptions", questionPosition, "PictureQuestionTextAnswerTwoOptions", false);


        // The clicks are wired last. checkAnswer removes both listeners, so only the first tap
        // counts.
        optionOneText.setOnClickListener(this);
        optionTwoText.setOnClickListener(this);

        return view;
    }


    /**
     * Animates the hand for 500 ms. For option 1 or 2 it also animates that option's text over the
     * same time, and when that text animation ends it calls pressHand with the same option. Any
     * other value starts only the hand animation, which ends the loop.
     */
    public void animateHandToOption(int option, final ImageView view) {

        ViewPropertyAnimator animatorSet = AppUtils.animate(view, 1, 1.2f, 1.2f).setDuration(500);
        // This end handler only calls super. The text animation's listener below is what continues
        // the loop.
        animatorSet.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        if (option == 1) {
            ViewPropertyAnimator oneStartAnimation = AppUtils.animate(optionOneText, 1, 1, 1).setDuration(500);
            oneStartAnimation.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pressHand(1, view);
                }
            });
        } else if (option == 2) {
            ViewPropertyAnimator animatorSet1 = AppUtils.animate(optionTwoText, 1, 1, 1).setDuration(500);
            animatorSet1.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pressHand(2, view);
                }
            });
        }

    }

    /**
     * Dispatches by view id to checkAnswer with the tapped option's text view. Other ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictureQuestionTextAnswerTwoOptionsTextViewOption1:
                checkAnswer(optionOneText);
                break;
            case R.id.pictureQuestionTextAnswerTwoOptionsTextViewOption2:
                checkAnswer(optionTwoText);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and narration when the fragment is destroyed, which covers the case
        // where checkAnswer never ran.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Animates the hand for 500 ms. Then, 200 ms after that animation starts, it posts
     * HandPressRunnable, which continues the loop for the same option.
     */
    public void pressHand(int option, final ImageView view) {

        ViewPropertyAnimator animatorSet = AppUtils.animate(view, 1, 0.8f, 0.8f).setDuration(500);
        animatorSet.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        Handler handler2 = new Handler();
        handler2.postDelayed(new HandPressRunnable(this, option, view), 200);
    }

    public void checkAnswer(TextView v) {
        int point = 0;
        canAnswer = false;
        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.touchone);
        mediaPlayer.start();
        // The touch sound uses its own local player, which is handed to
        // ReleaseOnCompletionListener4. The narration player in the field is left as it is.
        mediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener4(this));

        shouldPlayAudio = false;
        // With both listeners cleared, any later tap on either option does nothing.
        optionOneText.setOnClickListener(null);
        optionTwoText.setOnClickListener(null);
        isTimerRunning = false;
        timer.cancel();
        // Points depend on the level, matched ignoring case: superEasy 5, easy 10, medium 20, hard
        // 30 and bonus 50. Any other level scores 0. For example, a correct "Medium" question
        // gives 20.
        int correctPoints = 0;
        if (question.level.equalsIgnoreCase("easy")) {
            correctPoints = 10;
        } else if (question.level.equalsIgnoreCase("medium")) {
            correctPoints = 20;
        } else if (question.level.equalsIgnoreCase("hard")) {
            correctPoints = 30;
        } else if (question.level.equalsIgnoreCase("bonus")) {
            correctPoints = 50;
        } else if (question.level.equalsIgnoreCase("superEasy")) {
            correctPoints = 5;
        }

        // The answer is correct when the tapped text equals the first tag, ignoring case. A wrong
        // answer leaves point at 0, so 0 is recorded.
        if (v.getText().toString().equalsIgnoreCase(question.tags.get(0).text)) {
            eventLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, v.getText().toString(), true);
            eventLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 1, true, elapsedTime);

            // A correct answer adds one to correctCount and adds the level's points to
            // skippedCount.
            TestActivity.correctCount = TestActivity.correctCount + 1;
            point = correctPoints;
            TestActivity.skippedCount = TestActivity.skippedCount + correctPoints;
            v.setBackgroundResource(R.drawable.match_ttt_background_green);
            if (!isQuestionLogged) {
            } else {
            }
        } else {
            eventLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, v.getText().toString(), false);
            eventLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, question.title, question.tags.size(), 0, false, elapsedTime);

            v.setBackgroundResource(R.drawable.match_ttt_background_red);
            if (!isQuestionLogged) {
            } else {
            }
        }

        // An effectively final copy, so the delayed Runnable can capture the score.
        int finalPoint = point;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment was detached during the one-second wait, nothing is recorded and
                // no transaction is made.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) activity).recordAnswer(finalPoint);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(PracticeScreen.this);
                // commitAllowingStateLoss lets the removal go through even if the activity's state
                // has already been saved.
                transaction.commitAllowingStateLoss();
            }
        }, 1000);
    }
}
