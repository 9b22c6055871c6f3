/*
 * Shows the audio quiz fragment's four option views in order 1 to 4, each with a jab sound and 300
 * ms apart on the given Handler, then calls startQuestion once the last one is visible.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class ThreeStepReveal implements Runnable {
    public final AudioQuizFragment screen;
    /**
     * Receives the three delayed steps; they are anonymous runnables, so no reference to any
     * single step is kept for removal.
     */
    public final Handler handler; // same shared Handler

    public ThreeStepReveal(AudioQuizFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.option1View.setVisibility(View.VISIBLE);
        // Each later step is posted only from inside the previous one, so the order is fixed and
        // startQuestion comes about 900 ms after run starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.option2View.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.playJabSound();
                        screen.option3View.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.playJabSound();
                                screen.option4View.setVisibility(View.VISIBLE);
                                // Called last, after option4View is visible, so the question
                                // starts only once every option shows.
                                screen.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
