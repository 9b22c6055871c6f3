/*
 * Shows option2View, then option1View 300 ms later on the given Handler, each with a jab sound,
 * and starts the demo once both are visible.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class TwoStepReveal implements Runnable {
    public final TimerScreen screen;
    public final Handler handler;

    public TwoStepReveal(TimerScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.option2View.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.option1View.setVisibility(View.VISIBLE);
                // Runs only after both option views are visible.
                screen.runDemo();
            }
        }, 300);
    }
}
