/*
 * Reveals LabellingFragment's eight labels as four pairs: 1 and 5, then 2 and 6, then 3 and 7,
 * then 4 and 8. There is one jab sound per pair, and each pair follows the previous one 300 ms
 * later through nested posts on the given handler. Click listeners are set only at the last step.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Staggers the reveal of four pairs of option views, 300 ms apart, then sets the option click listeners.
 */
public class TripleRevealTask implements Runnable {

    public final LabellingFragment owner;
    public final Handler handler;

    public TripleRevealTask(LabellingFragment pt, Handler h) {
        owner = pt;
        handler = h;
    }

    @Override
    public void run() {
        owner.playJabSound();
        // Label n is always shown together with label n+4, so the two sets fill in step by step.
        owner.label1Text.setVisibility(View.VISIBLE);
        owner.label5Text.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.playJabSound();
                owner.label2Text.setVisibility(View.VISIBLE);
                owner.label6Text.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.playJabSound();
                        owner.label3Text.setVisibility(View.VISIBLE);
                        owner.label7Text.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                owner.playJabSound();
                                owner.label4Text.setVisibility(View.VISIBLE);
                                owner.label8Text.setVisibility(View.VISIBLE);
                                // This runs roughly 900 ms after run starts, when all eight labels
                                // are visible.
                                owner.setOptionClickListeners();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
