/*
 * On each global layout pass, reads the display size and picks question and option text sizes for
 * ComprehensionTwoChoicesFragment by a 7-inch threshold. The real pixel height and width go to
 * sessionStep and sessionCount. Width and height in inches from the usable area are passed to
 * AppUtils.diagonalInches, and its result, screenInchesF, selects the small-screen or large-screen
 * sizes. The chosen sizes are stored on the fragment and set on questionText, option1Text and
 * option2Text.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

/**
 * Adjusts text sizes based on the screen diagonal.
 */
public class ResponsiveTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String THIS = "-this";

    public final ComprehensionTwoChoicesFragment screen;

    public ResponsiveTextLayoutListener(ComprehensionTwoChoicesFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) screen.context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics counts system bars; the inch values below use getMetrics instead.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        screen.sessionStep = metrics.heightPixels;
        screen.sessionCount = metrics.widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels over dots per inch, e.g. 1080 px at 400 dpi gives 2.7 inches.
        double x = (double) dm.widthPixels / dm.xdpi;
        double y = (double) dm.heightPixels / dm.ydpi;
        double screenInchesF = AppUtils.diagonalInches(y, 2.0, Math.pow(x, 2.0));

        Log.wtf(THIS, AppUtils.buildLogLine(AppUtils.newBuilder("height : ").append(screen.sessionStep).append("  Width : "), screen.sessionCount, " Inches : ", screenInchesF));

        screen.questionTextSize = screen.sessionStep * 0.042F;
        // A screen under 7 inches, e.g. 6.0, gets 19.721739; 7.0 and above get 22.68.
        if (screenInchesF < 7.0) {
            screen.questionTextSize = 19.721739F;
        } else {
            screen.questionTextSize = 22.68F;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(screen.sessionStep).append("  QUESTION FONT SIZE : "), String.valueOf(screen.questionTextSize), THIS);

        screen.optionTextSize = 24.300001F;
        if (screenInchesF < 7.0) {
            screen.optionTextSize = 21.130436F;
        } else {
            screen.optionTextSize = 24.300001F;
        }

        Log.wtf(THIS, AppUtils.newBuilder("height : ").append(screen.sessionStep).append("  Q SFONT SIZE : ").append(screen.titleTextSize).toString());
        Log.wtf(THIS, "QUESTION SIZE : " + screen.questionText.getText().toString().length());
        screen.questionText.setTextSize(screen.questionTextSize);
        float questionBigFontSize;
        // Same 7-inch rule; this size is only written to the log here.
        if (screenInchesF < 7.0) {
            questionBigFontSize = 32.869564F;
        } else {
            questionBigFontSize = 37.8F;
        }

        Log.wtf(THIS, AppUtils.newBuilder("height : ").append(screen.sessionStep).append("  QuestionBig  FONT SIZE : ").append(questionBigFontSize).toString());

        // Both options get one size, so they stay matched.
        screen.option1Text.setTextSize(screen.optionTextSize);
        screen.option2Text.setTextSize(screen.optionTextSize);

    }

}
