/*
 * Reveals RevealScreenA's four text views from first to fourth, each with a jab sound and 300 ms
 * apart on the given Handler, then starts the question once the fourth is shown.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class FourStepRevealAlt implements Runnable {
    public final RevealScreenA screen;
    /**
     * Receives the three delayed steps; they are anonymous runnables, so no reference to any
     * single step is kept for removal.
     */
    public final Handler handler;

    public FourStepRevealAlt(RevealScreenA screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.firstTextView.setVisibility(View.VISIBLE);
        // Each step is posted from inside the previous one; startQuestion comes about 900 ms after
        // run starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.secondTextView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.playJabSound();
                        screen.thirdTextView.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.playJabSound();
                                screen.fourthTextView.setVisibility(View.VISIBLE);
                                // Called only after all four text views are visible, so the
                                // question never starts with an option still hidden.
                                screen.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
