/*
 * Closes the option-two leg of the hand loop: when the text animation ends, it sends the same hand
 * view back toward option 2.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class OptionTwoAnimationEndListener extends AnimatorListenerAdapter {

    public final HandPressRunnable runnable;

    public OptionTwoAnimationEndListener(HandPressRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        runnable.owner.animateHandToOption(2, runnable.view);
    }
}
