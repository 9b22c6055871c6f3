package app.quiz.ui;

import com.selvelio.taleemabadgrade6.TestActivity;

import b.k.a.r;

/** Passes the step to the test activity, then commits a fragment transaction for this fragment. */
public class TestStepCommitter implements Runnable {

    public final AudioPlayerScreen owner;
    public final int step;

    public TestStepCommitter(AudioPlayerScreen pt, int next) {
        owner = pt;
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
