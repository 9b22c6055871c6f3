/*
 * Runs the pulse step of TimerScreen's demo hand cycle, posted by animateHandPress 200 ms after
 * the hand starts shrinking. It animates option 1 or option 2 with AppUtils.animate over 500 ms
 * and attaches the matching end listener, which calls animateHandRelease to continue the cycle. An
 * option value other than 1 or 2 starts nothing, and the cycle stops there.
 */
package app.quiz.ui;

import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import app.util.AppUtils;

public class OptionPulseRunnable implements Runnable {

    public final TimerScreen screen;
    public final int option;
    public final ImageView imageViewHand;

    public OptionPulseRunnable(TimerScreen fragment, int option, ImageView imageViewHand) {
        this.screen = fragment;
        this.option = option;
        this.imageViewHand = imageViewHand;
    }

    public void run() {

        if (option == 1) {

            ViewPropertyAnimator viewPropertyAnimator = AppUtils.animate(screen.option1View, 1f, .97f, .97f);
            viewPropertyAnimator.setDuration(500);
            viewPropertyAnimator.setListener(new FirstOptionPulseEndListener(this));

        } else if (option == 2) {

            ViewPropertyAnimator viewPropertyAnimator = AppUtils.animate(screen.option2View, 1f, .97f, .97f);
            viewPropertyAnimator.setDuration(500);
            viewPropertyAnimator.setListener(new SecondOptionPulseEndListener(this));

        }

    }

}
