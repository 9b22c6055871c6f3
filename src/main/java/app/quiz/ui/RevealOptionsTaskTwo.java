package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows the second option and its answer first, then the first pair 300 ms later, then calls
 * runDemoStep. This is the reverse of RevealOptionsTask2.
 */
public class RevealOptionsTaskTwo implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final ResultScreen screen;
    public final Handler handler;

    public RevealOptionsTaskTwo(ResultScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.optionViewTwo.setVisibility(View.VISIBLE);
        screen.answerTwoTextVeiw.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.optionViewOne.setVisibility(View.VISIBLE);
                screen.answerOneTextView.setVisibility(View.VISIBLE);
                screen.runDemoStep();
            }
        }, WAIT_INTERVAL);
    }
}
