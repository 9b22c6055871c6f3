/*
 * On each global layout pass, reads the display's real pixel size into RevealScreenA, estimates
 * the diagonal in inches from the default metrics and dpi, and picks fixed text sizes from it: one
 * for the question view and another for the four answer views, smaller below 7 inches. Each result
 * is logged.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ScreenSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RevealScreenA screen;

    public ScreenSizeListener(RevealScreenA screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) screen.context.getSystemService(Context.WINDOW_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        // getRealMetrics includes system decoration areas, so these sizes can exceed the ones read
        // from getMetrics below.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        screen.screenHeight = displayMetrics.heightPixels;
        screen.screenWidth = displayMetrics.widthPixels;

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Pixels over dots per inch gives inches, e.g. 1200 px at 240 xdpi is 5 in; with 1920 px
        // at 240 ydpi that is 8 in, so the diagonal is sqrt(64 + 25) ≈ 9.4 and the larger sizes
        // apply.
        double xInches = (double) width / (double) metrics.xdpi;
        double yInches = (double) height / (double) metrics.ydpi;
        // Diagonal screen size in inches
        double diagonal = Math.sqrt(Math.pow(yInches, 2) + Math.pow(xInches, 2));

        Log.wtf("-this", "height : " + screen.screenHeight + "  Width : " + screen.screenWidth + " Inches : " + diagonal);

        screen.fontSize = (float) (0.028f * screen.screenHeight);
        // The answer size depends only on the diagonal: 16.8 below 7 inches, 22.4 at 7 or more.
        if (diagonal < 7) {
            screen.fontSize = 16.800001f;
        } else {
            screen.fontSize = 22.400002f;
        }

        Log.wtf("-this", "height : " + screen.screenHeight + "  FONT SIZE : " + screen.fontSize);

        int screenHeight = screen.screenHeight;
        float textFontSize;
        if (diagonal < 7) {
            textFontSize = 16.929728f;
        } else {
            textFontSize = 23.199999f;
        }

        Log.wtf("-this", "height : " + screen.screenHeight + "  Q SFONT SIZE : " + textFontSize);
        Log.wtf("-this", "QUESTION SIZE : " + screen.questionView.getText().toString().length());

        // setTextSize with one float argument takes scaled pixels (sp).
        screen.questionView.setTextSize(textFontSize);

        screen.firstTextView.setTextSize(screen.fontSize);
        screen.secondTextView.setTextSize(screen.fontSize);
        screen.thirdTextView.setTextSize(screen.fontSize);
        screen.fourthTextView.setTextSize(screen.fontSize);

        int activityHeight = TestActivity.screenHeight;
        int activityWidth = TestActivity.screenWidth;
    }
}
