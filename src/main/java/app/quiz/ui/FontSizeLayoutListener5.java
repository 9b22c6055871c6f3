/*
 * On each global layout pass, reads the display metrics, derives the screen diagonal in inches,
 * and picks fixed text sizes for the labelling screen's question and eight label views depending
 * on whether that diagonal is under 7 inches. The chosen option size is kept in
 * screen.optionTextSize, then both sizes are applied with setTextSize. The pixel height and width
 * are only used in log lines.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

public class FontSizeLayoutListener5 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LabellingFragment screen;

    public FontSizeLayoutListener5(LabellingFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) screen.context.getSystemService(Context.WINDOW_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        // getRealMetrics reports the full display size in pixels; these values feed only the log
        // output.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // x is the width in inches squared, e.g. 1080 px at 420 dpi is about 2.57 in, giving about
        // 6.61; y is the height in inches and is not squared here.
        double x = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
        double y = (double) dm.heightPixels / dm.ydpi;

        // diagonal size of the screen in inches
        double screenInches = AppUtils.diagonalInches(y, 2, x);
        Log.wtf("-this", new StringBuilder().append("height : ").append(height).append("  Width : ").append(width).append(" Inches : ").append(screenInches).toString());


        screen.optionTextSize = (float) (((height) * (0.028f)));


        // The 7-inch diagonal is the only switch: a 6.1-inch phone gets 20.16 for the labels, a
        // 10-inch tablet gets 22.4.
        if (screenInches < 7) {
            screen.optionTextSize = 20.16f;
        } else {
            screen.optionTextSize = 22.400002f;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(height).append("  FONT SIZE : "), String.valueOf(screen.optionTextSize), "-this");

        float qSize;

        // The question uses the same 7-inch threshold but its own pair of sizes, 16.93 below and
        // 23.2 at or above.
        if (screenInches < 7) {
            qSize = 16.929728f;
        } else {
            qSize = 23.199999f;
        }

        Log.wtf("-this", new StringBuilder().append("height : ").append(height).append("  Q SFONT SIZE : ").append(qSize).toString());
        Log.wtf("-this", new StringBuilder().append("QUESTION SIZE : ").append(screen.questionText.getText().toString().length()).toString());

        // The one-argument setTextSize takes the value in scaled pixels (sp), so these sizes also
        // follow the user's font scale.
        screen.questionText.setTextSize(qSize);
        // All eight labels receive the same optionTextSize chosen above.
        screen.label1Text.setTextSize(screen.optionTextSize);
        screen.label2Text.setTextSize(screen.optionTextSize);
        screen.label3Text.setTextSize(screen.optionTextSize);
        screen.label4Text.setTextSize(screen.optionTextSize);
        screen.label5Text.setTextSize(screen.optionTextSize);
        screen.label6Text.setTextSize(screen.optionTextSize);
        screen.label7Text.setTextSize(screen.optionTextSize);
        screen.label8Text.setTextSize(screen.optionTextSize);
    }
}
