package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals the options in two pairs, first and third now, second and fourth 300 ms later, each pair
 * with a jab sound.
 */
public class RevealViewsTask2 implements Runnable {

    public final Comprehension2ChoicesFragment fragment;
    public final Handler handler;

    public RevealViewsTask2(Comprehension2ChoicesFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();

        fragment.firstView.setVisibility(View.VISIBLE);
        fragment.thirdView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();

                fragment.secondView.setVisibility(View.VISIBLE);
                fragment.fourthView.setVisibility(View.VISIBLE);

                // Listeners are attached only after the second pair shows, so no option can be
                // picked while two are still hidden.
                fragment.setOptionClickListeners();
            }
        }, 300);
    }
}
