/*
 * Shows cellView1 to cellView4 of a RevealScreenC when run, then posts a second step to the given
 * handler that shows cellView5 to cellView8 and signals onRevealDone; the host learns the reveal
 * is finished only through that call.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Two stages of four views, 300 ms apart, with one jab sound per stage.
 */
public class StaggeredRevealC implements Runnable {
    public final RevealScreenC screen;
    public final Handler handler;

    public StaggeredRevealC(RevealScreenC host, Handler h) {
        screen  = host;
        handler = h;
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
                // Reached only after all eight cells are visible, 300 ms after run started.
                screen.onRevealDone();
            }
        }, 300);
    }
}
