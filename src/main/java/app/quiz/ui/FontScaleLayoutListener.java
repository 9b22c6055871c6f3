/*
 * Once the layout has been measured, sizes the four answer options of an AudioQuizFragment to the
 * physical screen. It stores the full display size in pixels on the host, works out the diagonal
 * in inches from the app-visible metrics and pixel density, and picks one of two fixed text sizes
 * from that diagonal. It then records option1View's measured size, applies the text size to all
 * four options and asks the host to refresh its layout.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class FontScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AudioQuizFragment screen;

    public FontScaleLayoutListener(AudioQuizFragment host) { screen = host; }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm =
                (WindowManager) screen.context.getSystemService(Context.WINDOW_SERVICE);
        int version = Build.VERSION.SDK_INT;
        // getRealMetrics reports the whole display including system bars, so screenHeight and
        // screenWidth can exceed the getMetrics values used for the inch sums below.
        wm.getDefaultDisplay().getRealMetrics(dm);
        screen.screenHeight = dm.heightPixels;
        screen.screenWidth  = dm.widthPixels;

        double dInch = 0.0, wInch = 0.0;
        DisplayMetrics dm2 = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm2);
        // Pixels divided by pixels per inch gives inches: 1080 px at 400 xdpi is 2.7 in, and 2400
        // px at 400 ydpi is 6.0 in, so the diagonal comes to about 6.58 in.
        wInch = dm2.widthPixels  / (double) dm2.xdpi;
        dInch = dm2.heightPixels / (double) dm2.ydpi;
        // Screen diagonal in inches
        double diagFont = Math.sqrt(Math.pow(dInch, 2.0) + Math.pow(wInch, 2.0));
        Log.wtf("-this", new StringBuilder("height : ").append(screen.screenHeight).append("  Width : ")
                .append(screen.screenWidth).append(" Inches : ").append(diagFont).toString());

        screen.fontSize = screen.screenHeight * 0.029F;
        // Under 7 inches, as in the 6.58 in case, the options get 15.66, otherwise 23.2;
        // setTextSize(float) reads these as sp.
        if (diagFont < 7) screen.fontSize = 15.66F;
        else              screen.fontSize = 23.199999F;

        Log.wtf("-this", new StringBuilder("height : ")
                .append(screen.screenHeight).append("  FONT SIZE : ").append(screen.fontSize).toString());

        float qFont = (diagFont < 7) ? 16.199999F : 24.0F;
        Log.wtf("-this", new StringBuilder("height : ")
                .append(screen.screenHeight).append("  Q SFONT SIZE : ").append(qFont).toString());

        // Unregistering first makes this run once; the text size changes below trigger another
        // layout pass that would otherwise call it again.
        screen.option1View.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        screen.viewHeight = screen.option1View.getHeight();
        screen.viewWidth  = screen.option1View.getWidth();
        screen.option1View.setTextSize(screen.fontSize);
        screen.option2View.setTextSize(screen.fontSize);
        screen.option3View.setTextSize(screen.fontSize);
        screen.option4View.setTextSize(screen.fontSize);

        screen.refreshLayout();
    }
}
