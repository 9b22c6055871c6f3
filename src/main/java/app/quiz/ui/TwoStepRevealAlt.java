/*
 * Reveals the countdown screen's firstView with a jab sound, then secondView 300 ms later via the
 * Handler, and only then calls runNextStep.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class TwoStepRevealAlt implements Runnable {
    public final CountdownScreen screen;
    public final Handler handler;

    public TwoStepRevealAlt(CountdownScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.firstView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.secondView.setVisibility(View.VISIBLE);
                // Kept inside the delayed step so the next step waits until secondView has
                // appeared.
                screen.runNextStep();
            }
        }, 300);
    }
}
