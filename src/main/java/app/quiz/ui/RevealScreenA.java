package app.quiz.ui;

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

import java.util.Timer;

/**
 * A text question with four text options in one row. The first tap scores by level; on first use
 * a hand points at the right option while the instruction repeats.
 */
public class RevealScreenA extends Fragment implements View.OnClickListener {

    public Context context;
    public Activity activity;
    public LessonData question;
    public int screenHeight;
    public int screenWidth;
    public float fontSize = 22f;
    public ConstraintLayout container;
    public TextView questionView;
    public TextView firstTextView, secondTextView, thirdTextView, fourthTextView;
    public Timer timer = new Timer();
    public int elapsedSeconds = 0;
    public boolean timerRunning = true;
    /** True while the demo's instruction repeats and the hand presses; an answer clears it. */
    public boolean replayEnabled = false;
    public MediaPlayer mediaPlayer;
    public String language;
    public Boolean demoShown;
    public AppEventLogger eventLogger;

    /**
     * testId is only logged.
     */
    public RevealScreenA(int testId, LessonData question, Context context, Activity activity) {
        this.question = question;
        this.context = context;
        this.activity = activity;
        AppUtils.logWithId(" TEST ID : ", testId, "-this");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comprehension_four_text_choices, parent, false);
        SharedPreferences prefs = getActivity().getApplicationContext()
                .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        eventLogger = new AppEventLogger(context);

        container = view.findViewById(R.id.comprehensionFourTextChoicesMainLayout);
        questionView = view.findViewById(R.id.comprehensionFourTextChoicesTextViewQuestion);
        firstTextView = view.findViewById(R.id.comprehensionFourTextChoicesTextViewOption1);
        secondTextView = view.findViewById(R.id.comprehensionFourTextChoicesTextViewOption2);
        thirdTextView = view.findViewById(R.id.comprehensionFourTextChoicesTextViewOption3);
        fourthTextView = view.findViewById(R.id.comprehensionFourTextChoicesTextViewOption4);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ScreenSizeListener(this));
        }

        // question.questions needs at least four entries.
        questionView.setText(question.header.text);
        TextView[] options = {firstTextView, secondTextView, thirdTextView, fourthTextView};
        int background = 0;
        switch (prefs.getString("SupervisedSubjectSelected", "English")) {
            case "English": background = R.drawable.english_bg; break;
            case "Urdu": background = R.drawable.urdu_bg; break;
            case "Maths": background = R.drawable.maths_bg; break;
            case "Geography": background = R.drawable.geography_bg; break;
            case "Science": background = R.drawable.science_bg; break;
            case "History": background = R.drawable.history_bg; break;
        }
        for (int i = 0; i < options.length; i++) {
            options[i].setText(question.questions.get(i).text);
            if (background != 0) {
                options[i].setBackgroundResource(background);
            }
            // Options start hidden; StaggeredRevealA shows them 1 to 4, 300 ms apart.
            options[i].setVisibility(View.INVISIBLE);
            options[i].setOnClickListener(this);
        }
        Handler handler = new Handler();
        handler.postDelayed(new StaggeredRevealA(this, handler), 300);

        elapsedSeconds = 0;
        timer.scheduleAtFixedRate(new ElapsedTimerTask(this), 1000, 1000);
        demoShown = AppUtils.questionState(getActivity(), "DemoComprehensionFourTextChoices", 0, "DemoComprehensionFourTextChoices", false);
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
     * After the reveal: the first time, hides the header icons, plays the instruction (repeated
     * every 5 s) and puts the hand on the right option 1200 ms later; after that, shows the icons.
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
        AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                language = getActivity().getApplicationContext()
                        .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("MenuLanguage", "en");
                mediaPlayer = MediaPlayer.create(getContext(), language.equals("en") ? R.raw.eng1 : R.raw.urdu1);
                mediaPlayer.start();
                replayEnabled = true;
                mediaPlayer.setOnCompletionListener(new LessonCompletionListenerB(RevealScreenA.this));

                String answer = question.tags.get(0).text;
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(container);
                ImageView hand = new ImageView(activity);
                hand.setImageResource(R.drawable.hand);
                hand.setId(ViewCompat.generateViewId());
                Handler handler = new Handler();
                if (firstTextView.getText().toString().equals(answer)) {
                    handler.postDelayed(new OptionImagePlacer(RevealScreenA.this, hand, constraints), 1200);
                } else if (secondTextView.getText().toString().equals(answer)) {
                    handler.postDelayed(new HandPointerPlacerAlt(RevealScreenA.this, hand, constraints), 1200);
                } else if (thirdTextView.getText().toString().equals(answer)) {
                    handler.postDelayed(new OptionPlacer3(RevealScreenA.this, hand, constraints), 1200);
                } else if (fourthTextView.getText().toString().equals(answer)) {
                    handler.postDelayed(new OptionPlacer4(RevealScreenA.this, hand, constraints), 1200);
                }
            }
        }, 100);
        AppUtils.questionState(getContext(), "DemoComprehensionFourTextChoices", 0, "DemoComprehensionFourTextChoices", true);
    }

    /**
     * One press of the hand on the option, then the next 500 ms later while the demo lasts; after
     * it the hand goes.
     */
    public void onOptionPlaced(final int option, final ImageView hand) {
        final TextView optionView = option == 1 ? firstTextView : option == 2 ? secondTextView : option == 3 ? thirdTextView : fourthTextView;
        AppUtils.animate(hand, 1, 0.8f, 0.8f).setDuration(500);
        AppUtils.animate(optionView, 1, 0.9f, 0.9f).setDuration(500);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.animate(hand, 1, 1, 1).setDuration(500);
                AppUtils.animate(optionView, 1, 1, 1).setDuration(500);
                if (!replayEnabled) {
                    hand.setVisibility(View.GONE);
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onOptionPlaced(option, hand);
                    }
                }, 500);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        checkAnswer((TextView) v);
    }

    /** The first tap: the right option scores by level, and 1 s later the test moves on. */
    public void checkAnswer(TextView selected) {
        firstTextView.setOnClickListener(null);
        secondTextView.setOnClickListener(null);
        thirdTextView.setOnClickListener(null);
        fourthTextView.setOnClickListener(null);
        replayEnabled = false;
        timerRunning = false;
        timer.cancel();
        MediaPlayer touch = MediaPlayer.create(getContext(), R.raw.touchone);
        touch.start();
        touch.setOnCompletionListener(new ReleaseOnCompletionListener(this));
        int points = AppUtils.levelPoints(question.level);
        String chosen = selected.getText().toString();
        boolean correct = chosen.equalsIgnoreCase(question.tags.get(0).text);
        eventLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, chosen, correct);
        eventLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId,
                question.title, question.tags.size(), correct ? 1 : 0, correct, elapsedSeconds);
        if (correct) {
            TestActivity.correctCount++;
            TestActivity.skippedCount += points;
            selected.setBackgroundResource(R.drawable.match_ttt_background_green);
        } else {
            points = 0;
            selected.setBackgroundResource(R.drawable.match_ttt_background_red);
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
                transaction.remove(RevealScreenA.this);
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
