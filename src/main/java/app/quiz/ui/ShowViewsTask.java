package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows secondView, then firstView 300 ms later, each with a sound; advance runs only after both
 * are visible.
 */
public class ShowViewsTask implements Runnable {
    private final QuizFragment fragment;
    private final Handler handler;

    public ShowViewsTask(QuizFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playSound();
        fragment.secondView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playSound();
                fragment.firstView.setVisibility(View.VISIBLE);
                fragment.advance();
            }
        }, 300);
    }
}
