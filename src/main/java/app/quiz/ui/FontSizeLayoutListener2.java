/*
 * Global-layout callback that sizes the countdown screen's text. It stores the full display size
 * on the activity and estimates the screen diagonal in inches from the app display metrics. From
 * that estimate it picks a body font size and a question font size, and applies them to the
 * question view and the two other text views.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

public class FontSizeLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CountdownScreen target;

    public FontSizeLayoutListener2(CountdownScreen activity) {
        this.target = activity;
    }

    @Override
    public void onGlobalLayout() {

        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) target.context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes the system bars, so screenHeight and screenWidth are the whole
        // panel in pixels.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        CountdownScreen activity = target;
        activity.screenHeight = metrics.heightPixels;
        activity.screenWidth = metrics.widthPixels;
        final DisplayMetrics metricsb = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metricsb);

        // Inches come from the app-area metrics divided by the per-axis dpi; 1920 px at 480 ydpi
        // gives 4.0 inches.
        double yInches = (double) metricsb.heightPixels / metricsb.ydpi;
        double xInches = (double) metricsb.widthPixels / metricsb.xdpi;

        double diagonalInches = AppUtils.diagonalInches(yInches, 2, Math.pow(xInches, 2));

        Log.wtf("-this", AppUtils.buildLogLine(AppUtils.newBuilder("height : ").append(activity.screenHeight).append("  Width : "), activity.screenWidth, " Inches : ", diagonalInches));

        activity.fontSize = activity.screenHeight * .0280f;

        // Below 7 inches the body size becomes 11.2 × 1.8 = 20.16, otherwise 22.4, replacing the
        // height-based value set just above.
        if (diagonalInches < 7) {
            activity.fontSize = 11.2f * 1.8f;
        } else {
            activity.fontSize = 22.400002f;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(activity.screenHeight).append("  FONT SIZE : "), String.valueOf(activity.fontSize), "-this");

        float questionFontSize = 22f;

        if (diagonalInches < 7) {
            questionFontSize = 16.929728f;
        } else {
            questionFontSize = 23.199999f;
        }

        Log.wtf("-this", AppUtils.newBuilder("height : ").append(activity.screenHeight).append("  Q SFONT SIZE : ").append(questionFontSize).toString());
        Log.wtf("-this", "QUESTION SIZE : " + activity.questionView.getText().toString().length());
        //apply font size to text views
        activity.questionView.setTextSize(questionFontSize);
        activity.firstView.setTextSize(activity.fontSize);
        activity.secondView.setTextSize(activity.fontSize);

    }
}
