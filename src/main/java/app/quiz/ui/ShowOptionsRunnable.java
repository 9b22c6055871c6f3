/*
 * Reveals the fragment's first option with a jab sound. 300 ms later, through the same handler, it
 * reveals the second with another jab and calls toggleDemo, so the demo begins after both options
 * are visible.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class ShowOptionsRunnable implements Runnable {
    public final QuizQuestionFragment fragment;
    public final Handler handler;

    public ShowOptionsRunnable(QuizQuestionFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();
        fragment.option1View.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();
                fragment.option2View.setVisibility(View.VISIBLE);
                fragment.toggleDemo();
            }
        }, 300);
    }
}
