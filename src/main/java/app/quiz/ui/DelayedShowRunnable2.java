/*
 * Does the same staggered reveal as the image version but shows only the option texts. Option one
 * appears first, and option two follows 300 ms later.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class DelayedShowRunnable2 implements Runnable {
    public final ComprehensionTwoChoicesFragment screen;
    public final Handler handler;

    public DelayedShowRunnable2(ComprehensionTwoChoicesFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.option1Text.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.option2Text.setVisibility(View.VISIBLE);
                // The question is started only after the second option has appeared.
                screen.startQuestion();
            }
        }, 300);
    }
}
