/*
 * Runs one fill-in-the-blank question as a Fragment: the learner drags one of two option TextViews
 * onto the blank views held in answers, and once every blank is filled the placements are compared
 * with the expected texts, scored, logged and handed to ShowTestFragmentTask. onTouch starts each
 * drag and records the dragged view and text in fields, and onDrag reads those fields to move text
 * between options and blanks, keeping the filled count in placedCount. When demoShown is false,
 * startDemo plays narration and adds a hand image whose animation loops through moveHandToAnswer,
 * HandSlideListener, HandFadeRunnable, HandFadeEndListener and slideHandBack for as long as
 * placedCount is 0. A Timer created in onCreateView runs CounterIncrementTask each second until
 * the question is scored or the view is destroyed.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.model.LabeledTextView;
import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own touch and drag listener for both options and the blanks, so all drag state lives
 * in the shared fields declared further down.
 */
public class ImageScreen extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {

    /**
     * Point the demo hand returns to in slideHandBack before sliding to the blank again; this
     * class reads these values but does not assign them.
     */
    public int handStartX, handStartY;
    /**
     * Narration player; replaced in startDemo and onResume, and released in onPause, startDemo and
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Restores the hand's start position, full scale and full opacity over 500 ms, then calls
     * moveHandToAnswer to run the demonstration again; HandFadeEndListener calls this only while
     * placedCount is still 0.
     */
    public void slideHandBack(final ImageView hand) {
        hand.animate().x(handStartX)
                .y(handStartY)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        moveHandToAnswer(hand);
                    }
                });
    }

    /**
     * Slides the hand to the first blank and, for the option chosen in startDemo, runs two
     * AppUtils.animateProperty steps on it; a correctOption other than 1 or 2 skips those steps.
     * HandSlideListener, attached at the end, continues the loop with a pause and a fade.
     */
    public void moveHandToAnswer(final ImageView hand)
    {
        hand.setVisibility(View.VISIBLE);
        int[] location= new int[2];
        // The target is the first blank, the same entry whose text startDemo matched against the
        // options; an empty answers list makes get(0) throw IndexOutOfBoundsException.
        answers.get(0).view.getLocationOnScreen(location);
        final int answerX=location[0];
        final int answerY= location[1];
        if(correctOption==1)
        {
            option1View.setVisibility(View.VISIBLE);
            // The second step starts from the first step's end callback, so the 500 ms step and
            // the 400 ms step run one after the other instead of together.
            AppUtils.animateProperty(option1View, 60, 0, 500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            AppUtils.animateProperty(option1View, 0, 1, 400)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                        }
                    });
        }
        else if(correctOption==2)
        {
            option2View.setVisibility(View.VISIBLE);
            AppUtils.animateProperty(option2View, 60, 0, 500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            AppUtils.animateProperty(option2View, 0, 1, 400)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                        }
                    });
        }
        // Raises the hand above its siblings in mainLayout so it is drawn over the options and
        // blanks while it moves.
        hand.bringToFront();
        // Both coordinates come from getLocationOnScreen above, and HandSlideListener receives the
        // same answerX and answerY for the later fade.
        AppUtils.animateTo(hand.animate().x(answerX),
                answerY, 1, 0.8f, 0.8f)
        .setDuration(500)
        .setListener(new HandSlideListener(this, hand, answerX, answerY));
    }

    @Override
    public void onDestroyView() {
        // Stops CounterIncrementTask; the next onCreateView makes a new Timer, because a cancelled
        // one cannot be scheduled again.
        hintTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // A released MediaPlayer cannot be started again, which is why onResume builds a fresh
        // player when narration had begun.
        isBusy = false;
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        // audioPlayed becomes true only in startDemo after language is read, so language is
        // assigned here; the narration restarts from its beginning, eng2 for en and urdu2
        // otherwise.
        if (audioPlayed) {
            if (language.equals("en")) {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng2);
                mediaPlayer.start();
            } else {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu2);
                mediaPlayer.start();
            }
        }
        super.onResume();
    }

    /**
     * Plays the jab clip on its own short-lived player, separate from mediaPlayer, and releases it
     * from its completion callback, so overlapping calls each free their own player.
     */
    public void playJabSound()
    {
        MediaPlayer jabPlayer = MediaPlayer.create(getContext(), R.raw.jab);
        jabPlayer.start();
        jabPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                mediaPlayer.release();
            }
        });
    }

    /**
     * While demoShown is false, hides the three TestActivity buttons and, 100 ms later, starts
     * narration and places a hand over the option holding the first answer; otherwise shows the
     * buttons again.
     */
    public void startDemo()
    {
        if(!demoShown)
        {
            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);
            TestActivity.feedbackImage.setVisibility(View.GONE);
            // new Handler() binds to the calling thread's Looper, so the demo setup runs on that
            // thread 100 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // isBusy stays true until a drop in onDrag or onPause clears it.
                    isBusy=true;
                    // Frees any earlier narration player before it is replaced.
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                    // The language is read from preferences again each time, defaulting to en; any
                    // other value, including null, selects the urdu2 clip.
                    SharedPreferences prefs2 = getActivity().getApplicationContext()
                            .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
                    language = prefs2.getString("MenuLanguage", "en");
                    if (language!=null && language.equals("en")) {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng2);
                    }
                    else {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu2);
                    }
                    mediaPlayer.start();
                    audioPlayed=true;
                    mediaPlayer.setOnCompletionListener(new DemoAudioCompletionListener(ImageScreen.this));


                    // Cloning mainLayout keeps its existing constraints, so applyTo only adds the
                    // hand's constraints instead of clearing the others.
                    final ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(mainLayout);
                    final ImageView hand= new ImageView(hostActivity);
                    hand.setImageResource(R.drawable.hand);
                    // ConstraintSet addresses views by id, so the hand needs a generated id before
                    // it can be connected.
                    hand.setId(ViewCompat.generateViewId());
                    mainLayout.addView(hand);
                    // The side numbers are ConstraintSet constants (3 top, 4 bottom, 6 start, 7
                    // end): the hand sits between the option 1 guidelines with a 10 px margin on
                    // each side.
                    constraintSet.connect(hand.getId(), 3,
                            R.id.guidelineOptionTop, 3, 10);
                    constraintSet.connect(hand.getId(), 7,
                            R.id.guidelineOption1Right, 6, 10);
                    constraintSet.connect(hand.getId(), 6,
                            R.id.guidelineOption1Left, 7, 10);
                    constraintSet.connect(hand.getId(), 4,
                            R.id.guidelineOptionBottom, 3, 10);
                    constraintSet.applyTo(mainLayout);
                    // Finds which option carries the first blank's expected text, using exact,
                    // case-sensitive equals.
                    String firstAnswer=answers.get(0).text;
                    String firstAnswerCheck=option1View.getText().toString();
                    String secondAnswerCheck=option2View.getText().toString();

                // Option 1 match: the option 1 constraints are applied again, correctOption
                // becomes 1 and OptionImageLocator runs after 1200 ms. If neither option matches,
                // the hand stays over option 1 and nothing further is scheduled.
                if(firstAnswerCheck.equals(firstAnswer)) {

                    constraintSet.connect(hand.getId(), 3,
                            R.id.guidelineOptionTop, 3, 10);
                    constraintSet.connect(hand.getId(), 7,
                            R.id.guidelineOption1Right, 6, 10);
                    constraintSet.connect(hand.getId(), 6,
                            R.id.guidelineOption1Left, 7, 10);
                    constraintSet.connect(hand.getId(), 4,
                            R.id.guidelineOptionBottom, 3, 10);
                    constraintSet.applyTo(mainLayout);
                    correctOption=1;
                    new Handler().postDelayed(new OptionImageLocator(ImageScreen.this, hand), 1200);

                }
                else if(secondAnswerCheck.equals(firstAnswer))
                {

                    // Option 2 match: the hand moves between the option 2 guidelines,
                    // correctOption becomes 2 and OptionLocationCapture runs after 1200 ms.
                    constraintSet.connect(hand.getId(), 3,
                            R.id.guidelineOptionTop, 3, 10);
                    constraintSet.connect(hand.getId(), 7,
                            R.id.guidelineOption2Right, 6, 10);
                    constraintSet.connect(hand.getId(), 6,
                            R.id.guidelineOption2Left, 7, 10);
                    constraintSet.connect(hand.getId(), 4,
                            R.id.guidelineOptionBottom, 3, 10);
                    constraintSet.applyTo(mainLayout);
                    correctOption=2;
                    new Handler().postDelayed(new OptionLocationCapture(ImageScreen.this, hand), 1200);

                }

                }
                }, 100);
        // Runs at once, before the posted demo body, with true as its last argument; onCreateView
        // calls it with the same keys and false to obtain demoShown.
        AppUtils.questionState(getContext(),"DemoFillInTheBlank",questionId,"DemoFillInTheBlank",true);
        }
        else
        {
            // Demo already shown: the buttons are visible again, and audioPlayed is cleared so
            // onResume does not restart narration.
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            audioPlayed=false;
        }

    }

    /**
     * Preferences that onDrag reads to choose the filled view's subject background.
     */
    public SharedPreferences prefs;
    /**
     * Blank views paired with their expected text; the drop code distinguishes only one or two
     * entries, while scoring walks all of them.
     */
    public ArrayList<LabeledTextView> answers = new ArrayList<>();
    public Context appContext;
    public Activity hostActivity;
    /**
     * Set by onTouch when a drag begins and read by onDrag, because the ClipData passed to the
     * drag carries empty text.
     */
    public String draggedText = null;
    public TextView draggedView = null;
    /**
     * Count of filled blanks: raised when an option lands on a blank, lowered when a blank's text
     * goes back onto an option; scoring starts when it equals answers.size().
     */
    public int placedCount = 0;
    public float textSize = 22f;
    public AppEventLogger resultRecorder;
    public LinearLayout row1Layout, row2Layout, row3Layout, row4Layout, row5Layout, row6Layout;
    public TextView option1View, option2View;
    public ArrayList<LinearLayout> rowLayouts = new ArrayList<>();
    public int spareCounterW;
    public int spareCounterX;
    public int spareCounterO = 0;
    /**
     * Cleared by onTouch when an option or a blank is picked up, and set back to true by every
     * drop that reaches the shared placement code.
     */
    public boolean optionFree = true;
    public boolean answerFree = true;
    public Timer hintTimer;
    public int timeSpent = 0;
    public boolean timerRunning = true;
    public LessonData lesson = null;
    public int questionId = 0;
    public String language;
    public boolean audioPlayed = false;
    public ConstraintLayout mainLayout;
    /**
     * Boxed value from AppUtils.questionState; startDemo and scoring unbox it, so onCreateView
     * must assign it before either runs.
     */
    public Boolean demoShown;
    public boolean isBusy=false;
    /**
     * Set by startDemo to 1 or 2, the option holding the first answer; it stays 0 when neither
     * option matches, and moveHandToAnswer then animates no option.
     */
    public int correctOption;

    /**
     * Keeps the lesson, context and activity passed in; id is only logged, and questionId is not
     * set here.
     */
    public ImageScreen(int id, LessonData lesson, Context ctx, Activity activity)
    {
        this.lesson = lesson;
        appContext = ctx;
        hostActivity = activity;
        AppUtils.logWithId(" TEST ID : ", id,"-this");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fill_in_the_blank, container, false);
        prefs = getActivity().getApplicationContext()
                .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefs.edit();
        resultRecorder = new AppEventLogger(appContext);

        row1Layout = (LinearLayout) view.findViewById(R.id.fillInTheBlanksRow1);
        row2Layout = (LinearLayout) view.findViewById(R.id.fillInTheBlanksLayoutRow2);
        row3Layout = (LinearLayout) view.findViewById(R.id.fillInTheBlanksLayoutRow3);
        row4Layout = (LinearLayout) view.findViewById(R.id.fillInTheBlanksLayoutRow4);
        row5Layout = (LinearLayout) view.findViewById(R.id.fillInTheBlanksLayoutRow5);
        row6Layout = (LinearLayout) view.findViewById(R.id.fillInTheBlanksLayoutRow6);
        mainLayout = (ConstraintLayout)view.findViewById(R.id.fillInTheBlanksMainLayout);

        // rowLayouts lists the six row containers in display order.
        rowLayouts.add(row1Layout);
        rowLayouts.add(row2Layout);
        rowLayouts.add(row3Layout);
        rowLayouts.add(row4Layout);
        rowLayouts.add(row5Layout);
        rowLayouts.add(row6Layout);

        for (int i = 0; i < rowLayouts.size(); i++)
        {
        }
        option1View = (TextView) view.findViewById(R.id.fillInTheBlanksTextViewOption1);
        option2View = (TextView) view.findViewById(R.id.fillInTheBlanksTextViewOption2);

        // RootLayoutListener is added only while the observer is alive, since adding a listener to
        // a dead ViewTreeObserver throws IllegalStateException.
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive())
        {
            observer.addOnGlobalLayoutListener(new RootLayoutListener(this));
        }
        timeSpent = 0;
        // CounterIncrementTask runs every second after a one-second delay. hintTimer is cancelled when
        // the question is scored or the view is destroyed, and a cancelled Timer throws
        // IllegalStateException if it is scheduled again, so a new one is created here.
        hintTimer = new Timer();
        TimerTask timerTask = new CounterIncrementTask(this);
        hintTimer.scheduleAtFixedRate(timerTask, 1000, 1000);

        demoShown=AppUtils.questionState(getActivity(),"DemoFillInTheBlank",
                questionId,
                "DemoFillInTheBlank",
                false);

        // At first only the two options can be dragged; a blank becomes draggable once a drop
        // fills it.
        option1View.setOnTouchListener(this);
        option2View.setOnTouchListener(this);

        return view;}


        @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }

    /**
     * Only ACTION_DRAG_ENDED and ACTION_DROP do work, and every path returns true, so each
     * listening view keeps receiving this drag's events.
     */
    @Override
    public boolean onDrag(View view, DragEvent event)
    {
        switch (event.getAction())
        {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:

                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            // Every view with this listener gets this event. Because a handled drop sets
            // optionFree and answerFree back to true, the blocks below run only after a drag that
            // ended with no drop or with an option dropped on an option.
            case DragEvent.ACTION_DRAG_ENDED:
                // Restore the drop targets that were switched off when the drag began
                if (!optionFree)
                {
                    if (draggedView.getId() == option1View.getId())
                    {
                        option2View.setOnDragListener(this);
                        option1View.setOnDragListener(null);
                        Log.wtf("-this", "Option 1 Droped");
                    }
                    if (draggedView.getId() == option2View.getId())
                    {
                        option1View.setOnDragListener(this);
                        option2View.setOnDragListener(null);
                        Log.wtf("-this", "Option 2 Droped");
                    }
                }
                if (!answerFree)
                {
                    for (int i = 0; i < answers.size(); i++)
                    {
                        if (answers.get(i).view.getId() == draggedView.getId())
                        {
                            Log.wtf("-this", "answerView Droped");
                            // A blank that was picked up but not placed stops listening for drags.
                            answers.get(i).view.setOnDragListener(null);
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:

                break;
            case DragEvent.ACTION_DROP:
                // The drop target; draggedView is the source recorded by onTouch.
                TextView textView = (TextView) view;
                // Option dropped on a blank. Dropping it on either option changes nothing and
                // skips the flag reset, so ACTION_DRAG_ENDED then restores the option listeners.
                if(draggedView.getId()== option1View.getId() || draggedView.getId()== option2View.getId())
                {
                    if(textView.getId() ==option1View.getId() || textView.getId()==option2View.getId())
                    {
                        AppUtils.appendAndLog(new StringBuilder().append(" Test Inc: "), String.valueOf(placedCount), "-drag");
                        break;
                    }
                    else if(answers.size()==1)
                    {
                        // With one blank, that blank is the target: it stops accepting drops,
                        // becomes draggable, and placedCount goes up.
                        Log.wtf("-drag"," IDs: " + answers.get(0).view.getId() + "  " + draggedView.getId());
                        answers.get(0).view.setOnDragListener(null);
                        answers.get(0).view.setOnTouchListener(this);
                        Log.wtf("-drag", " In FOR IF ");
                        placedCount++;

                    }
                    else if(answers.size()==2)
                    {
                        // With two blanks, the target is matched by id against the first; any
                        // other target is taken to be the second.
                        if(answers.get(0).view.getId() == textView.getId())
                        {
                            Log.wtf("-drag","ELSE IDs: " + answers.get(0).view.getId() + "  " + draggedView.getId());
                            answers.get(0).view.setOnDragListener(null);
                            answers.get(0).view.setOnTouchListener(this);
                            Log.wtf("-drag", "ELSE In FOR IF ");
                            placedCount++;

                        }
                        else
                        {
                            Log.wtf("-drag","ELSE ELSE IDs: " + answers.get(1).view.getId() + "  " + draggedView.getId());
                                    answers.get(1).view.setOnDragListener(null);
                                    answers.get(1).view.setOnTouchListener(this);
                            Log.wtf("-drag", "ELSE In FOR ");
                            placedCount++;
                        }

                    }
                    // The emptied option now accepts drops, so a blank's text can be dragged back
                    // to it, and it cannot itself be dragged.
                    draggedView.setOnDragListener(this);
                    draggedView.setOnTouchListener(null);
                    AppUtils.appendAndLog(new StringBuilder().append(" ButtonOption Inc: "), String.valueOf(placedCount), "-drag");
                }
                else
                {
                    // Blank dropped on an option: the option is filled and draggable again and
                    // placedCount falls, for example from 2 to 1 with two blanks.
                    if(textView.getId() ==option1View.getId() || textView.getId()==option2View.getId())
                    {
                        textView.setOnDragListener(null);
                        textView.setOnTouchListener(this);
                        placedCount--;
                        AppUtils.appendAndLog(new StringBuilder().append(" textView Dec : "), String.valueOf(placedCount), "-drag");
                        draggedView.setOnTouchListener(null);
                        draggedView.setOnDragListener(this);
                        AppUtils.appendAndLog(new StringBuilder().append(" textView Dec : "), String.valueOf(placedCount), "-drag");

                    }
                    else
                    {
                        // Blank dropped on another blank: the target takes the text and becomes
                        // draggable, the source becomes an empty drop target, and placedCount
                        // stays the same.
                        Log.wtf("-drag", " textView Nothing : ");
                        textView.setOnDragListener(null);
                        textView.setOnTouchListener(this);
                        draggedView.setOnTouchListener(null);
                        draggedView.setOnDragListener(this);
                    }
                }
                // Shared by every placement: the source looks empty through a blank background and
                // transparent text, though its text is kept, and the target shows draggedText in
                // white.
                draggedView.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
                draggedView.setTextColor(Color.TRANSPARENT);
                textView.setOnDragListener(null);
                textView.setText(draggedText);
                textView.setTextColor(getResources().getColor(R.color.white));
                // The background follows the supervised subject, English by default; a subject not
                // listed leaves the background unchanged.
                String subject = prefs.getString("SupervisedSubjectSelected", "English");

                switch (subject)
                {
                    case "English": textView.setBackgroundResource(R.drawable.english_bg);
                        break;

                    case "Maths": textView.setBackgroundResource(R.drawable.maths_bg);
                        break;

                    case "Urdu": textView.setBackgroundResource(R.drawable.urdu_bg);
                        break;

                    case "Geography": textView.setBackgroundResource(R.drawable.geography_bg);
                        break;

                    case "History": textView.setBackgroundResource(R.drawable.history_bg);
                        break;

                    case "Science": textView.setBackgroundResource(R.drawable.science_bg);
                        break;
                }
                // Resetting the flags tells ACTION_DRAG_ENDED that this drop has already
                // rearranged the listeners.
                optionFree = true;
                answerFree=true;
                isBusy=false;
                // Scoring runs once every blank holds a value, for example on the second drop when
                // answers has two entries; the timer is cancelled first so CounterIncrementTask
                // stops.
                if(placedCount==answers.size())
                {
                    isBusy=false;
                    audioPlayed=false;
                    timerRunning = false;
                    hintTimer.cancel();
                    // Points per correct blank come from lesson.level, compared ignoring case:
                    // with one blank superEasy 5, easy 10, medium 20, hard 30, bonus 50; with more
                    // blanks 2, 5, 10, 15, 25. Any other level gives 0, so even correct answers
                    // then score 0.
                    int level = 0;
                    if (answers.size() == 1)
                    {
                        if (lesson.level.equalsIgnoreCase("easy"))
                        {
                            level = 10;
                        }
                        else if (lesson.level.equalsIgnoreCase("medium"))
                        {
                            level = 20;
                        }
                        else if (lesson.level.equalsIgnoreCase("hard"))
                        {
                            level = 30;
                        }
                        else if (lesson.level.equalsIgnoreCase("bonus"))
                        {
                            level = 50;
                        }
                        else if (lesson.level.equalsIgnoreCase("superEasy"))
                        {
                            level = 5;
                        }
                    }
                    else
                    {
                        if (lesson.level.equalsIgnoreCase("easy"))
                        {
                            level = 5;
                        }
                        else if (lesson.level.equalsIgnoreCase("medium"))
                        {
                            level = 10;
                        }
                        else if (lesson.level.equalsIgnoreCase("hard"))
                        {
                            level = 15;
                        }
                        else if (lesson.level.equalsIgnoreCase("bonus"))
                        {
                            level = 25;
                        }
                        else if (lesson.level.equalsIgnoreCase("superEasy"))
                        {
                            level = 2;
                        }
                    }

                    // A blank is right when its shown text equals the expected text ignoring case;
                    // each is logged, coloured green or red, and adds level points. Example: two
                    // medium blanks with one right gives score 10 and correctlyCompleted 1.
                    int correctlyCompleted = 0;
                    int score = 0;
                    for (int i = 0; i < answers.size(); i++)
                    {
                        if (answers.get(i).view.getText().toString().equalsIgnoreCase(answers.get(i).text))
                        {
                            resultRecorder.logOptionPlaced(
                                    TestActivity.subject,
                                    TestActivity.topicId,
                                    lesson.title,
                                    answers.get(i).text,
                                    true);
                            answers.get(i).view.setBackgroundResource(R.drawable.ordinary_mcq_option_bg_green);
                            correctlyCompleted++;
                            score += level;
                        }
                        else
                        {
                            resultRecorder.logOptionPlaced(
                                    TestActivity.subject,
                                    TestActivity.topicId,
                                    lesson.title,
                                    answers.get(i).text,
                                    false);
                            answers.get(i).view.setBackgroundResource(R.drawable.ordinary_mcq_option_bg_red);
                        }
                        Log.wtf("-this", "CompileAns : TextViewString : " + answers.get(i).view.getText().toString() + " ANS : " + answers.get(i).text);
                    }
                    // A single blank adds one to TestActivity.correctCount when score is positive;
                    // both demoShown branches add the same amount.
                    if (answers.size() == 1)
                    {
                        if (score > 0)
                        {
                            if(demoShown)
                                TestActivity.correctCount += 1;
                            else
                                TestActivity.correctCount += 1;
                        }
                        else
                        {
                            if(demoShown)
                                TestActivity.correctCount += 0;
                            else
                                TestActivity.correctCount += 0;
                        }
                    }
                    else
                    {
                        // (level * 2) / 2 equals level for every level value above, so one correct
                        // blank is enough here: medium with one right gives 10 >= 10 and adds one.
                        if (score > 0 && score >= ((level * 2) / 2))
                        {
                            TestActivity.correctCount += 1;
                        }
                    }

                    // The total points, for example 20 for two medium blanks both right, are added
                    // to TestActivity.skippedCount.
                    TestActivity.skippedCount += score;
                    // The answer event carries the count right, lesson.tags.size(), timeSpent and
                    // whether every blank was right; only that boolean differs between the two
                    // calls.
                    if (correctlyCompleted == answers.size())
                    {
                        resultRecorder.logAnswerEvent(
                                TestActivity.subject,
                                TestActivity.topicId + TestActivity.questionIndex,
                                TestActivity.topicId,
                                lesson.title,
                                lesson.tags.size(),
                                correctlyCompleted,
                                true,
                                timeSpent);
                    }
                    else
                    {
                        resultRecorder.logAnswerEvent(TestActivity.subject,
                                TestActivity.topicId + TestActivity.questionIndex,
                                TestActivity.topicId,
                                lesson.title,
                                lesson.tags.size(),
                                correctlyCompleted,
                                false,
                                timeSpent);
                    }
                    // The green and red colouring is shown for one second before
                    // ShowTestFragmentTask hands the score on.
                    new Handler().postDelayed(new ShowTestFragmentTask(this, score), 1000);
                }
                // Returning true reports the drop as handled.
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag as soon as a finger touches an option or a filled blank and records it for
     * onDrag; every other touch action returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The ClipData is empty because onDrag takes the text from draggedText;
            // startDragAndDrop replaces startDrag from API 24 (N).
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                v.startDragAndDrop(data, shadowBuilder, null, 0);
            else
                v.startDrag(data, shadowBuilder, null, 0);

            TextView tv = (TextView) v;
            draggedText = tv.getText().toString();
            draggedView = tv;
            // The dragged view listens too, so it receives this drag's events, including
            // ACTION_DRAG_ENDED.
            draggedView.setOnDragListener(this);
            // Marks that a blank, not an option, was picked up.
            for (int i =0; i< answers.size();i++)
            {
                if(answers.get(i).view.getId() ==draggedView.getId())
                {
                    answerFree=false;
                }
            }
            // Picking an option stops the other option from accepting drops while the picked
            // option keeps its listener; ACTION_DRAG_ENDED reverses this only if no handled drop
            // reset optionFree.
            if(draggedView.getId() == option1View.getId())
            {
                option2View.setOnDragListener(null);
                option1View.setOnDragListener(this);
                Log.wtf("-this", "Option 1 Picked");
                optionFree = false;
            }
            if(draggedView.getId() == option2View.getId())
            {
                option1View.setOnDragListener(null);
                option2View.setOnDragListener(this);
                Log.wtf("-this", "Option 2 Picked");
                optionFree = false;
            }
            for (int i =0; i<answers.size();i++)
            {
            }
                return true;
            }
            return false;
        }


    /**
     * Frees the narration player as the fragment is destroyed.
     */
    @Override
    public void onDestroy()
    {
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

    }
}
