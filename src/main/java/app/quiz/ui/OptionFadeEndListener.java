/*
 * Ends the fade-out step: the view is always set to GONE, and if dropCount is still 0 the screen
 * restarts the demo loop through moveViewToScreenCenter.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class OptionFadeEndListener extends AnimatorListenerAdapter {
    public final OptionFadeRunnable p;

    public OptionFadeEndListener(OptionFadeRunnable p) {
        this.p = p;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (p.owner.p.dropCount == 0) {
            p.owner.v.setVisibility(View.GONE);
            p.owner.p.moveViewToScreenCenter(p.owner.v);
        } else
            p.owner.v.setVisibility(View.GONE);
    }
}
