package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals option1View to option4View one at a time, 300 ms apart, then calls onRevealDone.
 * RevealChainTask runs the same steps in reverse order.
 */
public class RevealSequenceTask implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final LeftOptionsScreen screen;
    public final Handler handler;

    public RevealSequenceTask(LeftOptionsScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.resetStep();
        screen.option1View.setVisibility(View.VISIBLE);

        // Each step is posted from inside the previous one, so onRevealDone fires 900 ms after
        // option1View appears. Views change here, so the handler must use the main looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.resetStep();
                screen.option2View.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.resetStep();
                        screen.option3View.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.resetStep();
                                screen.option4View.setVisibility(View.VISIBLE);
                                screen.onRevealDone();
                            }
                        }, WAIT_INTERVAL);
                    }
                }, WAIT_INTERVAL);
            }
        }, WAIT_INTERVAL);
    }
}
