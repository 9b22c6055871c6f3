package app.quiz.ui;

import b.k.a.r;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ShowFragmentTaskA implements Runnable {
    public final ResultFragment fragment;
    public final int index;

    public ShowFragmentTaskA(ResultFragment f, int idx) {
        fragment = f;
        index    = idx;
    }

    /**
     * The answer is recorded before the transaction; the cast throws ClassCastException unless
     * activity is a TestActivity.
     */
    @Override
    public void run() {
        ((TestActivity) fragment.activity).recordAnswer(index);
        r ft = fragment.r.a();
        ft.a(fragment);
        ft.a();
    }
}
