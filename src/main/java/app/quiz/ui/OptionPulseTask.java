/*
 * The press step of ChoiceFragment's demo loop. run animates the chosen option with 1.0, 0.97,
 * 0.97 over 500 ms, then the matching ReleaseOptionN listener calls releaseOption with the same
 * number and pointer, and that chain comes back here through pressOption. Option numbers outside 1
 * to 4 do nothing and end the loop.
 */
package app.quiz.ui;

import android.widget.ImageView;

import app.util.AppUtils;

public class OptionPulseTask implements Runnable {

    public final ChoiceFragment owner;
    public final int optionNumber;
    public final ImageView view;

    public OptionPulseTask(ChoiceFragment owner, int optionNumber, ImageView view)
    {
        this.owner = owner;
        this.optionNumber = optionNumber;
        this.view = view;
    }

    @Override
    public void run()
    {
        if (optionNumber == 1) {
            AppUtils.animate(owner.option1Text, 1.0f, 0.97f, 0.97f).setDuration(500).setListener(new ReleaseOption1Listener(this));
        } else if (optionNumber == 2) {
            AppUtils.animate(owner.option2Text, 1.0f, 0.97f, 0.97f).setDuration(500).setListener(new ReleaseOption2Listener(this));
        } else if (optionNumber == 3) {
            AppUtils.animate(owner.option3Text, 1.0f, 0.97f, 0.97f).setDuration(500).setListener(new ReleaseOption3Listener(this));
        } else if (optionNumber == 4) {
            AppUtils.animate(owner.option4Text, 1.0f, 0.97f, 0.97f).setDuration(500).setListener(new ReleaseOption4Listener(this));
        }
    }
}
