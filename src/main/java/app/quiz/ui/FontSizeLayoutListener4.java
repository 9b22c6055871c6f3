/*
 * Runs on each global layout pass and sizes ChoiceFragment's question text and four option texts
 * from the screen's physical diagonal. It stores the real pixel height and width in questionIndex
 * and attemptCount. It then computes the diagonal in inches from the display metrics and the dots
 * per inch, and picks one of two fixed size pairs split at 7 inches.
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
public class FontSizeLayoutListener4 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChoiceFragment owner;

    public FontSizeLayoutListener4(ChoiceFragment ms2mq) {
        owner = ms2mq;
    }

    @Override
    public void onGlobalLayout() {

        DisplayMetrics sm1 = new DisplayMetrics();

        WindowManager wm = (WindowManager) owner.appContext.getSystemService(Context.WINDOW_SERVICE);
        // Below API 17 no real metrics are read, and questionIndex and attemptCount keep their
        // earlier values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            wm.getDefaultDisplay().getRealMetrics(sm1);
            owner.questionIndex = sm1.heightPixels;
            owner.attemptCount = sm1.widthPixels;

        }


        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        double wi=(double)w/(double)dm.xdpi;
        double hi=(double)h/(double)dm.ydpi;
        double x = Math.pow(wi,2);
        double y = Math.pow(hi,2);
        // Example: 1080 by 1920 pixels at 420 dpi gives 2.57 by 4.57 inches and a diagonal of
        // about 5.25 inches.
        final double screenInches = Math.sqrt(x + y);
        Log.wtf("-this", "height : " + owner.questionIndex + "  Width : " + owner.attemptCount + " Inches : " + screenInches);
        owner.textSize = 0.028f * ((float) owner.questionIndex);

        // The final option size depends only on the diagonal. The 5.25-inch example gets 20.16,
        // and any screen of 7 inches or more gets 22.400002.
        if (screenInches < 7.0) {
            owner.textSize = 20.16f;

        } else {
            owner.textSize = 22.400002f;

        }
        Log.wtf("-this", "height : " + owner.questionIndex + "  FONT SIZE : " + owner.textSize);
        float textsize = (float) owner.questionIndex;
        float f = 23.199999f;

        if (screenInches < 7.0) {
            f = 16.929728f;

        } else {
            f = 23.199999f;

        }
        Log.wtf("-this", "height : " + owner.questionIndex + "  Q SFONT SIZE : " + f);
        Log.wtf("-this", "QUESTION SIZE : " + owner.questionText.getText().toString().length());
        // setTextSize(float) takes scaled pixels, so these sizes also follow the user's font
        // scale.
        owner.questionText.setTextSize(f);
        owner.option1Text.setTextSize(owner.textSize);
        owner.option2Text.setTextSize(owner.textSize);
        owner.option3Text.setTextSize(owner.textSize);
        owner.option4Text.setTextSize(owner.textSize);

    }
}
