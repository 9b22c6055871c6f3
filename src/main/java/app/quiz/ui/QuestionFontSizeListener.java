/*
 * Sizes ComprehensionTwoChoicesFragment's question text and two option texts whenever a global
 * layout pass runs. Real pixel height and width go into sessionStep and sessionCount. The diagonal
 * in inches comes from the display metrics divided by dots per inch on each axis, and a 7-inch
 * threshold picks the question and option sizes.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Sets the question and option text sizes from the screen metrics on global layout.
 */
public class QuestionFontSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ComprehensionTwoChoicesFragment owner;

    public QuestionFontSizeListener(ComprehensionTwoChoicesFragment cq2) {
        owner = cq2;
    }

    @Override
    public void onGlobalLayout() {
        // The real metrics exist only on API 17 and up. Below that, sessionStep and sessionCount
        // keep their earlier values.
        DisplayMetrics sm1 = new DisplayMetrics();
        WindowManager wm = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealMetrics(sm1);
            owner.sessionStep = sm1.heightPixels;
            owner.sessionCount = sm1.widthPixels;
        }

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        double wi = (double) w / (double) dm.xdpi;
        double hi = (double) h / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        // Example: 1200 by 1920 pixels at 213 dpi on both axes gives 5.63 by 9.01 inches, a
        // diagonal near 10.6 inches.
        final double screenInches = Math.sqrt(x + y);
        Log.wtf("-this", "height : " + owner.sessionStep + "  Width : " + owner.sessionCount + " Inches : " + screenInches);
        owner.questionTextSize = 0.042f * ((float) owner.sessionStep);

        // Below 7 inches the question gets 19.721739 and the options 21.130436. The 10.6-inch
        // example takes the else branches, 22.68 and 24.300001.
        if (screenInches < 7.0) {
            owner.questionTextSize = 19.721739f;

        } else {
            owner.questionTextSize = 22.68f;


        }
        Log.wtf("-this", "height : " + owner.sessionStep + "  QUESTION FONT SIZE : " + owner.questionTextSize);

        owner.optionTextSize = 24.300001f;

        if (screenInches < 7.0) {
            owner.optionTextSize = 21.130436f;

        } else {
            owner.optionTextSize = 24.300001f;

        }


        // titleTextSize is only read for this log; this listener never assigns it.
        Log.wtf("-this", "height : " + owner.sessionStep + "  Q SFONT SIZE : " + owner.titleTextSize);
        Log.wtf("-this", "QUESTION SIZE : " + owner.questionText.getText().toString().length());

        // Units are scaled pixels, as setTextSize(float) uses them.
        owner.questionText.setTextSize(owner.questionTextSize);
        owner.option1Text.setTextSize(owner.optionTextSize);
        owner.option2Text.setTextSize(owner.optionTextSize);
    }
}
