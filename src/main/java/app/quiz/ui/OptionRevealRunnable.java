/*
 * Posted by PictureAnswerFragment.scheduleReveal. For index 1 to 4 it animates the matching option
 * image with AppUtils.animate(…, 1, 1, 1) over 500 ms, and when that ends it calls
 * animateOptionPulse with the same index and view. animateOptionPulse calls scheduleReveal again
 * when its own animation ends, so the three keep cycling for one option while animations keep
 * finishing.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import app.util.AppUtils;

public class OptionRevealRunnable implements Runnable {
    public final PictureAnswerFragment fragment;
    public final int index;
    public final ImageView view;

    public OptionRevealRunnable(PictureAnswerFragment fragment, int index, ImageView view) {
        this.fragment = fragment;
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {
        // Index values outside 1 to 4 match no branch, so nothing is animated and the cycle stops.
        int i = this.index;
        if (i == 1) {
            // The animation targets optionImage1, not view; view is only handed on so the next
            // pulse animates the same image scheduleReveal received.
            AppUtils.animate(fragment.optionImage1, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    fragment.animateOptionPulse(1, view);
                }
            });
        } else if (i == 2) {
            AppUtils.animate(fragment.optionImage2, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    fragment.animateOptionPulse(2, view);
                }
            });
        } else if (i == 3) {
            AppUtils.animate(fragment.optionImage3, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    fragment.animateOptionPulse(3, view);
                }
            });
        } else if (i == 4) {
            AppUtils.animate(fragment.optionImage4, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    fragment.animateOptionPulse(4, view);
                }
            });
        }
    }
}
