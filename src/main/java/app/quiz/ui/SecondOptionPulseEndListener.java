/*
 * When the second option's pulse animation ends, asks the owning TimerScreen to run
 * animateHandRelease for option 2 with the same hand image, which continues the demo hand cycle.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SecondOptionPulseEndListener extends AnimatorListenerAdapter {

    public final OptionPulseRunnable runnable;

    public SecondOptionPulseEndListener(OptionPulseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        runnable.screen.animateHandRelease(2, runnable.imageViewHand);

    }

}
