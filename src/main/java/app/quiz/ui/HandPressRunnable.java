/*
 * Runs the step of the hand-tap loop that follows a hand press. It animates the chosen option's
 * text for 500 ms, and the matching end listener then hands control back to
 * PracticeScreen.animateHandToOption.
 */
package app.quiz.ui;

import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import app.util.AppUtils;

public class HandPressRunnable implements Runnable {

    public final PracticeScreen owner;
    public final int option;
    public final ImageView view;

    public HandPressRunnable(PracticeScreen owner, int option, ImageView view) {
        this.owner = owner;
        this.option = option;
        this.view = view;
    }

    @Override
    public void run() {
        // An option other than 1 or 2 starts no animation and sets no listener, so the loop stops
        // here.
        if (option == 1) {
            ViewPropertyAnimator animatorSet1 = AppUtils.animate(owner.optionOneText, 1, 0.97f, 0.97f).setDuration(500);
            animatorSet1.setListener(new OptionOneAnimationEndListener(this));
        } else if (option == 2) {
            ViewPropertyAnimator animatorSet1 = AppUtils.animate(owner.optionTwoText, 1, 0.97f, 0.97f).setDuration(500);
            animatorSet1.setListener(new OptionTwoAnimationEndListener(this));
        }

    }

}
