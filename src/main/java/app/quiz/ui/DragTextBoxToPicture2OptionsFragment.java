package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * Two pictures, an empty box under each, and two text boxes to drag into them. The boxes are
 * scored once both are filled: each right one earns the level's points. The first run shows a hand
 * dragging the right text box to the first picture.
 */
public class DragTextBoxToPicture2OptionsFragment extends Fragment implements View.OnTouchListener, View.OnDragListener {

    public Context context;
    public Activity activity;
    public LessonData quizItem;
    public int quizIndex;
    public AppEventLogger quizDatabase;
    public int screenHeight, screenWidth;
    public float fontSize = 22;
    public ConstraintLayout mainLayout;
    public TextView questionText, optionText1, optionText2, optionTarget1, optionTarget2;
    public ImageView optionImage1, optionImage2;
    public MediaPlayer mediaPlayer;
    public String language;
    /** Set while the demo's drag instruction loops; a drop and onPause clear it. */
    public boolean audioEnabled = false;
    /** Read in onCreateView; whether the demo has been seen. */
    public Boolean demoDone;
    public TextView draggedTextView;
    public int dropCount = 0;
    public long startTime;
    public int originX, originY;

    public DragTextBoxToPicture2OptionsFragment(int testId, LessonData quizItem, Context context, Activity activity) {
        this.quizItem = quizItem;
        this.context = context;
        this.activity = activity;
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
        if (audioEnabled) {
            new AudioPlaybackTask3(this).run();
        }
        super.onResume();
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

    /** Both groups are shown: the text boxes can be dragged, and the first run shows the demo. */
    public void setOptionClickListeners() {
        optionText1.setOnTouchListener(this);
        optionText2.setOnTouchListener(this);
        optionTarget1.setOnDragListener(this);
        optionTarget2.setOnDragListener(this);
        if (demoDone) {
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
                language = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("MenuLanguage", "en");
                audioEnabled = true;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(getContext(), "en".equals(language) ? R.raw.eng2 : R.raw.urdu2);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new ReplayOnCompletionListener(DragTextBoxToPicture2OptionsFragment.this));

                // The hand starts on the text box that belongs under the first picture (its
                // updater stores that box's place on screen), then moves to that picture's box
                // and back, 1.2 s later and until a drop.
                ImageView hand = new ImageView(activity);
                hand.setImageResource(R.drawable.hand);
                mainLayout.addView(hand);
                boolean first = optionText1.getText().toString().equals(quizItem.questions.get(0).text);
                new Handler().postDelayed(first ? new OptionLocationUpdater(DragTextBoxToPicture2OptionsFragment.this, hand)
                        : new OptionBoundsUpdater(DragTextBoxToPicture2OptionsFragment.this, hand), 1200);
            }
        }, 100);
        AppUtils.questionState(getContext(), "DemoDragTextBoxToPictureTwoOptions", quizIndex, "DragTextBoxToPictureTwoOptions", true);
    }

    /** Puts the hand where the updater found the right text box (originX, originY) and moves it to the first box. */
    public void onTargetLocated(ImageView hand) {
        int[] base = new int[2];
        mainLayout.getLocationOnScreen(base);
        hand.setX(originX - base[0]);
        hand.setY(originY - base[1]);
        moveHand(hand, optionTarget1.getX() - hand.getX(), optionTarget1.getY() - hand.getY());
    }

    /** Moves the hand by dx, dy and back, 500 ms each way, and again 200 ms later while the demo goes on. */
    public void moveHand(final ImageView hand, final float dx, final float dy) {
        hand.bringToFront();
        hand.animate().translationX(dx).translationY(dy).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hand.animate().translationX(0).translationY(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (audioEnabled) {
                                    moveHand(hand, dx, dy);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drag_text_box_to_picture_two_options, container, false);
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        quizDatabase = new AppEventLogger(context);

        mainLayout = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsMainLayout);
        questionText = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsTextViewQuestion);
        optionText1 = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsTextViewOption1);
        optionText2 = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsTextViewOption2);
        optionTarget1 = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsTextViewTarget1);
        optionTarget2 = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsTextViewTarget2);
        optionImage1 = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsImageViewOption1);
        optionImage2 = view.findViewById(R.id.dragTextBoxToPictureTwoOptionsImageViewOption2);

        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new FontScaleLayoutListener2(this));
        }

        questionText.setText(quizItem.header.text);
        // Picture i is questions[i]'s image; its box takes questions[i]'s text. The text boxes
        // take the two texts in a random order.
        showPicture(optionImage1, quizItem.questions.get(0).image);
        showPicture(optionImage2, quizItem.questions.get(1).image);
        Integer[] order = {0, 1};
        Collections.shuffle(Arrays.asList(order));
        optionText1.setText(quizItem.questions.get(order[0]).text);
        optionText2.setText(quizItem.questions.get(order[1]).text);
        setSubjectBackground(preferences.getString("SupervisedSubjectSelected", "English"), optionText1);
        setSubjectBackground(preferences.getString("SupervisedSubjectSelected", "English"), optionText2);

        for (View option : new View[]{optionText1, optionText2, optionImage1, optionImage2, optionTarget1, optionTarget2}) {
            option.setVisibility(View.INVISIBLE);
        }
        Handler handler = new Handler();
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths")
                || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            handler.postDelayed(new PairRevealTask(this, handler), 300);
        } else {
            handler.postDelayed(new PairRevealTaskAlt(this, handler), 300);
        }

        startTime = SystemClock.uptimeMillis();
        demoDone = AppUtils.questionState(getActivity(), "DemoDragTextBoxToPictureTwoOptions", quizIndex, "DragTextBoxToPictureTwoOptions", false);
        return view;
    }

    /** The lesson's picture, an asset IMAGE.webp. */
    public void showPicture(ImageView view, String image) {
        try (InputStream in = context.getAssets().open(image + ".webp")) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setSubjectBackground(String subject, TextView view) {
        switch (subject) {
            case "Maths": view.setBackgroundResource(R.drawable.maths_bg); break;
            case "Urdu": view.setBackgroundResource(R.drawable.urdu_bg); break;
            case "Geography": view.setBackgroundResource(R.drawable.geography_bg); break;
            case "History": view.setBackgroundResource(R.drawable.history_bg); break;
            case "Science": view.setBackgroundResource(R.drawable.science_bg); break;
            default: view.setBackgroundResource(R.drawable.english_bg); break;
        }
    }

    /** A text box starts its drag when touched. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        v.startDragAndDrop(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), null, 0);
        draggedTextView = (TextView) v;
        return true;
    }

    /** A text box dropped on an empty box fills it and leaves its place blank; two drops score. */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP || draggedTextView == null) {
            return true;
        }
        TextView target = (TextView) v;
        target.setText(draggedTextView.getText());
        target.setTextColor(getResources().getColor(R.color.white));
        setSubjectBackground(getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("SupervisedSubjectSelected", "English"), target);
        target.setOnDragListener(null);
        draggedTextView.setOnTouchListener(null);
        draggedTextView.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
        draggedTextView.setTextColor(0x00000000);
        draggedTextView = null;
        audioEnabled = false;
        dropCount++;
        if (dropCount == 2) {
            score();
        }
        return true;
    }

    /** Each box holding its picture's text earns the level's points: 2, 5, 10, 15 or 25. */
    public void score() {
        int points = AppUtils.slotPoints(quizItem.level);
        int score = 0;
        int right = 0;
        TextView[] targets = {optionTarget1, optionTarget2};
        for (int i = 0; i < 2; i++) {
            String placed = targets[i].getText().toString();
            boolean correct = placed.equalsIgnoreCase(quizItem.questions.get(i).text);
            quizDatabase.logOptionPlaced(TestActivity.subject, TestActivity.topicId, quizItem.title, placed, correct);
            targets[i].setBackgroundResource(correct ? R.drawable.ordinary_mcq_option_bg_green : R.drawable.ordinary_mcq_option_bg_red);
            if (correct) {
                score += points;
                right++;
            }
        }
        if (right == 2) {
            TestActivity.correctCount++;
        }
        TestActivity.skippedCount += score;
        int seconds = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
        quizDatabase.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, quizItem.title, quizItem.tags.size(), right, right == 2, seconds);
        new Handler().postDelayed(new AnswerResultTask(this, score), 1000);
    }

    @Override
    public void onDestroy() {
        audioEnabled = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
