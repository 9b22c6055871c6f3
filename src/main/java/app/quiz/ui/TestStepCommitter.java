package app.quiz.ui;

import com.selvelio.taleemabadgrade6.TestActivity;

import androidx.fragment.app.FragmentTransaction;

/** Passes the step to the test activity, then commits a fragment transaction for this fragment. */
public class TestStepCommitter implements Runnable {

    public final LabellingFragment owner;
    public final int step;

    public TestStepCommitter(LabellingFragment pt, int next) {
        owner = pt;
        step = next;
    }

    @Override
    public void run() {
        if (!owner.isAdded()) {
            return;
        }
        ((TestActivity) owner.hostActivity).recordAnswer(step);
        FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
        ft.remove(owner);
        ft.commitAllowingStateLoss();
    }
}
