package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals option4View down to option1View, 300 ms apart, then calls onRevealDone. This is the reverse
 * of RevealSequenceTask.
 */
public class RevealChainTask implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final LeftOptionsScreen screen;
    public final Handler handler;

    public RevealChainTask(LeftOptionsScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.resetStep();
        screen.option4View.setVisibility(View.VISIBLE);

        // Each delay starts when the previous step runs, so onRevealDone comes 900 ms after
        // option4View appears. The handler must run on the main looper, since views change here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.resetStep();
                screen.option3View.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.resetStep();
                        screen.option2View.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.resetStep();
                                screen.option1View.setVisibility(View.VISIBLE);
                                screen.onRevealDone();
                            }
                        }, WAIT_INTERVAL);
                    }
                }, WAIT_INTERVAL);
            }
        }, WAIT_INTERVAL);
    }
}
