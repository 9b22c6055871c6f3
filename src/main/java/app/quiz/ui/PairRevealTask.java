/*
 * Each option group is a text, an image and a target view shown together. Group 1 appears at once
 * with the jab sound, and group 2 appears 300 ms later through the given handler.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals the first option group, then the second one 300 ms later, then sets the option click listeners.
 */
public class PairRevealTask implements Runnable {
    public final DragTextBoxToPicture2OptionsFragment owner;
    public final Handler handler;

    public PairRevealTask(DragTextBoxToPicture2OptionsFragment pmp, Handler h) {
        owner = pmp;
        handler = h;
    }

    @Override
    public void run() {
        owner.playJabSound();
        owner.optionText1.setVisibility(View.VISIBLE);
        owner.optionImage1.setVisibility(View.VISIBLE);
        owner.optionTarget1.setVisibility(View.VISIBLE);
        // The delay is posted on the caller's handler, so the second group shows on that handler's
        // looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.playJabSound();
                owner.optionText2.setVisibility(View.VISIBLE);
                owner.optionImage2.setVisibility(View.VISIBLE);
                owner.optionTarget2.setVisibility(View.VISIBLE);
                // Listeners are set only after both groups are visible, so neither option gets
                // them before the reveal ends.
                owner.setOptionClickListeners();
            }
        }, 300);
    }
}
