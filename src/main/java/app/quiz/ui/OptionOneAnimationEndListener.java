/*
 * Closes the option-one leg of the hand loop: when the text animation ends, it sends the same hand
 * view back toward option 1.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class OptionOneAnimationEndListener extends AnimatorListenerAdapter {

    public final HandPressRunnable runnable;

    public OptionOneAnimationEndListener(HandPressRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        runnable.owner.animateHandToOption(1, runnable.view);
    }
}
