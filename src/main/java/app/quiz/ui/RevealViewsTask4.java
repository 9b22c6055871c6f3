package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals option 2 first, then option 1 300 ms later, playing the jab sound at each step.
 */
public class RevealViewsTask4 implements Runnable {
    private final ComprehensionTwoChoicesFragment fragment;
    private final Handler handler;

    public RevealViewsTask4(ComprehensionTwoChoicesFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();

        // Reveal second set of views
        fragment.option2Text.setVisibility(View.VISIBLE);
        fragment.option2Image.setVisibility(View.VISIBLE);

        // Reveal the first set of views after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();

                // Reveal first set of views
                fragment.option1Text.setVisibility(View.VISIBLE);
                fragment.option1Image.setVisibility(View.VISIBLE);

                // The question starts only once both options are visible.
                fragment.startQuestion();
            }
        }, 300);
    }
}
