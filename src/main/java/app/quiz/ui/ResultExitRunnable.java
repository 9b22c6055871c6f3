/*
 * Finishes an ImageOptionFragment. If the fragment is still added and has a fragment manager, it
 * passes position to TestActivity.recordAnswer and removes the fragment with
 * commitAllowingStateLoss, which lets the removal go through after the activity has saved its
 * state.
 */
package app.quiz.ui;

import androidx.fragment.app.FragmentTransaction;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ResultExitRunnable implements Runnable {
    public final ImageOptionFragment resultFragment;
    public final int position;

    public ResultExitRunnable(ImageOptionFragment resultFragment, int position) {
        this.resultFragment = resultFragment;
        this.position = position;
    }

    @Override
    public void run() {

        if (!resultFragment.isAdded() || resultFragment.getFragmentManager() == null) {
            return;
        }
        ((TestActivity) resultFragment.activity).recordAnswer(position);
        FragmentTransaction fragmentTransaction = resultFragment.getFragmentManager().beginTransaction();
        fragmentTransaction.remove(resultFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
