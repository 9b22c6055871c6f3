/*
 * Reveals OrdinaryMcqMathsFragment's option layouts in reverse order, 4 down to 1, with the jab
 * sound at each step. Each step posts the next on the same handler 300 ms later.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Staggered reveal of the four option layouts, then sets the option click listeners.
 */
public class BadgeRevealTask implements Runnable {
    public final OrdinaryMcqMathsFragment owner;
    public final Handler handler;

    public BadgeRevealTask(OrdinaryMcqMathsFragment frag, Handler h) {
        owner = frag;
        handler = h;
    }

    @Override
    public void run() {
        owner.playJabSound();
        owner.optionLayout4.setVisibility(View.VISIBLE);
        // The nested runnables reuse owner and handler, so every step runs on that handler's
        // looper in a fixed order.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.playJabSound();
                owner.optionLayout3.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.playJabSound();
                        owner.optionLayout2.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                owner.playJabSound();
                                owner.optionLayout1.setVisibility(View.VISIBLE);
                                // Listeners are attached only at the last step, about 900 ms after
                                // run starts, once all four layouts are visible.
                                owner.setOptionClickListeners();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
