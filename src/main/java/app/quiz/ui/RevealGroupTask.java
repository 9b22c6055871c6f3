/*
 * Reveals a grid of eight cells in two groups. Cells 1 to 4 appear at once with the jab sound,
 * then cells 5 to 8 appear with a second jab 300 ms later, and onRevealDone runs last. The handler
 * must run on the main looper, since views change in the posted step.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class RevealGroupTask implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final RevealScreenC screen;
    public final Handler handler;

    public RevealGroupTask(RevealScreenC screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.cellView1.setVisibility(View.VISIBLE);
        screen.cellView2.setVisibility(View.VISIBLE);
        screen.cellView3.setVisibility(View.VISIBLE);
        screen.cellView4.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.cellView5.setVisibility(View.VISIBLE);
                screen.cellView6.setVisibility(View.VISIBLE);
                screen.cellView7.setVisibility(View.VISIBLE);
                screen.cellView8.setVisibility(View.VISIBLE);
                screen.onRevealDone();
            }
        }, WAIT_INTERVAL);
    }
}
