/*
 * On each global layout pass, measures the display and sizes the question text and the four option
 * texts of ComprehensionFourChoicesFragment by a 7-inch threshold. Real pixel height and width go
 * to screenHeight and screenWidth. Width and height in inches from getMetrics go to
 * AppUtils.diagonalInches, and its result, screenInchesF, picks the sizes. The question size is
 * kept in normalTextSize and the option size in highlightTextSize, and both are set on the views
 * before the method returns.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

public class ScreenMetricsListenerTwo implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String THIS = "-this";

    public final ComprehensionFourChoicesFragment activity;

    public ScreenMetricsListenerTwo(ComprehensionFourChoicesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.context.getSystemService(Context.WINDOW_SERVICE);
        // screenHeight and screenWidth receive the real height and width in pixels, system bars
        // included. The inch values below use getMetrics.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        activity.screenHeight = metrics.heightPixels;
        activity.screenWidth = metrics.widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Inches per side are pixels over dots per inch, e.g. 1200 px at 240 dpi gives 5.0.
        double x = (double) dm.widthPixels / dm.xdpi;
        double y = (double) dm.heightPixels / dm.ydpi;
        double screenInchesF = AppUtils.diagonalInches(y, 2.0, Math.pow(x, 2.0));

        Log.wtf(THIS, AppUtils.buildLogLine(AppUtils.newBuilder("height : ").append(activity.screenHeight).append("  Width : "), activity.screenWidth, " Inches : ", screenInchesF));

        activity.normalTextSize = activity.screenHeight * 0.042F;
        // Below 7 inches, e.g. 6.5, the question gets 19.721739; from 7 up it gets 22.68.
        if (screenInchesF < 7.0) {
            activity.normalTextSize = 19.721739F;
        } else {
            activity.normalTextSize = 22.68F;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(activity.screenHeight).append("  QUESTION FONT SIZE : "), String.valueOf(activity.normalTextSize), THIS);

        activity.highlightTextSize = 24.300001F;
        // Options get 21.130436 below 7 inches and 24.300001 otherwise.
        if (screenInchesF < 7.0) {
            activity.highlightTextSize = 21.130436F;
        } else {
            activity.highlightTextSize = 24.300001F;
        }

        Log.wtf(THIS, AppUtils.newBuilder("height : ").append(activity.screenHeight).append("  Q SFONT SIZE : ").append(activity.questionTextSize).toString());
        Log.wtf(THIS, "QUESTION SIZE : " + activity.questionTextView.getText().toString().length());
        activity.questionTextView.setTextSize(activity.normalTextSize);

        // All four options get one size, so they stay matched.
        activity.optionTextView1.setTextSize(activity.highlightTextSize);
        activity.optionTextView2.setTextSize(activity.highlightTextSize);
        activity.optionTextView3.setTextSize(activity.highlightTextSize);
        activity.optionTextView4.setTextSize(activity.highlightTextSize);

    }

}
