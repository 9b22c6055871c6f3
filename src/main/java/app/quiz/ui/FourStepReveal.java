package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Same reveal as ThreeStepReveal but bottom-up, fourth view to first, 300 ms apart with a jab
 * sound each.
 */
public class FourStepReveal implements Runnable {
    public final FontScaleScreen screen;
    public final Handler handler; // same shared Handler instance

    public FourStepReveal(FontScaleScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Step 1: fourth view
        screen.playJabSound();
        screen.fourthView.setVisibility(View.VISIBLE);
        // Nesting keeps the order; runNextStep comes about 900 ms after run, once all four are
        // shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Step 2: third view
                screen.playJabSound();
                screen.thirdView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Step 3: second view
                        screen.playJabSound();
                        screen.secondView.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Step 4: first view, then the next step
                                screen.playJabSound();
                                screen.firstView.setVisibility(View.VISIBLE);
                                screen.runNextStep();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
