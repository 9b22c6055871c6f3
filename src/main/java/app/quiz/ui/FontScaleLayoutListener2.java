/*
 * Sets text sizes on the fragment's question, option and target views each time the view tree
 * finishes a layout pass. It reads the real display size into the fragment's screenHeight and
 * screenWidth. It then takes per-axis inches from the plain display metrics and passes them to
 * AppUtils.diagonalInches, and compares the result with 7. Each size is first computed from
 * screenHeight, then replaced by a fixed value picked by that comparison, so only the comparison
 * decides the sizes that are applied. The listener does not unregister itself here, so all of this
 * repeats on every layout pass.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.TestActivity;

public class FontScaleLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    // Outer reference
    public final DragTextBoxToPicture2OptionsFragment fragment;

    public FontScaleLayoutListener2(DragTextBoxToPicture2OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) fragment.context.getSystemService(Context.WINDOW_SERVICE);

        // getRealMetrics exists only from API 17, so on older devices screenHeight and screenWidth
        // keep whatever values the fragment already held.
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(metrics);

            fragment.screenHeight = metrics.heightPixels;
            fragment.screenWidth = metrics.widthPixels;

        }

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        int x1 = dm.widthPixels;
        int y1 = dm.heightPixels;
        // Inches per axis are pixels divided by dots per inch, so 1080 px at 360 dpi gives 3.0
        // inches.
        double wi = (double) x1 / (double) dm.xdpi;
        double hi = (double) y1 / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double screenInches = AppUtils.diagonalInches(hi, 2.0, x);

        Log.wtf("-this", "height : " + fragment.screenHeight + "  Width : " + fragment.screenWidth + " Inches : " + screenInches);

        // This height-based value is always overwritten just below: a result under 7 gives 20.16,
        // and any other result gives 22.4.
        fragment.fontSize = (float) ((float) fragment.screenHeight * (0.028));

        if (screenInches < 7) {
            fragment.fontSize = (float) 20.16;
        } else {
            fragment.fontSize = 22.400002F;
        }
        Log.wtf("-this", "height : " + fragment.screenHeight + "  FONT SIZE : " + fragment.fontSize);

        float SFontSize;
        SFontSize = (float) ((float) fragment.screenHeight * (0.0374));

        if (screenInches < 7) {
            SFontSize = (float) 16.929728;
        } else {
            SFontSize = 23.199999F;
        }
        Log.wtf("-this", "height : " + fragment.screenHeight + "  Q SFONT SIZE : " + SFontSize);
        Log.wtf("-this", "QUESTION SIZE : " + fragment.questionText.getText().toString().length());
        // setTextSize(float) takes scaled pixels (sp), so the fixed 16.93 or 23.2 is further
        // scaled by the user's font setting.
        fragment.questionText.setTextSize(SFontSize);



        SFontSize = (float) ((float) fragment.screenHeight * (0.0675));
        if (screenInches < 7) {
            SFontSize = 32.869564F;
        } else {
            SFontSize = (float) 37.8;
        }
        Log.wtf("-this", "height : " + fragment.screenHeight + "  QuestionBig  FONT SIZE : " + SFontSize);

        // Both draggable options and both targets share one size, so their text matches when an
        // option is dropped on a target.
        fragment.optionText1.setTextSize(fragment.fontSize);
        fragment.optionText2.setTextSize(fragment.fontSize);
        fragment.optionTarget1.setTextSize(fragment.fontSize);
        fragment.optionTarget2.setTextSize(fragment.fontSize);

        int x2 = TestActivity.screenWidth;

        int y2 = TestActivity.screenHeight;
    }
}
