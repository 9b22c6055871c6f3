/*
 * Reveals the four options one at a time, each with the jab sound, by chaining three 300 ms
 * postDelayed calls on the same handler, so option1View appears at once and option4View appears
 * about 900 ms later, followed by startQuestion.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class StaggeredRevealTask2 implements Runnable {
    public final AudioQuizFragment fragment;
    public final Handler handler;

    public StaggeredRevealTask2(AudioQuizFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();
        fragment.option1View.setVisibility(View.VISIBLE);
        // Each step schedules the next only after it has run, so the options always appear in
        // order 1, 2, 3, 4.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();
                fragment.option2View.setVisibility(View.VISIBLE);
                // Second delay: option3View appears about 600 ms after the task started.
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
                                // The question (and its demo) starts only once all four options are visible.
                                fragment.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
