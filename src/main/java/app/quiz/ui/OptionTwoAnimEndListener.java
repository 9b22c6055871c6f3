/*
 * Animation listener that, when its animation ends, passes the pulse task's hand view back to
 * advanceHandAnimation with choice 2, continuing the hand press loop over the second option.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Calls advanceHandAnimation(2, optionView) when the shrink animation ends.
 */
public class OptionTwoAnimEndListener extends AnimatorListenerAdapter {
    public final QuizOptionPulseTask task;
    public OptionTwoAnimEndListener(QuizOptionPulseTask task) { this.task = task; }
    @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        task.quiz.advanceHandAnimation(2, task.optionView);
    }
}
