/*
 * Ends one fade of the demo hand: the hand is hidden, and if placedCount on the owning ImageScreen
 * is still 0 the hand is sent back to its start to repeat the demonstration.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HandFadeEndListener extends AnimatorListenerAdapter {
    public final HandFadeRunnable runnable;

    public HandFadeEndListener(HandFadeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (runnable.listener.screen.placedCount != 0)
            runnable.listener.view.setVisibility(View.GONE);
        else {
            runnable.listener.view.setVisibility(View.GONE);
            runnable.listener.screen.slideHandBack(runnable.listener.view);
        }
    }
}
