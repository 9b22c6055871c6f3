package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows the first option and its answer together, then the second pair 300 ms later, then calls
 * onRevealDone. RevealOptionsTaskTwo uses the reverse order. Views change on the handler's thread.
 */
public class RevealOptionsTask2 implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final LabellingTwoOptionsFragment screen;
    public final Handler handler;

    public RevealOptionsTask2(LabellingTwoOptionsFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.resetStep();
        screen.option1TextView.setVisibility(View.VISIBLE);
        screen.answer1TextView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.resetStep();
                screen.option2TextView.setVisibility(View.VISIBLE);
                screen.answer2TextView.setVisibility(View.VISIBLE);
                screen.onRevealDone();
            }
        }, WAIT_INTERVAL);
    }
}
