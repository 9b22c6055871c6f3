package app.quiz.ui;

import b.k.a.r;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ResultExitRunnable implements Runnable {
    public final ImageOptionFragment resultFragment;
    public final int position;

    public ResultExitRunnable(ImageOptionFragment resultFragment, int position) {
        this.resultFragment = resultFragment;
        this.position = position;
    }

    /**
     * position is handed to recordAnswer as is, before the transaction that takes this fragment
     * runs.
     */
    @Override
    public void run() {

        ((TestActivity) resultFragment.activity).recordAnswer(position);
        r fragmentTransaction = resultFragment.r.a();
        fragmentTransaction.a(resultFragment);
        fragmentTransaction.a();
    }
}
