/*
 * Measures the display when layout settles and picks text sizes from the screen's physical
 * diagonal. It stores the full-display pixel height and width on the owner. It then computes the
 * diagonal in inches from the app-area metrics and dpi, and sets the owner's fontSize and the
 * question text's size by whether that diagonal is under 7 inches.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class FontSizeLayoutListener3 implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public final PictureAnswerFragment owner;

    public FontSizeLayoutListener3(PictureAnswerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics, available from API 17, includes system bars; older devices fall back to
        // the app-area metrics.
        if (Build.VERSION.SDK_INT < 17) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } else {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        owner.pixelHeight = metrics.heightPixels;
        owner.pixelWidth = metrics.widthPixels;

        // These metrics cover the app area only and give the pixels and dpi used for the diagonal.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        int powerValue = 2;

        // The diagonal is sqrt((w/xdpi)² + (h/ydpi)²). For example, 1080×1920 at 440 dpi gives
        // sqrt(2.45² + 4.36²) ≈ 5.0 inches.
        double widthPortion = (double) width / displayMetrics.xdpi;
        widthPortion = Math.pow(widthPortion, powerValue);

        double heightPortion = (double) height / displayMetrics.ydpi;
        double diagonal = heightPortion;
        // Screen diagonal in inches
        diagonal = Math.sqrt(Math.pow(diagonal, powerValue) + widthPortion);

        Log.wtf("-this", new StringBuilder("height : ").append(owner.pixelHeight).append("  Width : ").append(owner.pixelWidth).append(" Inches : ").append(diagonal).toString());

        float scale = (float) owner.pixelHeight;
        scale = scale * .028f;
        owner.fontSize = scale;

        float tabletSize = 7;

        // The diagonal alone picks the option font size: under 7 inches gives 20.16, otherwise
        // 22.4.
        if(diagonal < tabletSize)
            owner.fontSize = 20.16f;
        else
            owner.fontSize = 22.400002f;

        Log.wtf("-this", new StringBuilder("height : ").append(owner.pixelHeight).append("  FONT SIZE : ").
                append(owner.fontSize).toString());

        // The question size defaults to 23.2 and drops to about 16.93 on screens under 7 inches.
        float tabletQFontSize = 16.929728f;
        float qSize = 23.199999f;
        if(diagonal < tabletSize)
            qSize = tabletQFontSize;

        Log.wtf("-this", new StringBuilder("height : ").append(owner.pixelHeight).
                append("  Q SFONT SIZE : ").append(qSize).toString());

        Log.wtf("-this", "QUESTION SIZE : " + owner.questionText.getText().toString().length());

        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        owner.questionText.setTextSize(qSize);

    }
}
