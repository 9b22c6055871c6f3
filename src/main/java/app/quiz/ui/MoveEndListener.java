/*
 * Waits 500 ms after the view's move animation ends, then posts a MoveHomeRunnable so
 * ResultScreen.moveViewHome animates that same view onward.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.widget.ImageView;

public class MoveEndListener extends AnimatorListenerAdapter {
    public final ResultScreen p;
    public final ImageView v;


    public MoveEndListener(ResultScreen p, ImageView v) {
        this.p = p;
        this.v = v;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        new Handler().postDelayed(new MoveHomeRunnable(this), 500);
    }
}
