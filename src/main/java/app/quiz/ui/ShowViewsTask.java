package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows option 2's text, then option 1's 300 ms later, each with a sound; startQuestion runs only after both
 * are visible.
 */
public class ShowViewsTask implements Runnable {
    private final ComprehensionTwoChoicesFragment fragment;
    private final Handler handler;

    public ShowViewsTask(ComprehensionTwoChoicesFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();
        fragment.option2Text.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();
                fragment.option1Text.setVisibility(View.VISIBLE);
                fragment.startQuestion();
            }
        }, 300);
    }
}
