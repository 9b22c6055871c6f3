/*
 * On each global layout pass, measures the display and stores screen size and font sizes on the
 * fragment. Full-screen real metrics fill screenHeight and screenWidth. App-area pixels divided by
 * dots per inch give physical width and height, which feed AppUtils.diagonalInches. A 7.0-inch
 * cutoff then chooses the phone or the larger question and option font sizes.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import app.util.AppUtils;

public class BigQuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final OrdinaryMcqMathsFragment target;

    public BigQuestionLayoutListener(OrdinaryMcqMathsFragment target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) target.context.getSystemService(Context.WINDOW_SERVICE);

        // Real metrics include system bars, so these values can exceed the app-area metrics read
        // below.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        target.screenHeight = metrics.heightPixels;
        target.screenWidth = metrics.widthPixels;


        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);



        int px = displayMetrics.widthPixels;
        int pyx = displayMetrics.heightPixels;
        // For example, 1080 px at 420 dpi gives about 2.57 inches.
        double x = (double) px / (double) displayMetrics.xdpi;
        double y = (double) pyx / (double) displayMetrics.ydpi;
        double p1 = Math.pow(x, 2);
        double inches = AppUtils.diagonalInches(y, 2, p1);
        target.questionFontSize = target.screenHeight * 0.042f;
        if (inches < 7.0) {
            // Phone
            target.questionFontSize = 19.721739f;
        } else {
            target.questionFontSize = 22.68f;
        }


        target.optionFontSize =  24.300001f;
        if (inches < 7.0) {
            // Phone
            target.optionFontSize =21.130436F;
        } else {
            target.optionFontSize = 24.300001f;
        }

    }



}
