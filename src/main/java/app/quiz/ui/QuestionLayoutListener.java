/*
 * On each global layout pass, sizes the question view and four option views on the screen to suit
 * the display. Real metrics fill screenHeight and screenWidth. App-area pixels divided by dots per
 * inch give physical width and height, which feed AppUtils.diagonalInches. Below 7.0 the phone
 * font sizes are used, otherwise the larger ones. Both sizes are stored on the screen, applied to
 * its views and logged.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import app.util.AppUtils;

public class QuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final LeftOptionsScreen target;

    public QuestionLayoutListener(LeftOptionsScreen target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) target.context.getSystemService(Context.WINDOW_SERVICE);

        // Real metrics include system bars, so the logged height can exceed the app-area height
        // used for the inch estimate.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        target.screenHeight = metrics.heightPixels;
        target.screenWidth = metrics.widthPixels;


        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);



        int px = displayMetrics.widthPixels;
        int pyx = displayMetrics.heightPixels;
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
        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(target.screenHeight).append("  QUESTION FONT SIZE : "), String.valueOf(target.questionFontSize), "-this");


        target.optionFontSize =  24.300001f;
        if (inches < 7.0) {
            // Phone
            target.optionFontSize =21.130436F;
        } else {
            target.optionFontSize = 24.300001f;
        }

        // Single-argument setTextSize takes scaled pixels, so these sizes follow the user's font
        // scale.
        target.questionView.setTextSize(target.questionFontSize);

        target.option1View.setTextSize(target.optionFontSize);
        target.option2View.setTextSize(target.optionFontSize);
        target.option3View.setTextSize(target.optionFontSize);
        target.option4View.setTextSize(target.optionFontSize);


        // Logs questionBigFontSize as the screen holds it; this method does not set it.
        AppUtils.appendAndLog(new StringBuilder().append("height : ").append(target.screenHeight).append("  QuestionBig  FONT SIZE : "), String.valueOf(target.questionBigFontSize), "-this");

    }

}
