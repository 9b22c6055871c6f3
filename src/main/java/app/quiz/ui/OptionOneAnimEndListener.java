/*
 * Animation listener that, when its animation ends, passes the pulse task's hand view back to
 * advanceHandAnimation with choice 1, continuing the hand press loop over the first option.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Calls advanceHandAnimation(1, optionView) when the shrink animation ends.
 */
public class OptionOneAnimEndListener extends AnimatorListenerAdapter {
    public final QuizOptionPulseTask task;
    public OptionOneAnimEndListener(QuizOptionPulseTask task) { this.task = task; }
    @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        task.quiz.advanceHandAnimation(1, task.optionView);
    }
}
