/*
 * Fragment for a two-option labelling question: it shows a prompt and picture, shuffles two answer
 * texts into option views, and lets the user drag options onto two answer slots. dropCount tracks
 * filled slots; at two, each slot is checked against questions 0 and 1, results go to
 * AppEventLogger and TestActivity's static counters, and ShowNextTestTask is posted. If
 * runDemoStep finds the demo unseen, it plays narration and places a hand image over the option
 * matching question 0. A chain of animation listeners then moves that image between that option
 * and the first slot until the first drop.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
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
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.quiz.analytics.tracker.AppEventLogger;
import app.model.LessonData;
import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

public class ResultScreen extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnDragListener {

    public boolean paused = false;
    public MediaPlayer mediaPlayer;
    public ConstraintLayout constraintLayout;
    public AppEventLogger db;
    public SharedPreferences sharedPreferences;
    public ImageView picture;
    public String language;
    public Context context;
    public Activity activity;
    /**
     * Runs ElapsedTimerTask2 every second from onCreateView and is cancelled once both slots are
     * filled or on destroy; a cancelled java.util.Timer throws IllegalStateException if scheduled
     * again.
     */
    public Timer timer = new Timer();
    public MediaPlayer clickPlayer;
    /**
     * Reset in onCreateView and passed to logAnswerEvent as the time value when both slots are
     * filled.
     */
    public int timerCount = 0;
    public boolean gameActive = true;
    /**
     * Count of filled answer slots: +1 when an option is dropped on a slot, -1 when a slot's text
     * is dropped back on an option, unchanged for slot-to-slot moves. Reaching 2 triggers scoring,
     * and the demo animation listeners stop looping once it is nonzero.
     */
    public int dropCount = 0;
    public float textSize = 22;
    /**
     * Indices into option.questions, shuffled so each question text can land in either option
     * view; for example [1, 0] shows question 1 in optionViewOne and question 0 in optionViewTwo.
     */
    public Integer[] questionIndices = new Integer[2];
    public LessonData option = null;
    public TextView draggedTextView;
    public String draggedString;
    /**
     * Screen position of the option the demo hand marks, taken in runDemoStep and used as the
     * target of moveViewToScreenCenter.
     */
    public int RX, RY;
    public TextView question, optionViewOne, optionViewTwo, answerOneTextView, answerTwoTextVeiw;
    public int demoCount = 0;
    /**
     * True while demo narration is active: onResume restarts narration only when it is set, and it
     * is cleared when the demo was already seen or when both slots are filled.
     */
    public boolean flag = false;

    /**
     * jou is only used in the log call; the lesson, context and activity are kept for onCreateView
     * and the demo setup.
     */
    public ResultScreen(int jou, LessonData option, Context context, Activity activity) {
        this.option = option;
        this.context = context;
        this.activity = activity;
        AppUtils.logWithId(" TEST ID : ", jou, "-this");
    }

    /**
     * Releases the narration player but leaves the field pointing at it; onResume creates a new
     * one only when flag is set.
     */
    @Override
    public void onPause() {

        paused = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        super.onPause();

    }

    @Override
    public void onResume() {

        // The new player starts from the beginning and, unlike the one made in runDemoStep, gets
        // no completion listener; any language other than "en" plays the Urdu clip.
        if (flag)
            if (language.equals("en")) {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng1);
                mediaPlayer.start();

            } else {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu1);
                mediaPlayer.start();

            }

        super.onResume();

    }

    /**
     * Plays the touch sound when the SoundEnabled preference is true, which is its default; the id
     * switch has no cases, so nothing view-specific follows.
     */
    @Override
    public void onClick(View view) {
        if (sharedPreferences.getBoolean("SoundEnabled", true)) {
            clickPlayer = MediaPlayer.create(getContext(), R.raw.touchone);
            clickPlayer.start();
        }
        switch (view.getId()) {

        }
    }

    /**
     * Creates a one-shot player that releases itself when playback completes, so callers keep no
     * reference to it.
     */
    public void playJabSound() {
        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.jab);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                mp.release();

            }
        });
    }

    /**
     * Read once in onCreateView from AppUtils.questionState for the demo key; runDemoStep shows
     * the demo only when it is false.
     */
    public Boolean skipped;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.labelling_two_options, container, false);

        sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        sharedPreferences.edit();

        db = new AppEventLogger(context);

        ViewTreeObserver vto = v.getViewTreeObserver();

        question = (TextView) v.findViewById(R.id.labellingTwoOptionsTextViewQuestion);
        optionViewOne = (TextView) v.findViewById(R.id.labellingTwoOptionsTextViewOption1);
        optionViewTwo = (TextView) v.findViewById(R.id.labellingTwoOptionsTextViewOption2);
        answerOneTextView = (TextView) v.findViewById(R.id.labellingTwoOptionsTextViewAnswer1);
        answerTwoTextVeiw = (TextView) v.findViewById(R.id.labellingTwoOptionsTextViewAnswer2);
        constraintLayout = (ConstraintLayout) v.findViewById(R.id.labellingTwoOptionsMainLayout);
        picture = (ImageView) v.findViewById(R.id.labellingTwoOptionsImageViewPicture);

        if (vto.isAlive())
            vto.addOnGlobalLayoutListener(new ScreenFontSizer(this));

        question.setText(option.header.text);
        Bitmap b;
        String bitmapUri = option.header.image;
        Log.wtf("-this", "Bitmap : " + bitmapUri);
        // A .png with the image name under the app's files/Assets directory wins; otherwise the
        // .webp of the same name is read from the packaged assets. If opening the asset fails, the
        // stack trace is printed and decodeAndClose receives null.
        File imageFile = new File(getContext().getFilesDir(), "/Assets/" + bitmapUri + ".png");
        if (imageFile.exists()) {
            b = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        } else {
            AssetManager am = context.getAssets();
            InputStream isOctetStream = null;
            try {
                isOctetStream = am.open(bitmapUri + ".webp");
            } catch (IOException e) {
                e.printStackTrace();
            }
            b = AppUtils.decodeAndClose(isOctetStream);
        }
        picture.setImageBitmap(b);
        // Arrays.asList wraps questionIndices without copying, so shuffling the list reorders the
        // array itself, giving [0, 1] or [1, 0].
        for (int i = 0; i < questionIndices.length; ++i) questionIndices[i] = i;
        Collections.shuffle(Arrays.asList(questionIndices));
        System.out.println(Arrays.toString(questionIndices));


        optionViewOne.setText(option.questions.get(questionIndices[0]).text);
        optionViewTwo.setText(option.questions.get(questionIndices[1]).text);

        // The SupervisedSubjectSelected preference, defaulting to English, picks both option
        // backgrounds; an unlisted subject keeps the layout's own backgrounds.
        String subject = sharedPreferences.getString("SupervisedSubjectSelected", "English");
        switch (subject) {
            case "English":
                optionViewOne.setBackgroundResource(R.drawable.english_bg);
                optionViewTwo.setBackgroundResource(R.drawable.english_bg);


                break;
            case "Geography":
                optionViewOne.setBackgroundResource(R.drawable.geography_bg);
                optionViewTwo.setBackgroundResource(R.drawable.geography_bg);

                break;
            case "History":
                optionViewOne.setBackgroundResource(R.drawable.history_bg);
                optionViewTwo.setBackgroundResource(R.drawable.history_bg);

                break;
            case "Maths":
                optionViewOne.setBackgroundResource(R.drawable.maths_bg);
                optionViewTwo.setBackgroundResource(R.drawable.maths_bg);

                break;
            case "Science":
                optionViewOne.setBackgroundResource(R.drawable.science_bg);
                optionViewTwo.setBackgroundResource(R.drawable.science_bg);

                break;
            case "Urdu":
                optionViewOne.setBackgroundResource(R.drawable.urdu_bg);
                optionViewTwo.setBackgroundResource(R.drawable.urdu_bg);

                break;
            default:

        }

        // Only the prompt and picture are visible at first; options and slots are INVISIBLE, which
        // still keeps their space in the layout.
        question.setVisibility(View.VISIBLE);
        picture.setVisibility(View.VISIBLE);
        optionViewOne.setVisibility(View.INVISIBLE);
        optionViewTwo.setVisibility(View.INVISIBLE);
        answerOneTextView.setVisibility(View.INVISIBLE);
        answerTwoTextVeiw.setVisibility(View.INVISIBLE);
        // This choice uses the static TestActivity.subject, not the preference read above:
        // English, Maths, Science and Geography get RevealOptionsTask2, every other subject
        // RevealOptionsTaskTwo, both 300 ms later.
        if (TestActivity.subject.equalsIgnoreCase("English")
                || TestActivity.subject.equalsIgnoreCase("Maths")
                || TestActivity.subject.equalsIgnoreCase("Science")
                || TestActivity.subject.equalsIgnoreCase("Geography")) {

            final Handler myHandler2 = new Handler();
            myHandler2.postDelayed(new RevealOptionsTask2(this, myHandler2), 300);


        } else {
            final Handler myHandler2 = new Handler();
            myHandler2.postDelayed(new RevealOptionsTaskTwo(this, myHandler2), 300);
        }
        timerCount = 0;
        // The first tick comes after 1 s and later ones every 1 s at a fixed rate.
        timer.scheduleAtFixedRate(new ElapsedTimerTask2(this), 1000, 1000);

        // demoCount is 0 here; the same key and count are passed again with true in runDemoStep
        // when the demo is shown.
        skipped = AppUtils.questionState(getActivity(), "DemoLabellingTwoOptions", demoCount, "DemoLabellingTwoOptions", false);


        // Options begin as drag sources and answer slots as drop targets; onDrag swaps these roles
        // on each drop, so a filled slot can be dragged and an emptied option accepts drops.
        optionViewOne.setOnTouchListener(this);
        optionViewTwo.setOnTouchListener(this);
        answerOneTextView.setOnDragListener(this);
        answerTwoTextVeiw.setOnDragListener(this);
        optionViewOne.setOnTouchListener(this);
        optionViewTwo.setOnTouchListener(this);
        answerOneTextView.setOnDragListener(this);
        answerTwoTextVeiw.setOnDragListener(this);

        return v;
    }

    /**
     * 1 or 2 for the option view the demo hand marks, set in runDemoStep; while it is 0,
     * moveViewHome animates no option view.
     */
    public int matchedId;
    /**
     * Hand image created by runDemoStep and hidden by OptionReturnListener once something has been
     * dropped.
     */
    public ImageView handPic;

    /**
     * Shows the demo only when skipped is false: hides TestActivity's home, diamond and feedback
     * images, then 100 ms later plays narration and places the hand. When skipped is true it makes
     * those images visible and clears flag.
     */
    public void runDemoStep() {
        if (!skipped) {
            TestActivity.homeImage.setVisibility(View.INVISIBLE);
            TestActivity.diamondImage.setVisibility(View.INVISIBLE);
            AppUtils.withVisibility(TestActivity.feedbackImage, View.INVISIBLE).postDelayed(new Runnable() {

                @Override
                public void run() {

                    paused = true;

                    // Any earlier narration player is released before the field is replaced.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }


                    // onResume relies on language being set here before flag becomes true.
                    language = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("MenuLanguage", "en");
                    if (language != null && language.equals("en")) {
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.eng1);
                    } else
                        mediaPlayer = MediaPlayer.create(getContext(), R.raw.urdu1);

                    mediaPlayer.start();
                    flag = true;
                    mediaPlayer.setOnCompletionListener(new RepeatOnCompletion(ResultScreen.this));
                    String rightAns;

                    // The option to mark is the one whose text equals question 0, the text answer
                    // slot one is scored against.
                    rightAns = option.questions.get(0).text;


                    String optOne = optionViewOne.getText().toString();
                    String optTwo = optionViewTwo.getText().toString();


                    // Cloning copies the layout's existing constraints, so applying the set keeps
                    // them and only adds the hand's connections.
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(constraintLayout);

                    handPic = new ImageView(activity);

                    handPic.setImageResource(R.drawable.hand);

                    handPic.setId(ViewCompat.generateViewId());


                    // The hand is added and pinned between the matching option's top and bottom
                    // guidelines and the shared left and right ones. If neither option text
                    // matches, handPic is never added and matchedId and RX, RY keep their earlier
                    // values.
                    if (optOne.equals(rightAns)) {

                        constraintLayout.addView(handPic);
                        constraintSet.connect(handPic.getId(), ConstraintSet.TOP, R.id.guidelineOption1TextTop, ConstraintSet.TOP, 10);
                        constraintSet.connect(handPic.getId(), ConstraintSet.END, R.id.guidelineOptionTextRight, ConstraintSet.START, 10);
                        constraintSet.connect(handPic.getId(), ConstraintSet.START, R.id.guidelineOptionTextLeft, ConstraintSet.END, 10);
                        constraintSet.connect(handPic.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption1TextBottom, ConstraintSet.TOP, 10);
                        constraintSet.applyTo(constraintLayout);
                        // getLocationOnScreen gives the option's position in screen pixels, which
                        // becomes RX, RY.
                        int[] pos = new int[2];
                        optionViewOne.getLocationOnScreen(pos);
                        RX = pos[0];
                        RY = pos[1];
                        matchedId = 1;
                    } else if (optTwo.equals(rightAns)) {

                        constraintLayout.addView(handPic);
                        constraintSet.connect(handPic.getId(), ConstraintSet.TOP, R.id.guidelineOption2TextTop, ConstraintSet.TOP, 10);
                        constraintSet.connect(handPic.getId(), ConstraintSet.END, R.id.guidelineOptionTextRight, ConstraintSet.START, 10);
                        constraintSet.connect(handPic.getId(), ConstraintSet.START, R.id.guidelineOptionTextLeft, ConstraintSet.END, 10);
                        constraintSet.connect(handPic.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption2TextBottom, ConstraintSet.TOP, 10);
                        constraintSet.applyTo(constraintLayout);
                        int[] pos = new int[2];
                        optionViewTwo.getLocationOnScreen(pos);
                        RX = pos[0];
                        RY = pos[1];
                        matchedId = 2;

                    }
                    new Handler().postDelayed(new ReloadRunnable(ResultScreen.this), 1200);

                }
            }, 100);
            // This runs right after posting, before the delayed setup above, passing true where
            // onCreateView passed false.
            AppUtils.questionState(getContext(), "DemoLabellingTwoOptions", demoCount, "DemoLabellingTwoOptions", true);

        } else {
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            flag = false;
        }
    }

    /**
     * Brings the view above its siblings and, over 500 ms, moves it to RX, RY, the marked option's
     * position (x directly, y through AppUtils.animateTo). MoveEndListener then waits 500 ms and
     * calls moveViewHome, which moves it to slot one and, through OptionReturnListener,
     * OptionFadeRunnable and OptionFadeEndListener, calls back here while dropCount stays 0.
     */
    public void moveViewToScreenCenter(final ImageView view) {

        view.bringToFront();

        AppUtils.animateTo(view.animate().x(RX), RY, 1, 1, 1)
                .setDuration(500)
                .setListener(new MoveEndListener(this, view));

    }

    public int initialX;

    public int initialY;

    /**
     * On finger down, starts a system drag with an empty ClipData and a shadow of the touched
     * view, and records that view and its text; onDrag reads these fields rather than the clip.
     * startDragAndDrop is used from Android N on, startDrag before. Returning true only for
     * ACTION_DOWN consumes that gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(data, shadowBuilder, null, 0);
            } else {
                v.startDrag(data, shadowBuilder, null, 0);
            }
            draggedTextView = (TextView) v;
            draggedString = draggedTextView.getText().toString();

            return true;
        } else {
            return false;
        }
    }


    /**
     * Releases the narration player and cancels the elapsed timer before delegating.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }


    /**
     * Only ACTION_DROP does work; returning true for every event, including ACTION_DRAG_STARTED,
     * keeps the view receiving the rest of the drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // do nothing
                break;
            case DragEvent.ACTION_DRAG_ENTERED:

                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                // do nothing
                break;

            case DragEvent.ACTION_DROP:
                // v is the drop target; only TextViews are given this listener.
                TextView textViewDroped = (TextView) v;


                // Branches on whether the drag began on an option view or on an answer slot. Drops
                // only reach views that currently have this listener: empty answer slots at first,
                // and afterwards any view emptied by an earlier drop, since filled targets lose
                // theirs.
                if (draggedTextView.getId() == optionViewOne.getId() || draggedTextView.getId() == optionViewTwo.getId()) {

                    // An option dropped on an emptied option is ignored: no roles change and
                    // dropCount stays the same.
                    if (textViewDroped.getId() == optionViewOne.getId() || textViewDroped.getId() == optionViewTwo.getId()) {


                        Log.wtf("-drag", " Picked : OPTION || Droped : OPTION");
                        return true;

                    } else {

                        // Option onto slot: the source stops being draggable and becomes a drop
                        // target, while the slot becomes draggable and stops taking drops. The
                        // source keeps its text but shows it in 0x00000000, fully transparent, on
                        // a blank background, and the slot takes the text with the subject
                        // background.
                        Log.wtf("-drag", " Picked : OPTION || Droped : ANSWER");
                        draggedTextView.setOnTouchListener(null);
                        draggedTextView.setOnDragListener(this);
                        textViewDroped.setOnDragListener(null);
                        textViewDroped.setOnTouchListener(this);
                        dropCount += 1;

                        draggedTextView.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
                        draggedTextView.setTextColor(0x00000000);
                        textViewDroped.setText(draggedString);
                        textViewDroped.setTextColor(getResources().getColor(R.color.white));
                        setSubjectBackground(sharedPreferences.getString("SupervisedSubjectSelected", "English"), textViewDroped);

                        paused = false;

                    }
                } else {
                    // Slot back onto an option: the same role swap and blanking, and one slot is
                    // counted as empty again.
                    if (textViewDroped.getId() == optionViewOne.getId() || textViewDroped.getId() == optionViewTwo.getId()) {

                        Log.wtf("-drag", " Picked : ANSWER || Droped : OPTION");
                        draggedTextView.setOnTouchListener(null);
                        draggedTextView.setOnDragListener(this);
                        textViewDroped.setOnDragListener(null);
                        textViewDroped.setOnTouchListener(this);
                        dropCount -= 1;


                        draggedTextView.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
                        draggedTextView.setTextColor(0x00000000);
                        textViewDroped.setText(draggedString);

                        textViewDroped.setTextColor(getResources().getColor(R.color.white));
                        setSubjectBackground(sharedPreferences.getString("SupervisedSubjectSelected", "English"), textViewDroped);

                        paused = false;
                    } else {

                        // Slot onto another empty slot: text and roles move across and dropCount
                        // is unchanged.
                        Log.wtf("-drag", " Picked : ANSWER || Droped : ANSWER");
                        draggedTextView.setOnTouchListener(null);
                        draggedTextView.setOnDragListener(this);
                        textViewDroped.setOnDragListener(null);
                        textViewDroped.setOnTouchListener(this);

                        draggedTextView.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
                        draggedTextView.setTextColor(0x00000000);
                        textViewDroped.setText(draggedString);
                        textViewDroped.setTextColor(getResources().getColor(R.color.white));
                        setSubjectBackground(sharedPreferences.getString("SupervisedSubjectSelected", "English"), textViewDroped);
                        paused = false;
                    }
                }
                // With both slots filled the game ends: the timer stops and the options' touch
                // listeners and the slots' drag listeners are cleared.
                if (dropCount == 2) {
                    paused = false;
                    flag = false;
                    gameActive = false;
                    timer.cancel();
                    optionViewOne.setOnTouchListener(null);
                    optionViewTwo.setOnTouchListener(null);
                    answerOneTextView.setOnDragListener(null);
                    answerTwoTextVeiw.setOnDragListener(null);

                    String level = option.level;

                    // Points per correct slot by level, compared ignoring case: superEasy 2, easy
                    // 5, medium 10, hard 15, bonus 25; any other level gives 0.
                    int points = 0;

                    if (!level.equalsIgnoreCase("easy")) {
                        if (level.equalsIgnoreCase("medium")) points += 10;
                        else if (level.equalsIgnoreCase("hard")) points += 15;
                        else if (level.equalsIgnoreCase("bonus")) points += 25;
                        else if (level.equalsIgnoreCase("superEasy")) points += 2;
                    } else points += 5;


                    int score = 0;
                    int correctCount;
                    // Slot one is checked against question 0 and slot two against question 1,
                    // ignoring case, each logged with its result. For a medium level with both
                    // right, score is 20 and correctCount 2.
                    if (answerOneTextView.getText().toString().equalsIgnoreCase(option.questions.get(0).text)) {
                        db.logOptionPlaced(TestActivity.subject, TestActivity.topicId, option.title, answerOneTextView.getText().toString(), true);

                        score += points;
                        correctCount = 1;
                        answerOneTextView.setBackgroundResource(R.drawable.ordinary_mcq_option_bg_green);

                    } else {
                        db.logOptionPlaced(TestActivity.subject, TestActivity.topicId, option.title, answerOneTextView.getText().toString(), false);

                        correctCount = 0;

                        answerOneTextView.setBackgroundResource(R.drawable.ordinary_mcq_option_bg_red);

                    }

                    if (answerTwoTextVeiw.getText().toString().equalsIgnoreCase(option.questions.get(1).text)) {
                        db.logOptionPlaced(TestActivity.subject, TestActivity.topicId, option.title, answerTwoTextVeiw.getText().toString(), true);

                        score += points;
                        correctCount += 1;
                        answerTwoTextVeiw.setBackgroundResource(R.drawable.ordinary_mcq_option_bg_green);

                    } else {
                        db.logOptionPlaced(TestActivity.subject, TestActivity.topicId, option.title, answerTwoTextVeiw.getText().toString(), false);

                        answerTwoTextVeiw.setBackgroundResource(R.drawable.ordinary_mcq_option_bg_red);

                    }

                    // (2 * points) / 2 equals points, so TestActivity.correctCount rises when at
                    // least one slot is right: medium with one right gives 10, which is not below
                    // 10. With points 0, a score of 0 also counts.
                    if (score < (2 * points) / 2) {
                        skipped.booleanValue();
                    } else {
                        skipped.booleanValue();
                        TestActivity.correctCount += 1;
                    }


                    TestActivity.skippedCount += score;

                    // The answer event is marked successful only when both slots are right; the
                    // tag count and elapsed timerCount go with it.
                    if (correctCount == 2) {
                        db.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, option.title, option.tags.size(), correctCount, true, timerCount);
                    } else {
                        db.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, option.title, option.tags.size(), correctCount, false, timerCount);
                    }

                    final Handler handler = new Handler();
                    // ShowNextTestTask receives the score one second later, leaving the green and
                    // red slot backgrounds visible meanwhile.
                    handler.postDelayed(new ShowNextTestTask(this, score), 1000);
                }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the given view to answer slot one's screen position over 500 ms. Meanwhile the option
     * picked by matchedId slides 50 px left while fading out over 500 ms, then slides back and
     * fades in over another 500 ms; with matchedId 0 no option moves. OptionReturnListener
     * receives the slot coordinates for the later fade.
     */
    public void moveViewHome(final ImageView v) {
        int[] pos = new int[2];
        answerOneTextView.getLocationOnScreen(pos);
        final int finalX = pos[0];
        final int finalY = pos[1];


        if (matchedId == 1) {
            optionViewOne.bringToFront();
            optionViewOne.animate()
                    .translationX(-50)
                    .alpha(0)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            optionViewOne.animate()
                                    .translationX(0)
                                    .alpha(1)
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setDuration(500)
                                    .setListener(new AnimatorListenerAdapter() {

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);

                                        }
                                    });

                        }
                    });
        } else if (matchedId == 2) {
            optionViewTwo.bringToFront();
            optionViewTwo.animate()
                    .translationX(-50)
                    .alpha(0)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            optionViewTwo.animate()
                                    .translationX(0)
                                    .alpha(1)
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setDuration(500)
                                    .setListener(new AnimatorListenerAdapter() {

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);

                                        }
                                    });

                        }
                    });
        }

        v.bringToFront();
        AppUtils.animateTo(v.animate().x(finalX), finalY, 1, 1, 1)
                .setDuration(500)
                .setListener(new OptionReturnListener(this, v, finalX, finalY));

    }

    /**
     * Same subject-to-background mapping as in onCreateView; an unlisted subject leaves the view's
     * background unchanged.
     */
    public void setSubjectBackground(String subject, TextView view) {
        switch (subject) {
            case "English":
                view.setBackgroundResource(R.drawable.english_bg);
                break;
            case "Geography":
                view.setBackgroundResource(R.drawable.geography_bg);

                break;
            case "History":
                view.setBackgroundResource(R.drawable.history_bg);
                break;
            case "Maths":
                view.setBackgroundResource(R.drawable.maths_bg);

                break;
            case "Science":
                view.setBackgroundResource(R.drawable.science_bg);
                break;
            case "Urdu":
                view.setBackgroundResource(R.drawable.urdu_bg);
                break;
        }
    }

}
