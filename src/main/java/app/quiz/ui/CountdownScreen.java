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

import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

/**
 * A text question with two text options: the first tap scores by level. On first view a hand
 * points at the right option while the instruction repeats.
 */
public class CountdownScreen extends Fragment implements View.OnClickListener {
    public static final String TITLE = "TextQuestionTextAnswerTwoOptions";

    public Context context;
    public Activity activity;
    public LessonData question;
    public int screenHeight;
    public int screenWidth;
    public float fontSize = 22;
    public ConstraintLayout rootLayout;
    public TextView questionView;
    public TextView firstView;
    public TextView secondView;
    public Timer timer = new Timer();
    public int elapsedSeconds = 0;
    public boolean timerRunning = true;
    /** True while the demo's instruction repeats (and the hand loops); an answer clears it. */
    public boolean replayEnabled = false;
    public MediaPlayer mediaPlayer;
    public String language;
    public Boolean demoShown;
    public AppEventLogger eventLogger;
    public Integer[] optionOrder = {0, 1};

    public CountdownScreen(int i, LessonData lesson, Context context, Activity activity) {
        this.question = lesson;
        this.context = context;
        this.activity = activity;
        Log.wtf("-this", " TEST ID : " + i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_question_text_answer_two_options, container, false);
        SharedPreferences preferences = getActivity().getApplicationContext()
                .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        eventLogger = new AppEventLogger(context);

        rootLayout = view.findViewById(R.id.textQuestionTextAnswerTwoOptionsMainLayout);
        questionView = view.findViewById(R.id.textQuestionTextAnswerTwoOptionsTextViewQuestion);
        firstView = view.findViewById(R.id.textQuestionTextAnswerTwoOptionsTextViewOption1);
        secondView = view.findViewById(R.id.textQuestionTextAnswerTwoOptionsTextViewOption2);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new FontSizeLayoutListener2(this));
        }

        // optionOrder[k] is the index in question.questions shown as option k+1.
        Collections.shuffle(Arrays.asList(optionOrder));
        questionView.setText(question.header.text);
        firstView.setText(question.questions.get(optionOrder[0]).text);
        secondView.setText(question.questions.get(optionOrder[1]).text);

        int background = 0;
        switch (preferences.getString("SupervisedSubjectSelected", "English")) {
            case "English": background = R.drawable.english_bg; break;
            case "Science": background = R.drawable.science_bg; break;
            case "History": background = R.drawable.history_bg; break;
            case "Maths": background = R.drawable.maths_bg; break;
            case "Urdu": background = R.drawable.urdu_bg; break;
            case "Geography": background = R.drawable.geography_bg; break;
        }
        if (background != 0) {
            firstView.setBackgroundResource(background);
            secondView.setBackgroundResource(background);
        }
        firstView.setVisibility(View.INVISIBLE);
        secondView.setVisibility(View.INVISIBLE);
        // English, Maths, Science and Geography show option 1 first; other subjects option 2.
        final Handler handler = new Handler();
        if (!TestActivity.subject.equalsIgnoreCase("English") && !TestActivity.subject.equalsIgnoreCase("Maths")
                && !TestActivity.subject.equalsIgnoreCase("Science") && !TestActivity.subject.equalsIgnoreCase("Geography")) {
            handler.postDelayed(new TwoStepRevealB(this, handler), 300);
        } else {
            handler.postDelayed(new TwoStepRevealAlt(this, handler), 300);
        }

        timer.scheduleAtFixedRate(new CountdownTickTask(this), 1000, 1000);
        demoShown = AppUtils.questionState(getActivity(), TITLE, 0, TITLE, false);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        return view;
    }

    /** A jab with its own player, released when it ends. */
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
     * After the reveal: the first time, hides the header icons, repeats the instruction and puts
     * the hand on the right option 1200 ms later; after that, shows the icons.
     */
    public void runNextStep() {
        if (demoShown) {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            return;
        }
        TestActivity.homeImage.setVisibility(View.GONE);
        TestActivity.diamondImage.setVisibility(View.GONE);
        TestActivity.feedbackImage.setVisibility(View.GONE);
        language = getActivity().getApplicationContext()
                .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("MenuLanguage", "en");
        replayEnabled = true;
        new LessonAudioTask(this).run();

        String answer = question.tags.get(0).text;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        final ImageView hand = new ImageView(activity);
        hand.setImageResource(R.drawable.hand);
        hand.setId(ViewCompat.generateViewId());
        Handler handler = new Handler();
        if (firstView.getText().toString().equals(answer)) {
            handler.postDelayed(new Option1ImagePlacer(this, hand, constraintSet), 1200);
        } else if (secondView.getText().toString().equals(answer)) {
            rootLayout.addView(hand);
            constraintSet.connect(hand.getId(), ConstraintSet.TOP, R.id.guidelineOption2Top, ConstraintSet.TOP, 10);
            constraintSet.connect(hand.getId(), ConstraintSet.START, R.id.guidelineOption1Left, ConstraintSet.END, 40);
            constraintSet.connect(hand.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption2Bottom, ConstraintSet.TOP, 10);
            constraintSet.applyTo(rootLayout);
            hand.getLayoutParams().width = firstView.getMeasuredHeight() / 2;
            hand.getLayoutParams().height = firstView.getMeasuredHeight() / 2;
            hand.bringToFront();
            onOptionPlaced(2, hand);
        }
        AppUtils.questionState(getContext(), TITLE, 0, TITLE, true);
    }

    /** One press of the hand on the option: it grows, then presses, and 200 ms later again while the demo lasts. */
    public void onOptionPlaced(final int option, final ImageView hand) {
        final TextView optionView = option == 1 ? firstView : secondView;
        AppUtils.animate(optionView, 1, 1, 1).setDuration(500);
        AppUtils.animate(hand, 1, 1.2f, 1.2f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppUtils.animate(optionView, 1, 0.97f, 0.97f).setDuration(500);
                AppUtils.animate(hand, 1, 0.8f, 0.8f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (replayEnabled) {
                                    onOptionPlaced(option, hand);
                                } else {
                                    hand.setVisibility(View.GONE);
                                }
                            }
                        }, 200);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        checkAnswer((TextView) v);
    }

    /** The first tap: the right option scores by level, and 1 s later the test moves on. */
    public void checkAnswer(TextView v) {
        firstView.setOnClickListener(null);
        secondView.setOnClickListener(null);
        replayEnabled = false;
        timerRunning = false;
        timer.cancel();
        MediaPlayer touch = MediaPlayer.create(getContext(), R.raw.touchone);
        touch.start();
        touch.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        int points = AppUtils.levelPoints(question.level);
        String chosen = v.getText().toString();
        boolean correct = chosen.equalsIgnoreCase(question.tags.get(0).text);
        eventLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, chosen, correct);
        eventLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId,
                question.title, question.tags.size(), correct ? 1 : 0, correct, elapsedSeconds);
        if (correct) {
            TestActivity.correctCount++;
            TestActivity.skippedCount += points;
            v.setBackgroundResource(R.drawable.match_ttt_background_green);
        } else {
            points = 0;
            v.setBackgroundResource(R.drawable.match_ttt_background_red);
        }
        final int earned = points;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) activity).recordAnswer(earned);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(CountdownScreen.this);
                transaction.commitAllowingStateLoss();
            }
        }, 1000);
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
