/*
 * Sets the question text and both option texts to fixed sizes chosen by screen diagonal, on each
 * global layout pass while the listener is registered. It records the real pixel height and width,
 * including system bars, in the fragment's pageIndex and sessionIndex, then computes width and
 * height in inches from the decor-free metrics and passes them to diagonalInches. Results under 7
 * inches select the smaller pair of sizes. The fragment's appContext, questionView, option1View
 * and option2View must be set before layout.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

public class OptionFontLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final OrdinaryMcqTwoOptionsFragment fragment;

    public OptionFontLayoutListener(OrdinaryMcqTwoOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) fragment.appContext.getSystemService(Context.WINDOW_SERVICE);

        int sdkInt = Build.VERSION.SDK_INT;

        // Real size of the screen, including system decorations
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // getRealMetrics counts system bars, so these values can be larger than the getMetrics
        // values read below.
        fragment.pageIndex = dm.heightPixels;
        fragment.sessionIndex = dm.widthPixels;

        // Get size of display minus decor such as status bar
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Get the screen height and width in pixels
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Diagonal screen size in inches
        double x = (double) width / displayMetrics.xdpi;
        // Pixels divided by dpi give inches; for example, 1080 by 1920 px at 420 dpi gives x of
        // about 2.57 and y of about 4.57.
        double y = (double) height / displayMetrics.ydpi;
        double inches = AppUtils.diagonalInches(y, 2, Math.pow(x, 2));

        Log.wtf("-this",
                AppUtils.buildLogLine(AppUtils.newBuilder("height : ").append(fragment.pageIndex).append("  Width : "), fragment.sessionIndex, " Inches : ", inches));

        fragment.questionFontSize = fragment.pageIndex * 0.042f;


        // The comparison is strict, so a diagonal of exactly 7.0 takes the larger sizes, 22.68 for
        // the question and 24.3 for the options.
        if (inches < 7) {
            fragment.questionFontSize = 19.721739f;
        } else {
            fragment.questionFontSize = 22.68f;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(fragment.pageIndex).append("  QUESTION FONT SIZE : "), String.valueOf(fragment.questionFontSize), "-this");


        fragment.optionFontSize = 24.300001f;

        if (inches < 7) {
            fragment.optionFontSize = 21.130436f;
        } else {
            fragment.optionFontSize = 24.300001f;
        }

        Log.wtf("-this", "height : " + fragment.pageIndex + "  Q SFONT SIZE : " + fragment.questionFontSize);
        Log.wtf("-this", "QUESTION SIZE : " + fragment.questionView.getText().toString().length());

        // setTextSize with a single float reads the value as scaled pixels (sp), not the raw
        // pixels measured above.
        fragment.questionView.setTextSize(fragment.questionFontSize);
        fragment.option1View.setTextSize(fragment.optionFontSize);
        fragment.option2View.setTextSize(fragment.optionFontSize);
    }
}
