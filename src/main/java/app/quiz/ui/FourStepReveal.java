package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Same reveal as ThreeStepReveal but bottom-up, fourth view to first, 300 ms apart with a jab
 * sound each.
 */
public class FourStepReveal implements Runnable {
    public final AudioQuizFragment screen;
    public final Handler handler; // same shared Handler instance

    public FourStepReveal(AudioQuizFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Step 1: fourth view
        screen.playJabSound();
        screen.option4View.setVisibility(View.VISIBLE);
        // Nesting keeps the order; startQuestion comes about 900 ms after run, once all four are
        // shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Step 2: third view
                screen.playJabSound();
                screen.option3View.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Step 3: second view
                        screen.playJabSound();
                        screen.option2View.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Step 4: first view, then the next step
                                screen.playJabSound();
                                screen.option1View.setVisibility(View.VISIBLE);
                                screen.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
