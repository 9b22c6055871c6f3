/*
 * Sets ResultScreen text sizes on a global layout pass. The diagonal in inches, worked out from
 * the app display metrics, gives screens under 7 inches the smaller sizes. The question, both
 * options and both answer texts are resized.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class ScreenFontSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResultScreen owner;

    public ScreenFontSizer(ResultScreen owner) {
        this.owner = owner;
    }

    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
        // Below API 17 the real metrics are not read, so screenHeight and screenWidth stay 0 and
        // only appear in the log.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        // screenHeight and screenWidth receive the real height and width in pixels.
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int heightInches = dm.heightPixels;
        // screen diagonal in inches
        double inches = Math.sqrt(Math.pow(((double) heightInches) / ((double) dm.ydpi), (double) 2) + Math.pow(((double) width) / ((double) dm.xdpi), (double) 2));
        Log.wtf("-this", "height : " + screenHeight + "  Width : " + screenWidth + " Inches : " + inches);
        owner.textSize = ((float) screenHeight) * 0.028f;
        // Example: 1280 by 800 pixels at 160 dpi gives the square root of 8 squared plus 5
        // squared, about 9.43 inches, so the options and answers get 22.4 and the question gets
        // 23.2.
        if (inches < 7.0d) {
            owner.textSize = 20.16f;
        } else {
            owner.textSize = 22.400002f;
        }
        Log.wtf("-this", "height : " + screenHeight + "  FONT SIZE : " + owner.textSize);
        float qTextSize = inches < 7.0d ? 16.929728f : 23.199999f;
        Log.wtf("-this", "height : " + screenHeight + "  Q SFONT SIZE : " + qTextSize);
        Log.wtf("-this", "QUESTION SIZE : " + owner.question.getText().toString().length());
        owner.question.setTextSize(qTextSize);
        // The options and answers all share owner.textSize.
        owner.optionViewOne.setTextSize(owner.textSize);
        owner.optionViewTwo.setTextSize(owner.textSize);
        owner.answerOneTextView.setTextSize(owner.textSize);
        owner.answerTwoTextVeiw.setTextSize(owner.textSize);
    }
}
