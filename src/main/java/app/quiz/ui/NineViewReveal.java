package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals four rows of three views top to bottom, 300 ms apart, with one jab sound per row.
 */
public class NineViewReveal implements Runnable {
    public final RevealScreenB screen;
    public final Handler handler; // same shared Handler

    public NineViewReveal(RevealScreenB screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Row 1 (top).
        screen.playJabSound();
        // All three views of a row change in the same task, so they appear together.
        screen.topLeftView.setVisibility(View.VISIBLE);
        screen.topCenterView.setVisibility(View.VISIBLE);
        screen.topRightView.setVisibility(View.VISIBLE);

        // Each row is posted from inside the previous one, so rows never show out of order.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Row 2.
                screen.playJabSound();
                screen.midLeftView.setVisibility(View.VISIBLE);
                screen.midCenterView.setVisibility(View.VISIBLE);
                screen.midRightView.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Row 3.
                        screen.playJabSound();
                        screen.lowLeftView.setVisibility(View.VISIBLE);
                        screen.lowCenterView.setVisibility(View.VISIBLE);
                        screen.lowRightView.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Row 4 (bottom), then finish the reveal.
                                screen.playJabSound();
                                screen.bottomLeftView.setVisibility(View.VISIBLE);
                                screen.bottomCenterView.setVisibility(View.VISIBLE);
                                screen.bottomRightView.setVisibility(View.VISIBLE);

                                // Runs about 900 ms after run starts, only once every row is
                                // visible.
                                screen.finishReveal();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
