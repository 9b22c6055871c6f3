package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals first to fourth view one at a time, each with a jab sound, 300 ms apart.
 */
public class ThreeStepReveal implements Runnable {
    public final FontScaleScreen screen;
    public final Handler handler; // same shared Handler

    public ThreeStepReveal(FontScaleScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.firstView.setVisibility(View.VISIBLE);
        // Each later step is posted only from inside the previous one, so the order is fixed and
        // runNextStep comes about 900 ms after run starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.secondView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.playJabSound();
                        screen.thirdView.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.playJabSound();
                                screen.fourthView.setVisibility(View.VISIBLE);
                                screen.runNextStep();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
