/*
 * Shows option1View with the jab sound, then posts a step on the given handler that shows
 * option2View 300 ms later. toggleDemo is called only after that second view is visible.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Staggered reveal of the two option views, then toggles the demo.
 */
public class SequentialRevealTask implements Runnable {

    public final QuizQuestionFragment owner;
    public final Handler handler;

    public SequentialRevealTask(QuizQuestionFragment frag, Handler h) {
        owner = frag;
        handler = h;
    }

    @Override
    public void run() {
        owner.playJabSound();
        owner.option1View.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.playJabSound();
                owner.option2View.setVisibility(View.VISIBLE);
                // Runs inside the delayed step, so the demo toggles about 300 ms after run starts.
                owner.toggleDemo();
            }
        }, 300);
    }
}
