/*
 * Shows ChoiceFragment's four option texts from 4 down to 1, playing the jab sound at each step.
 * Each step is chained by posting the next one on the given handler 300 ms later.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Staggered reveal of the four text options, then starts the question.
 */
public class CascadeRevealTask implements Runnable {
    public final ChoiceFragment owner;
    public final Handler handler;

    public CascadeRevealTask(ChoiceFragment mcqtSample1, Handler h) {
        owner = mcqtSample1;
        handler = h;
    }

    @Override
    public void run() {
        owner.playJabSound();
        owner.option4Text.setVisibility(View.VISIBLE);
        // Nesting the posts keeps the order fixed: each delay counts from the previous step, not
        // from run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.playJabSound();
                owner.option3Text.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.playJabSound();
                        owner.option2Text.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                owner.playJabSound();
                                owner.option1Text.setVisibility(View.VISIBLE);
                                // The question starts only after option1Text is visible, roughly
                                // 900 ms after the first reveal.
                                owner.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
