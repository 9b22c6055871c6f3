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
 * Four-pair match question. The top cells 1-4 show each question's key; the bottom cells 5-8 show
 * their matches in a random order. A bottom cell dropped on a top cell fills it; once the four top
 * cells are filled each is graded against its own question's match and scored by level. A
 * first-run demo moves a hand from cell one's match to cell one while the eng3 (urdu3) hint
 * repeats.
 */
public class RevealScreenC extends Fragment implements View.OnTouchListener, View.OnDragListener {

    public Context context;
    public Activity activity;
    public LessonData question;
    public SharedPreferences prefs;
    public AppEventLogger logger;
    public ConstraintLayout mainLayout;
    public TextView questionText;
    public TextView matchText1, matchText2, matchText3, matchText4, matchText5, matchText6, matchText7, matchText8;
    public View cellView1, cellView2, cellView3, cellView4, cellView5, cellView6, cellView7, cellView8;
    public TextView[] matchTexts;
    public View[] cells;
    public int screenHeight, screenWidth;
    public float fontSize;
    /** While set, the hint clip replays 5 s after it ends. */
    public boolean audioEnabled = false;
    public MediaPlayer mediaPlayer;
    public String language;
    public boolean timerRunning = true;
    public int elapsedSeconds = 0;
    public Timer timer = new Timer();
    public int dropCount = 0;
    public View draggedCell;
    /** The demo: the hand goes from answerCell (cell one's match) to resultView (cell one). */
    public View answerCell;
    public View resultView;
    public int originX, originY;
    public ImageView handPic;

    public RevealScreenC(int index, LessonData question, Context context, Activity activity) {
        this.question = question;
        this.context = context;
        this.activity = activity;
        AppUtils.logWithId(" TEST ID : ", index, "-this");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.match_four_options, container, false);
        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        logger = new AppEventLogger(context);

        mainLayout = (ConstraintLayout) v.findViewById(R.id.matchFourOptionsMainLayout);
        questionText = (TextView) v.findViewById(R.id.matchFourOptionsTextViewQuestion);
        int[] textIds = {R.id.matchFourOptionsTextViewMatch1, R.id.matchFourOptionsTextViewMatch2, R.id.matchFourOptionsTextViewMatch3,
                R.id.matchFourOptionsTextViewMatch4, R.id.matchFourOptionsTextViewMatch5, R.id.matchFourOptionsTextViewMatch6,
                R.id.matchFourOptionsTextViewMatch7, R.id.matchFourOptionsTextViewMatch8};
        // Each cell is its text: the cell is shown, dragged and dropped on, its text sized and set.
        cells = new View[8];
        matchTexts = new TextView[8];
        for (int i = 0; i < 8; i++) {
            matchTexts[i] = (TextView) v.findViewById(textIds[i]);
            cells[i] = matchTexts[i];
            cells[i].setVisibility(View.INVISIBLE);
        }
        cellView1 = cells[0]; cellView2 = cells[1]; cellView3 = cells[2]; cellView4 = cells[3];
        cellView5 = cells[4]; cellView6 = cells[5]; cellView7 = cells[6]; cellView8 = cells[7];
        matchText1 = matchTexts[0]; matchText2 = matchTexts[1]; matchText3 = matchTexts[2]; matchText4 = matchTexts[3];
        matchText5 = matchTexts[4]; matchText6 = matchTexts[5]; matchText7 = matchTexts[6]; matchText8 = matchTexts[7];

        v.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
        questionText.setText(question.header.text);

        Integer[] order = {0, 1, 2, 3};
        Collections.shuffle(Arrays.asList(order));
        for (int i = 0; i < 4; i++) {
            matchTexts[i].setText(question.questions.get(i).key);
            matchTexts[i + 4].setText(question.questions.get(order[i]).text);
            if (order[i] == 0) answerCell = cells[i + 4];
        }
        resultView = cellView1;

        // Top row first in these subjects, the matches first in the others.
        Handler handler = new Handler();
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths")
                || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            handler.postDelayed(new RevealGroupTask(this, handler), 300);
        } else {
            handler.postDelayed(new ShowOptionsTask(this, handler), 300);
        }
        timer.scheduleAtFixedRate(new TimerTickTask(this), 1000, 1000);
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

    /** Runs once all eight cells show: the matches become draggable, then the first-run demo. */
    public void onRevealDone() {
        for (int i = 0; i < 4; i++) {
            cells[i].setOnDragListener(this);
            cells[i + 4].setOnTouchListener(this);
        }
        if (AppUtils.questionState(getActivity(), "DemoMatchFourOptions", 0, "DemoMatchFourOptions", false)) {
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
                mediaPlayer = MediaPlayer.create(getContext(), "en".equals(language) ? R.raw.eng3 : R.raw.urdu3);
                mediaPlayer.start();
                audioEnabled = true;
                mediaPlayer.setOnCompletionListener(new ButtonAudioReplayListener(RevealScreenC.this));

                handPic = new ImageView(activity);
                handPic.setImageResource(R.drawable.hand);
                mainLayout.addView(handPic, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                placeHand();
                new Handler().postDelayed(new ResultLocationUpdater(RevealScreenC.this, handPic), 1200);
            }
        }, 100);
        AppUtils.questionState(getContext(), "DemoMatchFourOptions", 0, "DemoMatchFourOptions", true);
    }

    /** Puts the demo hand on the cell that holds cell one's match. */
    public void placeHand() {
        int[] root = new int[2];
        int[] from = new int[2];
        mainLayout.getLocationOnScreen(root);
        answerCell.getLocationOnScreen(from);
        handPic.setX(from[0] - root[0]);
        handPic.setY(from[1] - root[1]);
        handPic.bringToFront();
    }

    /**
     * Moves the hand to the target's screen origin over 500 ms and, while nothing is dropped,
     * starts over from the match 500 ms after it arrives. Any drop hides the hand.
     */
    public void onTargetLocated(final ImageView hand) {
        if (dropCount != 0 || !audioEnabled) {
            hand.setVisibility(View.GONE);
            return;
        }
        int[] root = new int[2];
        mainLayout.getLocationOnScreen(root);
        hand.animate().x(originX - root[0]).y(originY - root[1]).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        placeHand();
                        new ResultLocationUpdater(RevealScreenC.this, hand).run();
                    }
                }, 500);
            }
        });
    }

    /** A drag starts when a finger goes down on a match. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        ClipData data = ClipData.newPlainText("", "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.startDragAndDrop(data, new View.DragShadowBuilder(v), null, 0);
        } else {
            v.startDrag(data, new View.DragShadowBuilder(v), null, 0);
        }
        draggedCell = v;
        return true;
    }

    /**
     * A match dropped on a top cell takes that cell's place: the cell shows the match and takes
     * no more drops, and the match's own cell empties. The fourth drop grades the question.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) return true;
        int target = Arrays.asList(cells).indexOf(v);
        int source = Arrays.asList(cells).indexOf(draggedCell);
        audioEnabled = false;
        dropCount += 1;
        matchTexts[target].setText(matchTexts[source].getText());
        v.setBackgroundResource(R.drawable.english_bg);
        v.setOnDragListener(null);
        draggedCell.setOnTouchListener(null);
        draggedCell.setVisibility(View.INVISIBLE);
        if (dropCount == 4) {
            grade();
        }
        return true;
    }

    /** Scores each top cell that holds its own match, with the level's slot points. */
    public void grade() {
        timerRunning = false;
        timer.cancel();
        for (View cell : cells) cell.setOnTouchListener(null);
        int points = AppUtils.slotPoints(question.level);

        int score = 0;
        int correct = 0;
        for (int i = 0; i < 4; i++) {
            String placed = matchTexts[i].getText().toString();
            boolean right = placed.equalsIgnoreCase(question.questions.get(i).text);
            logger.logOptionPlaced(TestActivity.subject, TestActivity.topicId, question.title, placed, right);
            cells[i].setBackgroundResource(right ? R.drawable.match_ttt_background_green : R.drawable.match_ttt_background_red);
            if (right) {
                score += points;
                correct++;
            }
        }
        // Half the pairs right or more counts the question as answered right.
        if (score >= (4 * points) / 2) {
            TestActivity.correctCount += 1;
        }
        TestActivity.skippedCount += score;
        logger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId,
                question.title, question.tags.size(), correct, correct == 4, elapsedSeconds);
        new Handler().postDelayed(new ResultStepCommitter(this, score), 1000);
    }

    /** Stops the hint's repeats and frees its player. */
    @Override
    public void onPause() {
        audioEnabled = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }

    /** Stops the question timer when the screen goes away. */
    @Override
    public void onDestroy() {
        timerRunning = false;
        timer.cancel();
        super.onDestroy();
    }
}
