/*
 * Sizes the reveal screen's text to the device when a global layout pass happens. It records the
 * full display size on screen, then works out the screen diagonal in inches and uses it to choose
 * fixed sizes for the question text and the eight match texts. A diagonal under 7 inches picks one
 * set of sizes, and a larger one picks the other.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RevealScreenC screen;

    public LayoutSizeListener(RevealScreenC screen){
        this.screen=screen;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) screen.activity.getSystemService(Context.WINDOW_SERVICE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // getRealMetrics exists from API 17 and includes areas such as system bars. Older devices
        // fall back to getMetrics.
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            wm.getDefaultDisplay().getRealMetrics(metrics);
        else
            wm.getDefaultDisplay().getMetrics(metrics);
        screen.screenHeight = metrics.heightPixels;
        screen.screenWidth = metrics.widthPixels;

        // The diagonal uses getMetrics, not the real metrics stored above, so it may exclude
        // system decoration areas.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // For example, 1080x1920 px at 440 dpi gives 2.45 in and 4.36 in, so the diagonal is about
        // 5.0 in and the smaller sizes are used.
        double x = (double) width / dm.xdpi;
        // screen diagonal in inches
        double _inches = Math.sqrt(Math.pow((double) height / dm.ydpi, 2.0) + Math.pow(x, 2.0));
        Log.wtf("-this", "height : " + screen.screenHeight + "  Width : " + screen.screenWidth + " Inches : " + _inches);

        screen.fontSize = screen.screenHeight * 0.028f;
        if (_inches < 7)
            screen.fontSize = 20.16f;
        else
            screen.fontSize = 22.400002f;

        Log.wtf("-this", "height : " + screen.screenHeight + "  FONT SIZE : " + screen.fontSize);

        float qSize = screen.screenHeight * 0.028f;
        if (_inches < 7)
            qSize = 16.929728f;
        else
            qSize = 23.199999f;

        Log.wtf("-this", "height : " + screen.screenHeight + "  Q SFONT SIZE : " + qSize);

        Log.wtf("-this", "QUESTION SIZE : " + screen.questionText.getText().toString().length());

        // setTextSize(float) takes scaled-pixel units, so the user's font scale still applies on
        // top of these values.
        screen.questionText.setTextSize(qSize);

        float m1Size = 18;
        // All eight match texts share one size, picked by the same 7-inch threshold.
        if (_inches < 7)
            m1Size = 70.434784f;
        else
            m1Size = 81.0f;
        Log.wtf("-this", "height : " + screen.screenHeight + "  Match Text Size: " + m1Size);
        screen.matchText1.setTextSize(m1Size);
        screen.matchText2.setTextSize(m1Size);
        screen.matchText3.setTextSize(m1Size);
        screen.matchText4.setTextSize(m1Size);
        screen.matchText5.setTextSize(m1Size);
        screen.matchText6.setTextSize(m1Size);
        screen.matchText7.setTextSize(m1Size);
        screen.matchText8.setTextSize(m1Size);
    }
}
