package app.quiz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

/**
 * A text question with four picture options in a 2 by 2 grid, in shuffled order. The first tap
 * scores by level; on first use a hand points at the right picture while the narration repeats.
 */
public class ImageOptionFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public Activity activity;
    public LessonData question;
    public ConstraintLayout optionLayout;
    public TextView questionView;
    /** Options 1 and 2 are the upper row, 3 and 4 the lower one. */
    public ImageView topView, middleView, lowerView, bottomView;
    /** The cell whose screen position places the hand of option 1. */
    public View container;
    public int imageScreenX, imageScreenY;
    public Timer timer = new Timer();
    public int elapsedSeconds = 0;
    public boolean timerActive = true;
    /** True while the demo's narration repeats and the hand presses; an answer clears it. */
    public boolean isNarrating = false;
    public MediaPlayer mediaPlayer;
    public String languageCode;
    public Boolean demoShown;
    public AppEventLogger eventLogger;
    /** optionOrder[k] is the index in question.questions shown in slot k + 1. */
    public Integer[] optionOrder = {0, 1, 2, 3};

    /**
     * testId is only logged.
     */
    public ImageOptionFragment(int testId, LessonData question, Context context, Activity activity) {
        this.question = question;
        this.context = context;
        this.activity = activity;
        AppUtils.logWithId(" TEST ID : ", testId, "-this");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_option, parent, false);
        eventLogger = new AppEventLogger(context);
        optionLayout = view.findViewById(R.id.imageOptionMainLayout);
        questionView = view.findViewById(R.id.imageOptionTextViewQuestion);
        topView = view.findViewById(R.id.imageOptionImageViewOption1);
        middleView = view.findViewById(R.id.imageOptionImageViewOption2);
        lowerView = view.findViewById(R.id.imageOptionImageViewOption3);
        bottomView = view.findViewById(R.id.imageOptionImageViewOption4);
        container = topView;

        Collections.shuffle(Arrays.asList(optionOrder));
        questionView.setText(question.header.text);
        // The image name is the content description, which checkAnswer and the demo compare with
        // the first tag. question.questions needs at least four entries.
        ImageView[] options = {topView, middleView, lowerView, bottomView};
        for (int i = 0; i < options.length; i++) {
            String image = question.questions.get(optionOrder[i]).image;
            options[i].setImageBitmap(loadBitmap(image));
            options[i].setContentDescription(image);
            // Options start hidden; RevealViewsTask3 shows them in two pairs, 300 ms apart.
            options[i].setVisibility(View.INVISIBLE);
            options[i].setOnClickListener(this);
        }
        Handler handler = new Handler();
        handler.postDelayed(new RevealViewsTask3(this, handler), 300);
        demoShown = AppUtils.questionState(getActivity(), "DemoImageOption", 0, "DemoImageOption", false);
        return view;
    }

    /** A click with its own player, released when it ends. */
    public void playClick() {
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
     * After the reveal: starts counting the seconds to the answer, then the first time hides the
     * header icons, narrates (repeated every 5 s) and puts the hand on the right picture 1200 ms
     * later; after that, shows the icons.
     */
    public void startTimer() {
        elapsedSeconds = 0;
        timer.scheduleAtFixedRate(new CounterTimerTask2(this), 1000, 1000);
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
                languageCode = getActivity().getApplicationContext()
                        .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE).getString("MenuLanguage", "en");
                mediaPlayer = MediaPlayer.create(getContext(), "en".equals(languageCode) ? R.raw.eng3 : R.raw.urdu3);
                mediaPlayer.start();
                isNarrating = true;
                mediaPlayer.setOnCompletionListener(new AudioCompletionListener2(ImageOptionFragment.this));

                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(optionLayout);
                ImageView hand = new ImageView(activity);
                hand.setImageResource(R.drawable.hand);
                hand.setId(ViewCompat.generateViewId());
                Handler handler = new Handler();
                if (isAnswer(topView)) {
                    handler.postDelayed(new LocateImageTask(ImageOptionFragment.this, hand), 1200);
                } else if (isAnswer(middleView)) {
                    handler.postDelayed(new ChoiceLayoutTask(ImageOptionFragment.this, hand, constraints), 1200);
                } else if (isAnswer(lowerView)) {
                    handler.postDelayed(new OptionImagePlacerLeft(ImageOptionFragment.this, hand, constraints), 1200);
                } else if (isAnswer(bottomView)) {
                    handler.postDelayed(new OptionImagePlacerMiddle(ImageOptionFragment.this, hand, constraints), 1200);
                }
            }
        }, 100);
        AppUtils.questionState(getContext(), "DemoImageOption", 0, "DemoImageOption", true);
    }

    /** The pick is right when its image name is the first tag's image or text, ignoring case. */
    public boolean isAnswer(ImageView option) {
        String image = option.getContentDescription().toString();
        return image.equalsIgnoreCase(question.tags.get(0).image) || image.equalsIgnoreCase(question.tags.get(0).text);
    }

    /**
     * Puts the hand of option 1 at the cell's screen position, as the other options' placers put
     * theirs at their guidelines (40 px in, 20 px down, half the cell's height square).
     */
    public void showImage(ImageView hand) {
        optionLayout.addView(hand);
        int[] origin = new int[2];
        optionLayout.getLocationOnScreen(origin);
        hand.getLayoutParams().width = topView.getMeasuredHeight() / 2;
        hand.getLayoutParams().height = topView.getMeasuredHeight() / 2;
        hand.setX(imageScreenX - origin[0] + 40);
        hand.setY(imageScreenY - origin[1] + 20);
        hand.bringToFront();
        placeOption(1, hand);
    }

    /**
     * One press of the hand on the option, then the next 500 ms later while the narration lasts; after
     * it the hand goes.
     */
    public void placeOption(final int option, final ImageView hand) {
        final ImageView optionView = option == 1 ? topView : option == 2 ? middleView : option == 3 ? lowerView : bottomView;
        AppUtils.animate(hand, 1, 0.8f, 0.8f).setDuration(500);
        AppUtils.animate(optionView, 1, 0.9f, 0.9f).setDuration(500);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.animate(hand, 1, 1, 1).setDuration(500);
                AppUtils.animate(optionView, 1, 1, 1).setDuration(500);
                if (!isNarrating) {
                    hand.setVisibility(View.GONE);
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        placeOption(option, hand);
                    }
                }, 500);
            }
        }, 500);
    }

    /** Loads a downloaded picture from files/Assets, else the bundled asset NAME.webp. */
    public final Bitmap loadBitmap(String imageName) {
        File file = new File(getContext().getFilesDir(), AppUtils.concat("/Assets/", imageName, ".png"));
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        AssetManager assets = context.getAssets();
        InputStream in = null;
        try {
            in = assets.open(imageName + ".webp");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return AppUtils.decodeAndClose(in);
    }

    @Override
    public void onClick(View v) {
        checkAnswer((ImageView) v);
    }

    /** The first tap: the right picture scores by level, and 1 s later the test moves on. */
    public void checkAnswer(ImageView selected) {
        topView.setOnClickListener(null);
        middleView.setOnClickListener(null);
        lowerView.setOnClickListener(null);
        bottomView.setOnClickListener(null);
        isNarrating = false;
        timerActive = false;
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
        String chosen = selected.getContentDescription().toString();
        boolean correct = isAnswer(selected);
        eventLogger.logOptionSelected(TestActivity.subject, TestActivity.topicId, question.title, chosen, correct);
        eventLogger.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId,
                question.title, question.tags.size(), correct ? 1 : 0, correct, elapsedSeconds);
        if (correct) {
            TestActivity.correctCount++;
            TestActivity.skippedCount += points;
            selected.setBackgroundResource(R.drawable.green_image_bg);
        } else {
            points = 0;
            selected.setBackgroundResource(R.drawable.red_image_bg);
        }
        new Handler().postDelayed(new ResultExitRunnable(this, points), 1000);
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
        isNarrating = false;
        timer.cancel();
        super.onDestroy();
    }
}
