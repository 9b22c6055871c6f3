package app.quiz.ui;

import com.selvelio.taleemabadgrade6.TestActivity;

import b.k.a.r;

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
        ((TestActivity) owner.hostActivity).recordAnswer(step);
        r ft = owner.r.a();
        ft.a(owner);
        ft.a();
    }
}
