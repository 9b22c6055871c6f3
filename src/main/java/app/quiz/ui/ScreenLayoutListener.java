package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util.AppUtils;

public class ScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuizQuestionFragment screen;

    public ScreenLayoutListener(QuizQuestionFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // Real metrics include system bars and give the stored screen size; the plain metrics
        // below give the window size used for the diagonal.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) screen.context.getSystemService(Context.WINDOW_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // x is the squared width in inches and y the unsquared height; e.g. 1080 px at 420 dpi
        // gives 2.57 in, so x is about 6.61.
        double x = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
        double y = (double) dm.heightPixels / dm.ydpi;

        // diagonal size of the screen in inches
        double screenInches = AppUtils.diagonalInches(y, 2, x);
        Log.wtf("-this", AppUtils.buildLogLine(AppUtils.newBuilder("height : ").append(screenHeight).append("  Width : "), screenWidth, " Inches : ", screenInches));

        screen.textSize = (float) (((screenHeight) * (0.028f)));


        // Screens under 7 inches diagonal get the smaller option and question sizes; exactly 7
        // counts as large.
        if (screenInches < 7) {
            screen.textSize = 16.800001f;
        } else {
            screen.textSize = 22.400002f;
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("height : ").append(screenHeight).append("  FONT SIZE : "), String.valueOf(screen.textSize), "-this");

        int height = screenHeight;
        float qSize;

        if (screenInches < 7) {
            qSize = 16.929728f;
        } else {
            qSize = 23.199999f;
        }

        Log.wtf("-this", AppUtils.newBuilder("height : ").append(screenHeight).append("  Q SFONT SIZE : ").append(qSize).toString());
        Log.wtf("-this", new StringBuilder().append("QUESTION SIZE : ").append(screen.questionView.getText().toString().length()).toString());

        // Sizes are in sp, the default unit of setTextSize.
        screen.questionView.setTextSize(qSize);
        screen.option1View.setTextSize(screen.textSize);
        screen.option2View.setTextSize(screen.textSize);

    }
}
