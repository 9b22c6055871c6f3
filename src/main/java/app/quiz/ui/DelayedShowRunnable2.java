package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows option 1 at once and option 2 300 ms later, with a jab sound each time.
 */
public class DelayedShowRunnable2 implements Runnable {
    public final ImageOptionsScreen screen;
    public final Handler handler;

    public DelayedShowRunnable2(ImageOptionsScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.option1View.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.option2View.setVisibility(View.VISIBLE);
                // Starts the question only after both options are visible.
                screen.startQuestion();
            }
        }, 300);
    }
}
