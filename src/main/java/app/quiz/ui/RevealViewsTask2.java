package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals the options as two pairs of text and image, option 1 now and option 2 300 ms later, each
 * pair with a jab sound.
 */
public class RevealViewsTask2 implements Runnable {

    public final ComprehensionTwoChoicesFragment fragment;
    public final Handler handler;

    public RevealViewsTask2(ComprehensionTwoChoicesFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();

        fragment.option1Text.setVisibility(View.VISIBLE);
        fragment.option1Image.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();

                fragment.option2Text.setVisibility(View.VISIBLE);
                fragment.option2Image.setVisibility(View.VISIBLE);

                // The question starts only after the second pair shows.
                fragment.startQuestion();
            }
        }, 300);
    }
}
