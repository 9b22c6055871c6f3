package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows option2View, then option1View 300 ms later. startDemo is called only after that, so the
 * demo begins with both options visible.
 */
public class DelayedRevealTask implements Runnable {
    public final FillInTheBlankFragment screen;
    public final Handler handler;

    public DelayedRevealTask(FillInTheBlankFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.resetStep();
        screen.option2View.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.resetStep();
                screen.option1View.setVisibility(View.VISIBLE);
                screen.startDemo();
            }
        }, 300);
    }
}
