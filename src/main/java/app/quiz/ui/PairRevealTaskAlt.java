/*
 * Mirrors PairRevealTask with the order swapped. Group 2 (text, image and target) shows first with
 * the jab sound, and group 1 follows 300 ms later through the given handler.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals the second option group, then the first one 300 ms later, then sets the option click listeners.
 */
public class PairRevealTaskAlt implements Runnable {

    public final DragTextBoxToPicture2OptionsFragment owner;
    public final Handler handler;

    public PairRevealTaskAlt(DragTextBoxToPicture2OptionsFragment pmp, Handler h) {
        owner = pmp;
        handler = h;
    }

    @Override
    public void run() {
        owner.playJabSound();
        owner.optionText2.setVisibility(View.VISIBLE);
        owner.optionImage2.setVisibility(View.VISIBLE);
        owner.optionTarget2.setVisibility(View.VISIBLE);
        // Only the order of the two groups differs from PairRevealTask; the delay and the final
        // listener step are the same.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.playJabSound();
                owner.optionText1.setVisibility(View.VISIBLE);
                owner.optionImage1.setVisibility(View.VISIBLE);
                owner.optionTarget1.setVisibility(View.VISIBLE);
                // Click listeners are set last, once both groups are on screen.
                owner.setOptionClickListeners();
            }
        }, 300);
    }
}
