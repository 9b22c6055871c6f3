/*
 * Runs when the view reaches the first answer slot, whose screen position it keeps in x and y.
 * With no drops yet it schedules the fade 500 ms later; once anything has been dropped it hides
 * the screen's hand image instead.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class OptionReturnListener extends AnimatorListenerAdapter {
    public final ResultScreen p;
    public final ImageView v;
    public final int x;
    public final int y;

    public OptionReturnListener(ResultScreen p, ImageView v, int x, int y) {
        this.p = p;
        this.v = v;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (p.dropCount == 0)
            new Handler().postDelayed(new OptionFadeRunnable(this), 500);
        else
            p.handPic.setVisibility(View.GONE);
    }
}
