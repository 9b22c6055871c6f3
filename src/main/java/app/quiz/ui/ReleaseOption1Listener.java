/*
 * When the option 1 press animation ends, calls releaseOption(1) on the owning fragment with the
 * pulse's pointer, so the demo loop continues.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ReleaseOption1Listener extends AnimatorListenerAdapter {

    private final OptionPulseTask pulse;

    public ReleaseOption1Listener(OptionPulseTask pulse)
    {
        this.pulse = pulse;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        pulse.owner.releaseOption(1,pulse.view);
    }
}
