package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

/**
 * Four-option labelling question: four rows, each an option label, a row marker and an answer
 * slot. Labels 1-4 are dragged onto slots 5-8; once all four slots are filled each slot is graded
 * against its question, in order, and scored by level. A first-run demo moves a hand from the
 * label of slot one's answer to slot one while the eng2 (urdu2) prompt repeats.
 */
public class LabellingFragment extends Fragment implements View.OnTouchListener, View.OnDragListener {

    public Context context;
    public Activity hostActivity;
    public LessonData question;
    public SharedPreferences prefs;
    public AppEventLogger logger;
    public ConstraintLayout mainLayout;
    public TextView questionText;
    public TextView label1Text, label2Text, label3Text, label4Text, label5Text, label6Text, label7Text, label8Text;
    public TextView[] labels;
    public View rowView1, rowView2, rowView3, rowView4;
    public int screenHeight, screenWidth;
    public float optionTextSize;
    /** While set, the prompt clip replays 5 s after it ends. */
    public boolean active = false;
    public MediaPlayer player;
    public String language;
    public boolean timerRunning = true;
    public int elapsedTicks = 0;
    public Timer timer = new Timer();
    /** Filled slots: an option-to-slot drop adds 1, a slot-to-option drop takes 1 away. */
    public int dropCount = 0;
    public TextView draggedView;
    /** The label (1-4) that holds slot one's answer, where the demo hand starts. */
    public int answerIndex;
    public ImageView handPic;

    public LabellingFragment(int index, LessonData question, Context context, Activity activity) {
        this.question = question;
        this.context = context;
        this.hostActivity = activity;
        AppUtils.logWithId(" TEST ID : ", index, "-this");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.labelling_four_options, container, false);
        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        logger = new AppEventLogger(context);

        mainLayout = (ConstraintLayout) v.findViewById(R.id.labellingFourOptionsMainLayout);
        questionText = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewQuestion);
        label1Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewOption1);
        label2Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewOption2);
        label3Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewOption3);
        label4Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewOption4);
        label5Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewAnswer1);
        label6Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewAnswer2);
        label7Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewAnswer3);
        label8Text = (TextView) v.findViewById(R.id.labellingFourOptionsTextViewAnswer4);
        rowView1 = v.findViewById(R.id.labellingFourOptionsViewRow1);
        rowView2 = v.findViewById(R.id.labellingFourOptionsViewRow2);
        rowView3 = v.findViewById(R.id.labellingFourOptionsViewRow3);
        rowView4 = v.findViewById(R.id.labellingFourOptionsViewRow4);
        labels = new TextView[]{label1Text, label2Text, label3Text, label4Text, label5Text, label6Text, label7Text, label8Text};

        v.getViewTreeObserver().addOnGlobalLayoutListener(new FontSizeLayoutListener5(this));
        questionText.setText(question.header.text);

        // The four question texts go to the labels in a random order; slot n expects question n.
        Integer[] order = {0, 1, 2, 3};
        Collections.shuffle(Arrays.asList(order));
        for (int i = 0; i < 4; i++) {
            labels[i].setText(question.questions.get(order[i]).text);
            labels[i].setBackgroundResource(subjectBackground(prefs.getString("SupervisedSubjectSelected", "English")));
            if (order[i] == 0) answerIndex = i + 1;
        }
        for (TextView label : labels) label.setVisibility(View.INVISIBLE);

        Handler handler = new Handler();
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths")
                || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            handler.postDelayed(new NineViewReveal(this, handler), 300);
        } else {
            handler.postDelayed(new TripleRevealTask(this, handler), 300);
        }
        timer.scheduleAtFixedRate(new ScoreTickTask(this), 1000, 1000);
        return v;
    }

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

    /** Runs once every row is shown: the labels become draggable, then the first-run demo. */
    public void setOptionClickListeners() {
        for (int i = 0; i < 4; i++) {
            labels[i].setOnTouchListener(this);
            labels[i + 4].setOnDragListener(this);
        }
        if (AppUtils.questionState(getActivity(), "DemoLabellingFourOptions", 0, "DemoLabellingFourOptions", false)) {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            return;
        }
        TestActivity.homeImage.setVisibility(View.INVISIBLE);
        TestActivity.diamondImage.setVisibility(View.INVISIBLE);
        AppUtils.withVisibility(TestActivity.feedbackImage, View.INVISIBLE).postDelayed(new Runnable() {
            @Override
            public void run() {
                language = prefs.getString("MenuLanguage", "en");
                player = MediaPlayer.create(getContext(), "en".equals(language) ? R.raw.eng2 : R.raw.urdu2);
                player.start();
                active = true;
                player.setOnCompletionListener(new CompletionDelayListener(LabellingFragment.this));

                handPic = new ImageView(hostActivity);
                handPic.setImageResource(R.drawable.hand);
                handPic.setId(ViewCompat.generateViewId());
                mainLayout.addView(handPic);
                int from = labels[answerIndex - 1].getId();
                ConstraintSet set = new ConstraintSet();
                set.clone(mainLayout);
                set.connect(handPic.getId(), ConstraintSet.TOP, from, ConstraintSet.TOP, 10);
                set.connect(handPic.getId(), ConstraintSet.BOTTOM, from, ConstraintSet.BOTTOM, 10);
                set.connect(handPic.getId(), ConstraintSet.START, from, ConstraintSet.START, 10);
                set.connect(handPic.getId(), ConstraintSet.END, from, ConstraintSet.END, 10);
                set.applyTo(mainLayout);
                new Handler().postDelayed(new StartAnswerTask(LabellingFragment.this), 1200);
            }
        }, 100);
        AppUtils.questionState(getContext(), "DemoLabellingFourOptions", 0, "DemoLabellingFourOptions", true);
    }

    /**
     * Moves the demo hand from the given label to slot one over 500 ms and, while nothing is
     * dropped, starts over 500 ms after it arrives. Any drop hides the hand.
     */
    public void startAnswer(int index) {
        if (dropCount != 0 || !active) {
            handPic.setVisibility(View.GONE);
            return;
        }
        TextView from = labels[index - 1];
        handPic.setTranslationX(0);
        handPic.setTranslationY(0);
        handPic.bringToFront();
        handPic.animate().translationX(label5Text.getX() - from.getX()).translationY(label5Text.getY() - from.getY())
                .setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new StartAnswerTask(LabellingFragment.this), 500);
                    }
                });
    }

    /** A drag starts when a finger goes down on a label or on a filled slot. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        ClipData data = ClipData.newPlainText("", "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.startDragAndDrop(data, new View.DragShadowBuilder(v), null, 0);
        } else {
            v.startDrag(data, new View.DragShadowBuilder(v), null, 0);
        }
        draggedView = (TextView) v;
        return true;
    }

    private boolean isOption(View v) {
        return v == label1Text || v == label2Text || v == label3Text || v == label4Text;
    }

    /**
     * A drop copies the dragged text onto the target and blanks the source, which then takes drops
     * while the target becomes draggable. A label dropped on a label is ignored. When the four
     * slots are filled they are graded once.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) return true;
        TextView target = (TextView) v;
        if (isOption(draggedView) && isOption(target)) return true;
        if (isOption(draggedView)) dropCount += 1;
        else if (isOption(target)) dropCount -= 1;
        active = false;

        target.setText(draggedView.getText());
        target.setTextColor(getResources().getColor(R.color.white));
        target.setBackgroundResource(subjectBackground(prefs.getString("SupervisedSubjectSelected", "English")));
        target.setOnDragListener(null);
        target.setOnTouchListener(this);
        draggedView.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
        draggedView.setTextColor(0x00000000);
        draggedView.setOnTouchListener(null);
        draggedView.setOnDragListener(this);

        if (dropCount == 4) {
            grade();
        }
        return true;
    }

    /** Scores each slot whose text is its question's, with the level's slot points. */
    public void grade() {
        timerRunning = false;
        timer.cancel();
        for (TextView label : labels) {
            label.setOnTouchListener(null);
            label.setOnDragListener(null);
        }
        int points = AppUtils.slotPoints(question.level);

        int score = 0;
        int correct = 0;
        for (int i = 0; i < 4; i++) {
            TextView slot = labels[i + 4];
            boolean right = slot.getText().toString().equalsIgnoreCase(question.questions.get(i).text);
            logger.logOptionPlaced(TestActivity.subject, TestActivity.topicId, question.title, slot.getText().toString(), right);
            slot.setBackgroundResource(right ? R.drawable.ordinary_mcq_option_bg_green : R.drawable.ordinary_mcq_option_bg_red);
            if (right) {
                score += points;
                correct++;
            }
        }
        // Half the slots right or more counts the question as answered right.
        if (score >= (4 * points) / 2) {
            TestActivity.correctCount += 1;
        }
        TestActivity.skippedCount += score;
        logger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId,
                question.title, question.tags.size(), correct, correct == 4, elapsedTicks);
        new Handler().postDelayed(new TestStepCommitter(this, score), 1000);
    }

    /** The subject's option background; an unlisted subject takes English's. */
    public int subjectBackground(String subject) {
        switch (subject) {
            case "Geography":
                return R.drawable.geography_bg;
            case "History":
                return R.drawable.history_bg;
            case "Maths":
                return R.drawable.maths_bg;
            case "Science":
                return R.drawable.science_bg;
            case "Urdu":
                return R.drawable.urdu_bg;
            default:
                return R.drawable.english_bg;
        }
    }

    /** Restarts the score ticks while the question is still open. */
    @Override
    public void onResume() {
        super.onResume();
        if (timerRunning) {
            timer.cancel();
            timer = new Timer();
            timer.scheduleAtFixedRate(new ScoreTickTask(this), 1000, 1000);
        }
    }

    /** Stops the prompt's repeats, the score ticks, and frees its player. */
    @Override
    public void onPause() {
        active = false;
        timer.cancel();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onPause();
    }
}
