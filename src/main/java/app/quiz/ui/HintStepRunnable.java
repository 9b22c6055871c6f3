/*
 * Second step of the hint loop, posted by pulseHint: animates the option text view matching index
 * toward (1, 0.97, 0.97) over 500 ms. The HintEndListener with the same number then calls
 * resetOptionScale to continue the cycle.
 */
package app.quiz.ui;

import android.widget.ImageView;

import app.util.AppUtils;

public class HintStepRunnable implements Runnable {
    public final ComprehensionFourChoicesFragment fragment;
    public final int index;
    public final ImageView view;

    public HintStepRunnable(ComprehensionFourChoicesFragment fragment, int index, ImageView view) {
        this.fragment = fragment;
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {

        // An index outside 1 to 4 animates nothing, which ends the loop.
        if (index == 1) {
            AppUtils.animate(fragment.optionTextView1, 1, 0.97f, 0.97f).setDuration(500).setListener(new HintEndListener1(this));
        } else if (index == 2) {
            AppUtils.animate(fragment.optionTextView2, 1, 0.97f, 0.97f).setDuration(500).setListener(new HintEndListener2(this));
        } else if (index == 3) {
            AppUtils.animate(fragment.optionTextView3, 1, 0.97f, 0.97f).setDuration(500).setListener(new HintEndListener3(this));
        } else if (index == 4) {
            AppUtils.animate(fragment.optionTextView4, 1, 0.97f, 0.97f).setDuration(500).setListener(new HintEndListener4(this));
        }
    }
}
