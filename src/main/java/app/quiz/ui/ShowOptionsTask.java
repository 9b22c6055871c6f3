/*
 * Reveals the RevealScreenC grid in two rows with a jab sound for each. Cells 5–8 appear together
 * at once, then cells 1–4 appear together 300 ms later on the given handler.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class ShowOptionsTask implements Runnable {

    public final RevealScreenC screen;
    public final Handler handler;

    public ShowOptionsTask(RevealScreenC screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.cellView5.setVisibility(View.VISIBLE);
        screen.cellView6.setVisibility(View.VISIBLE);
        screen.cellView7.setVisibility(View.VISIBLE);
        screen.cellView8.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                screen.playJabSound();
                screen.cellView1.setVisibility(View.VISIBLE);
                screen.cellView2.setVisibility(View.VISIBLE);
                screen.cellView3.setVisibility(View.VISIBLE);
                screen.cellView4.setVisibility(View.VISIBLE);
                // onRevealDone is called only after all eight cells are visible, so anything it
                // starts follows the full reveal.
                screen.onRevealDone();
            }
        }, 300);
    }
}
