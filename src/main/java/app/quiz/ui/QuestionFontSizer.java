/*
 * Sets PracticeScreen text sizes on a global layout pass, using the screen size. The real pixel
 * size is stored on the owner, and the diagonal in inches is worked out from the app display
 * metrics. Screens under 7 inches get the smaller sizes.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class QuestionFontSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PracticeScreen owner;

    public QuestionFontSizer(PracticeScreen owner) {
        this.owner = owner;
    }

    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics exists only from API 17; below that, measuredHeight and measuredWidth stay 0.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        // measuredHeight and measuredWidth receive the real height and width in pixels.
        owner.measuredHeight = metrics.heightPixels;
        owner.measuredWidth = metrics.widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the app's display area, which can be smaller than the real metrics
        // above; the diagonal uses these values with the dpi of each axis.
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int heightInches = dm.heightPixels;
        // screen diagonal in inches
        double inches = Math.sqrt(Math.pow(((double) heightInches) / ((double) dm.ydpi), (double) 2) + Math.pow(((double) width) / ((double) dm.xdpi), (double) 2));
        Log.wtf("-this", "height : " + owner.measuredHeight + "  Width : " + owner.measuredWidth + " Inches : " + inches);
        owner.textSize = ((float) owner.measuredHeight) * 0.028f;
        // The diagonal decides both sizes: 1920 by 1080 pixels at 420 dpi gives the square root of
        // 4.571 squared plus 2.571 squared, about 5.25 inches, so the options get 20.16 and the
        // question gets 16.93.
        if (inches < 7.0d) {
            owner.textSize = 20.16f;
        } else {
            owner.textSize = 22.400002f;
        }
        Log.wtf("-this", "height : " + owner.measuredHeight + "  FONT SIZE : " + owner.textSize);
        float qTextSize = inches < 7.0d ? 16.929728f : 23.199999f;
        Log.wtf("-this", "height : " + owner.measuredHeight + "  Q SFONT SIZE : " + qTextSize);
        Log.wtf("-this", "QUESTION SIZE : " + owner.questionText.getText().toString().length());
        // setTextSize with one argument takes scaled pixels.
        owner.questionText.setTextSize(qTextSize);
        float qBigTextSize = 37.8f;
        if (inches < 7.0d) {
            qBigTextSize = 32.869564f;
        }
        Log.wtf("-this", "height : " + owner.measuredHeight + "  QuestionBig  FONT SIZE : " + qBigTextSize);
        // Both option texts share owner.textSize.
        owner.optionOneText.setTextSize(owner.textSize);
        owner.optionTwoText.setTextSize(owner.textSize);
    }
}
