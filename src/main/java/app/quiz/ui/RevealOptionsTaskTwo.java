package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows the second option and its answer first, then the first pair 300 ms later, then calls
 * onRevealDone. This is the reverse of RevealOptionsTask2.
 */
public class RevealOptionsTaskTwo implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final LabellingTwoOptionsFragment screen;
    public final Handler handler;

    public RevealOptionsTaskTwo(LabellingTwoOptionsFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.resetStep();
        screen.option2TextView.setVisibility(View.VISIBLE);
        screen.answer2TextView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.resetStep();
                screen.option1TextView.setVisibility(View.VISIBLE);
                screen.answer1TextView.setVisibility(View.VISIBLE);
                screen.onRevealDone();
            }
        }, WAIT_INTERVAL);
    }
}
