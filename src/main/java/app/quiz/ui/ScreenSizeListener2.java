/*
 * Runs on every global layout pass of the LabellingFragment. It stores the real display height and
 * width on the screen. It works out the diagonal in inches from the app-visible pixel size and the
 * display's dpi. That diagonal picks fixed text sizes for the question text and the eight label
 * views, one pair for displays under 7 inches and another for larger ones.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class ScreenSizeListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LabellingFragment screen;

    public ScreenSizeListener2(LabellingFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {

        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) this.screen.context.getSystemService(Context.WINDOW_SERVICE);

        // getRealMetrics is used only on API 17 and up. Below that, metrics stays at its zero
        // defaults, so screenHeight and screenWidth become 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        screen.screenHeight = metrics.heightPixels;
        screen.screenWidth = metrics.widthPixels;


        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Pixels divided by dots per inch give each side in inches. For example, 1080×1920 at 480
        // dpi gives 2.25 and 4.0 inches, so the diagonal is √(5.0625 + 16) ≈ 4.59, which takes the
        // under-7-inch branch.
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        // screen diagonal in inches
        double screenInches = Math.sqrt(x + y);
        Log.wtf("-this", "height : " + screen.screenHeight + "  Width : " + this.screen.screenWidth + " Inches : " + screenInches);

        // This height-based value is replaced right away by one of the fixed sizes below, so only
        // 20.16 or 22.4 reaches the labels.
        screen.optionTextSize = (float) this.screen.screenHeight * (float) 0.028;
        if (screenInches < 7) {
            screen.optionTextSize = (float) 20.16;
        } else {
            screen.optionTextSize = 22.400002F;
        }
        Log.wtf("-this", "height : " + screen.screenHeight + "  FONT SIZE : " + screen.optionTextSize);


        int questionH = screen.screenHeight;
        float questionSize;
        // The same 7-inch cutoff as for the options picks the question size, about 16.93 or 23.2.
        if (screenInches < 7) {
            questionSize = (float) 16.929728;
        } else {
            questionSize = 23.199999F;
        }
        Log.wtf("-this", "height : " + screen.screenHeight + "  Q SFONT SIZE : " + questionSize);
        Log.wtf("-this", "QUESTION SIZE : " + screen.questionText.getText().toString().length());
        // TextView.setTextSize(float) takes scaled pixels (sp), so these values are sp, not raw
        // pixels.
        screen.questionText.setTextSize(questionSize);


        // All eight labels get the same option size.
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
