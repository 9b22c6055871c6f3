/*
 * Decides, each time an image animation ends, whether to hide the image or start its animation
 * again through the owning AudioQuizFragment.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

/**
 * Hides the image when its animation ends while views are pending, otherwise animates it again
 */
public class ImageHideListener extends AnimatorListenerAdapter {

    public final AudioQuizFragment owner;

    public final ImageView imageView;

    public ImageHideListener(AudioQuizFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Any entry in the owner's pendingViews ends the loop and hides the image; an empty list
        // starts another animation, so it repeats until something is pending.
        if (this.owner.pendingViews.size() > 0) {
            this.imageView.setVisibility(View.GONE);
            return;
        }
        this.owner.animateImage(this.imageView);
    }
}
