package app.quiz.ui;

import b.k.a.r;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ShowFragmentTaskB implements Runnable {
    public final AudioQuizScreen fragment;
    public final int index;

    public ShowFragmentTaskB(AudioQuizScreen f, int idx) {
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
