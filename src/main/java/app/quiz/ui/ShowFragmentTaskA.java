/*
 * When run, reports answer index to the hosting TestActivity and then removes this ResultScreen
 * from its fragment manager.
 */
package app.quiz.ui;

import androidx.fragment.app.FragmentTransaction;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ShowFragmentTaskA implements Runnable {
    public final ResultScreen fragment;
    public final int index;

    public ShowFragmentTaskA(ResultScreen f, int idx) {
        fragment = f;
        index    = idx;
    }

    @Override
    public void run() {
        // A delayed run can arrive after the fragment left its activity; both steps are skipped
        // then.
        if (!fragment.isAdded()) {
            return;
        }
        ((TestActivity) fragment.activity).recordAnswer(index);
        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }
}
