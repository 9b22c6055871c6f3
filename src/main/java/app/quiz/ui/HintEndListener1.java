/*
 * Continues the hint loop for option 1: when the option-1 text animation ends, calls
 * resetOptionScale(1) with the hint step's fragment and image.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HintEndListener1 extends AnimatorListenerAdapter {
    public final HintStepRunnable hintStep;

    public HintEndListener1(HintStepRunnable hintStep) {
        this.hintStep = hintStep;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        hintStep.fragment.resetOptionScale(1, hintStep.view);
    }
}
