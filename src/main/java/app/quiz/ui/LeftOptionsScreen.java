package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
 * Text question with four text options in a column. The options are shuffled, revealed one by one,
 * and the first tap is scored by level and logged; the first run shows a hand on the right option.
 */
public class LeftOptionsScreen extends Fragment implements View.OnClickListener {

    public Context context;
    public Activity hostActivity;
    public LessonData quizItem;
    public int quizIndex;
    public AppEventLogger quizDatabase;
    public int screenHeight, screenWidth;
    public float questionFontSize = 22, optionFontSize = 22, questionBigFontSize = 22;
    public TextView questionView, option1View, option2View, option3View, option4View;
    public ConstraintLayout container;
    public Timer timer = new Timer();
    public int elapsedSeconds = 0;
    public boolean timerRunning = true;
    public MediaPlayer mediaPlayer;
    public String language;
    /** Set while the demo's instruction loops; the answer and onPause clear it. */
    public boolean repeatAudio = false;
    /** Read in onCreateView; whether the demo has been seen. */
    public Boolean demoDone;

    public LeftOptionsScreen(int testId, LessonData quizItem, Context context, Activity hostActivity) {
        this.quizItem = quizItem;
        this.context = context;
        this.hostActivity = hostActivity;
        AppUtils.logWithId(" TEST ID : ", testId, "-this");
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
    public void onResume() {
        // The instruction starts looping again while the demo still waits for the answer.
        if (repeatAudio) {
            new PlayQuestionAudioTask(this).run();
        }
        super.onResume();
    }

    /** One reveal step: the jab sound, on its own player. */
    public void resetStep() {
        MediaPlayer jab = MediaPlayer.create(getContext(), R.raw.jab);
        jab.start();
        jab.setOnCompletionListener(new ReleaseMediaListener(this));
    }

    /** The last option is shown: the first run plays the instruction and points at the answer. */
    public void onRevealDone() {
        if (!demoDone) {
            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);
            AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    language = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("MenuLanguage", "en");
                    repeatAudio = true;
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(getContext(), "en".equals(language) ? R.raw.eng1 : R.raw.urdu1);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new RepeatingAudioCompletionListener(LeftOptionsScreen.this));

                    ConstraintSet constraints = new ConstraintSet();
                    constraints.clone(container);
                    ImageView hand = new ImageView(hostActivity);
                    hand.setImageResource(R.drawable.hand);
                    hand.setId(ViewCompat.generateViewId());

                    // The first option showing the answer gets the hand, 1.2 s later.
                    String answer = quizItem.tags.get(0).text;
                    Handler handler = new Handler();
                    if (option1View.getText().toString().equals(answer)) {
                        handler.postDelayed(new LeftOptionPlacer(LeftOptionsScreen.this, hand, constraints), 1200);
                    } else if (option2View.getText().toString().equals(answer)) {
                        handler.postDelayed(new OptionViewAdder(LeftOptionsScreen.this, hand, constraints), 1200);
                    } else if (option3View.getText().toString().equals(answer)) {
                        handler.postDelayed(new OptionThreeImagePlacer(LeftOptionsScreen.this, hand, constraints), 1200);
                    } else if (option4View.getText().toString().equals(answer)) {
                        handler.postDelayed(new OptionFourImagePlacer(LeftOptionsScreen.this, hand, constraints), 1200);
                    }
                }
            }, 100);
            AppUtils.questionState(getContext(), "DemoOrdinaryMCQ", quizIndex, "OrdinaryMCQ", true);
        } else {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The demo's hand, placed beside option index: the hand grows while the option shrinks a little,
     * both come back, and 200 ms later it starts again until the question is answered.
     */
    public void placeOption(final int index, final ImageView hand) {
        final TextView option = index == 1 ? option1View : index == 2 ? option2View : index == 3 ? option3View : option4View;
        AppUtils.animate(option, 1f, 0.97f, 0.97f).setDuration(500).setListener(null);
        AppUtils.animate(hand, 1f, 1.2f, 1.2f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppUtils.animate(option, 1f, 1f, 1f).setDuration(500).setListener(null);
                AppUtils.animate(hand, 1f, 1f, 1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (timerRunning) {
                                    placeOption(index, hand);
                                }
                            }
                        }, 200);
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordinary_mcq, parent, false);
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        quizDatabase = new AppEventLogger(context);

        container = view.findViewById(R.id.ordinaryMCQMainLayout);
        questionView = view.findViewById(R.id.ordinaryMCQTextViewQuestion);
        option1View = view.findViewById(R.id.ordinaryMCQTextViewOption1);
        option2View = view.findViewById(R.id.ordinaryMCQTextViewOption2);
        option3View = view.findViewById(R.id.ordinaryMCQTextViewOption3);
        option4View = view.findViewById(R.id.ordinaryMCQTextViewOption4);
        TextView[] options = {option1View, option2View, option3View, option4View};

        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new QuestionFontLayoutListener(this));
        }

        questionView.setText(quizItem.header.text);
        // The options take the four answers in a random order.
        Integer[] order = {0, 1, 2, 3};
        Collections.shuffle(Arrays.asList(order));
        int background;
        switch (preferences.getString("SupervisedSubjectSelected", "English")) {
            case "Maths": background = R.drawable.maths_bg; break;
            case "Urdu": background = R.drawable.urdu_bg; break;
            case "Geography": background = R.drawable.geography_bg; break;
            case "History": background = R.drawable.history_bg; break;
            case "Science": background = R.drawable.science_bg; break;
            default: background = R.drawable.english_bg; break;
        }
        for (int i = 0; i < 4; i++) {
            options[i].setText(quizItem.questions.get(order[i]).text);
            options[i].setBackgroundResource(background);
            options[i].setVisibility(View.INVISIBLE);
        }

        // English, Maths, Science and Geography reveal from the top, the other subjects from the
        // bottom, 300 ms apart, starting 300 ms from now.
        Handler handler = new Handler();
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths")
                || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            handler.postDelayed(new RevealSequenceTask(this, handler), 300);
        } else {
            handler.postDelayed(new RevealChainTask(this, handler), 300);
        }

        elapsedSeconds = 0;
        timer.scheduleAtFixedRate(new TimerCounterTask(this), 1000, 1000);
        demoDone = AppUtils.questionState(getActivity(), "DemoOrdinaryMCQ", quizIndex, "OrdinaryMCQ", false);

        for (TextView option : options) {
            option.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            onOptionSelected((TextView) v);
        }
    }

    @Override
    public void onDestroy() {
        repeatAudio = false;
        timerRunning = false;
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /** The first tap: scores it by level when it is the answer, logs it, and moves on 1 s later. */
    public void onOptionSelected(TextView selected) {
        MediaPlayer touch = MediaPlayer.create(getContext(), R.raw.touchone);
        touch.start();
        touch.setOnCompletionListener(new NarrationEndListener(this));

        repeatAudio = false;
        timerRunning = false;
        timer.cancel();
        for (TextView option : new TextView[]{option1View, option2View, option3View, option4View}) {
            option.setOnClickListener(null);
        }

        int points = AppUtils.levelPoints(quizItem.level);

        String text = selected.getText().toString();
        boolean right = text.equalsIgnoreCase(quizItem.tags.get(0).text);
        quizDatabase.logOptionSelected(TestActivity.subject, TestActivity.topicId, quizItem.title, text, right);
        quizDatabase.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, quizItem.title, quizItem.tags.size(), right ? 1 : 0, right, elapsedSeconds);
        if (right) {
            TestActivity.correctCount++;
            TestActivity.skippedCount = TestActivity.skippedCount + points;
            selected.setBackgroundResource(R.drawable.match_ttt_background_green);
        } else {
            selected.setBackgroundResource(R.drawable.match_ttt_background_red);
            points = 0;
        }

        final int earnedPoints = points;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) hostActivity).recordAnswer(earnedPoints);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(LeftOptionsScreen.this);
                ft.commitAllowingStateLoss();
            }
        }, 1000);
    }
}
