/*
 * On each global layout pass, measures the display and sets text sizes on
 * ComprehensionTwoChoicesFragment by a 7-inch threshold. Real pixel height and width go into
 * sessionStep and sessionCount. The usable width and height in inches feed
 * AppUtils.diagonalInches, and its result, screenInchesF, picks between a small-screen and a
 * large-screen size. The option size is stored in optionTextSize and the question size is set
 * straight on questionText; unlike ResponsiveTextLayoutListener, it sets no option text views.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

public class ScreenMetricsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String THIS = "-this";

    public final ComprehensionTwoChoicesFragment activity;

    public ScreenMetricsListener(ComprehensionTwoChoicesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.context.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include system bars and fill sessionStep and sessionCount. The inch values
        // below use the app-usable area from getMetrics.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        activity.sessionStep = metrics.heightPixels;
        activity.sessionCount = metrics.widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels over dots per inch, e.g. 720 px at 320 dpi gives 2.25 inches.
        double x = (double) dm.widthPixels / dm.xdpi;
        double y = (double) dm.heightPixels / dm.ydpi;
        double screenInchesF = AppUtils.diagonalInches(y, 2.0, Math.pow(x, 2.0));

        Log.wtf(THIS, AppUtils.buildLogLine(AppUtils.newBuilder("height : ").append(activity.sessionStep).append("  Width : "), activity.sessionCount, " Inches : ", screenInchesF));

        activity.optionTextSize = activity.sessionStep * 0.028F;
        // Under 7 inches, e.g. 5.5, the option size is 20.16; otherwise it is 22.400002.
        if (screenInchesF < 7.0) {
            activity.optionTextSize = 20.16F;
        } else {
            activity.optionTextSize = 22.400002F;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(activity.sessionStep).append("  FONT SIZE : "), String.valueOf(activity.optionTextSize), THIS);
        int fontSize = activity.sessionStep;

        float questionTextSize;
        // Question text follows the same threshold: 16.929728 below 7 inches, 23.199999 from 7 up.
        if (screenInchesF < 7.0) {
            questionTextSize = 16.929728F;
        } else {
            questionTextSize = 23.199999F;
        }

        Log.wtf(THIS, AppUtils.newBuilder("height : ").append(activity.sessionStep).append("  Q SFONT SIZE : ").append(questionTextSize).toString());
        Log.wtf(THIS, "QUESTION SIZE : " + activity.questionText.getText().toString().length());
        activity.questionText.setTextSize(questionTextSize);
        float questionBigFontSize;
        // Computed by the same rule and only written to the log.
        if (screenInchesF < 7.0) {
            questionBigFontSize = 32.869564F;
        } else {
            questionBigFontSize = 37.8F;
        }

        Log.wtf(THIS, AppUtils.newBuilder("height : ").append(activity.sessionStep).append("  QuestionBig  FONT SIZE : ").append(questionBigFontSize).toString());

    }

}
