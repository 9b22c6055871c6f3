package app.quiz.ui;

import com.selvelio.taleemabadgrade6.TestActivity;

import androidx.fragment.app.FragmentTransaction;

/**
 * Passes the step to the test activity, then commits a fragment transaction for this fragment.
 */
public class ResultStepCommitter implements Runnable {

    public final RevealScreenC owner;
    public final int step;

    public ResultStepCommitter(RevealScreenC prc, int next) {
        owner = prc;
        step = next;
    }

    @Override
    public void run() {
        if (!owner.isAdded()) {
            return;
        }
        ((TestActivity) owner.activity).recordAnswer(step);
        FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
        ft.remove(owner);
        ft.commitAllowingStateLoss();
    }
}
