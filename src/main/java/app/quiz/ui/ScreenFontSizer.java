package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Sets text sizes from the screen diagonal each time a layout pass completes.
 */
public class ScreenFontSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LabellingTwoOptionsFragment owner;

    public ScreenFontSizer(LabellingTwoOptionsFragment owner) {
        this.owner = owner;
    }

    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) owner.appContext.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics exists only from API 17; below that, both pixel counts stay 0.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        // attemptCount and correctCount receive the real height and width in pixels.
        owner.attemptCount = metrics.heightPixels;
        owner.correctCount = metrics.widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int heightInches = dm.heightPixels;
        // screen diagonal in inches
        double inches = Math.sqrt(Math.pow(((double) heightInches) / ((double) dm.ydpi), (double) 2) + Math.pow(((double) width) / ((double) dm.xdpi), (double) 2));
        Log.wtf("-this", "height : " + owner.attemptCount + "  Width : " + owner.correctCount + " Inches : " + inches);
        owner.textSize = ((float) owner.attemptCount) * 0.028f;
        // Example: 1080 x 1920 px at 440 dpi on both axes gives sqrt(4.36² + 2.45²) ≈ 5.0 inches.
        // That is under 7, so options use 20.16 sp and the question 16.93 sp.
        if (inches < 7.0d) {
            owner.textSize = 20.16f;
        } else {
            owner.textSize = 22.400002f;
        }
        Log.wtf("-this", "height : " + owner.attemptCount + "  FONT SIZE : " + owner.textSize);
        float qTextSize = inches < 7.0d ? 16.929728f : 23.199999f;
        Log.wtf("-this", "height : " + owner.attemptCount + "  Q SFONT SIZE : " + qTextSize);
        Log.wtf("-this", "QUESTION SIZE : " + owner.questionTextView.getText().toString().length());
        // setTextSize with a float is in sp, so sizes scale with the user's font setting.
        owner.questionTextView.setTextSize(qTextSize);
        owner.option1TextView.setTextSize(owner.textSize);
        owner.option2TextView.setTextSize(owner.textSize);
        owner.answer1TextView.setTextSize(owner.textSize);
        owner.answer2TextView.setTextSize(owner.textSize);
    }
}
