package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows the first option and its answer together, then the second pair 300 ms later, then calls
 * runDemoStep. RevealOptionsTaskTwo uses the reverse order. Views change on the handler's thread.
 */
public class RevealOptionsTask2 implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final ResultScreen screen;
    public final Handler handler;

    public RevealOptionsTask2(ResultScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.optionViewOne.setVisibility(View.VISIBLE);
        screen.answerOneTextView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.optionViewTwo.setVisibility(View.VISIBLE);
                screen.answerTwoTextVeiw.setVisibility(View.VISIBLE);
                screen.runDemoStep();
            }
        }, WAIT_INTERVAL);
    }
}
