/*
 * Shows the fragment's four options one after another, 300 ms apart, each with the jab sound. It
 * then calls startQuestion. Each step posts the next one on the same handler, so the fourth option
 * appears 900 ms after the first.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class SequentialRevealTask2 implements Runnable {
    public final AudioQuizFragment fragment;
    public final Handler handler;

    public SequentialRevealTask2(AudioQuizFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();
        fragment.option1View.setVisibility(View.VISIBLE);
        // Each delay starts only after the step before it has run, so the options always appear in
        // order 1 to 4, even if a step is held up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();
                fragment.option2View.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.playJabSound();
                        fragment.option3View.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.playJabSound();
                                fragment.option4View.setVisibility(View.VISIBLE);
                                // startQuestion runs only after all four options are visible, so
                                // the question never starts with an option still hidden.
                                fragment.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
