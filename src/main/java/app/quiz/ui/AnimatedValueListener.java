/*
 * Reads each frame of a value animator as an Integer animated value.
 */
package app.quiz.ui;

import android.animation.ValueAnimator;

import androidx.fragment.app.Fragment;

// For receiving updates from value animator
public class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {
    public AnimatedValueListener(Fragment host) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator that produces Integer values.
        int currentTimeStamp = (Integer) valueAnimator.getAnimatedValue();
    }
}
