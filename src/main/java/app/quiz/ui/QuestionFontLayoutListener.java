/*
 * Sets the question text and four option texts to fixed sizes chosen by screen diagonal, on each
 * global layout pass while the listener is registered. It records the real pixel height and width,
 * including system bars, in the fragment's screenHeight and screenWidth, then computes width and
 * height in inches from the decor-free metrics and passes them to diagonalInches. Results under 7
 * inches select the smaller pair of sizes. The fragment's context, questionView and option1View
 * through option4View must be set before layout.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

public class QuestionFontLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LeftOptionsScreen fragment;

    public QuestionFontLayoutListener(LeftOptionsScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) fragment.context.getSystemService(Context.WINDOW_SERVICE);

        int sdkInt = Build.VERSION.SDK_INT;

        // Real size of the screen, including system decorations
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // getRealMetrics counts system bars, so these values can be larger than the getMetrics
        // values read below.
        fragment.screenHeight = dm.heightPixels;
        fragment.screenWidth = dm.widthPixels;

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
                AppUtils.buildLogLine(AppUtils.newBuilder("height : ").append(fragment.screenHeight).append("  Width : "), fragment.screenWidth, " Inches : ", inches));

        fragment.questionFontSize = fragment.screenHeight * 0.042f;


        // The comparison is strict: a diagonal of exactly 7.0 gets 22.68 for the question and 24.3
        // for the options, while anything smaller gets 19.72 and 21.13.
        if (inches < 7) {
            fragment.questionFontSize = 19.721739f;
        } else {
            fragment.questionFontSize = 22.68f;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(fragment.screenHeight).append("  QUESTION FONT SIZE : "), String.valueOf(fragment.questionFontSize), "-this");


        fragment.optionFontSize = 24.300001f;

        if (inches < 7) {
            fragment.optionFontSize = 21.130436f;
        } else {
            fragment.optionFontSize = 24.300001f;
        }

        Log.wtf("-this", "height : " + fragment.screenHeight + "  Q SFONT SIZE : " + fragment.questionFontSize);
        Log.wtf("-this", "QUESTION SIZE : " + fragment.questionView.getText().toString().length());

        // setTextSize with a single float reads the value as scaled pixels (sp). All four option
        // views get the same size.
        fragment.questionView.setTextSize(fragment.questionFontSize);
        fragment.option1View.setTextSize(fragment.optionFontSize);
        fragment.option2View.setTextSize(fragment.optionFontSize);
        fragment.option3View.setTextSize(fragment.optionFontSize);
        fragment.option4View.setTextSize(fragment.optionFontSize);
    }
}
