/*
 * Holds the screen, hand and target point of one hand slide; when the slide ends it waits 500 ms
 * on the calling thread's Looper, then runs HandFadeRunnable, which reads these fields.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.widget.ImageView;

public class HandSlideListener extends AnimatorListenerAdapter {
    public final ImageScreen screen;
    public final int x, y;
    public final ImageView view;

    public HandSlideListener(ImageScreen screen, ImageView view, int answerX, int y) {
        this.screen = screen;
        this.view = view;
        x = answerX;
        this.y = y;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        new Handler().postDelayed(
                new HandFadeRunnable(this), 500);

    }
}
