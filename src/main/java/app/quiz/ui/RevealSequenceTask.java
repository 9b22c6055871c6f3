package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals cellView1 to cellView4 one at a time, 300 ms apart, then calls onRevealDone.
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
        screen.cellView1.setVisibility(View.VISIBLE);

        // Each step is posted from inside the previous one, so onRevealDone fires 900 ms after
        // cellView1 appears. Views change here, so the handler must use the main looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.resetStep();
                screen.cellView2.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.resetStep();
                        screen.cellView3.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.resetStep();
                                screen.cellView4.setVisibility(View.VISIBLE);
                                screen.onRevealDone();
                            }
                        }, WAIT_INTERVAL);
                    }
                }, WAIT_INTERVAL);
            }
        }, WAIT_INTERVAL);
    }
}
