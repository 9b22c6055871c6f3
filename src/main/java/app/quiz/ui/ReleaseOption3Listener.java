/*
 * When the option 3 press animation ends, calls releaseOption(3) on the owning fragment with the
 * pulse's pointer, so the demo loop continues.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ReleaseOption3Listener extends AnimatorListenerAdapter {

    private final OptionPulseTask pulse;

    public ReleaseOption3Listener(OptionPulseTask pulse)
    {
        this.pulse = pulse;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        pulse.owner.releaseOption(3,pulse.view);
    }
}
