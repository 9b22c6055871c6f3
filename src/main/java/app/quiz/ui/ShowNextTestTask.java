/*
 * Reports the position to the hosting TestActivity and then removes this result fragment. When the
 * fragment is no longer added, it returns at once, so a late run after detachment changes nothing.
 */
package app.quiz.ui;

import androidx.fragment.app.FragmentTransaction;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ShowNextTestTask implements Runnable {
    private final ResultScreen fragment;
    private final int position;

    public ShowNextTestTask(ResultScreen fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        ((TestActivity) fragment.activity).recordAnswer(position);

        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.remove(fragment);
        // commitAllowingStateLoss lets the removal proceed even after the activity has saved its
        // state, a point at which commit would throw.
        ft.commitAllowingStateLoss();
    }
}
