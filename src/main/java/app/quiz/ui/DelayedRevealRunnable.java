/*
 * Reveals the two answer options one after the other, each with a jab sound. The first option's
 * text and image appear at once, and the second option's appear 300 ms later.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class DelayedRevealRunnable implements Runnable {
    public final ComprehensionTwoChoicesFragment screen;
    public final Handler handler;

    public DelayedRevealRunnable(ComprehensionTwoChoicesFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.option1Text.setVisibility(View.VISIBLE);
        screen.option1Image.setVisibility(View.VISIBLE);
        // The handler delay spaces the two reveals apart.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.option2Text.setVisibility(View.VISIBLE);
                screen.option2Image.setVisibility(View.VISIBLE);
                // The question starts only once both options are visible.
                screen.startQuestion();
            }
        }, 300);
    }
}
