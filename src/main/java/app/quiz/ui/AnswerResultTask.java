/*
 * Runnable meant to be posted with a delay: when run, it reports resultIndex to the fragment's
 * TestActivity through recordAnswer and then removes that fragment.
 */
package app.quiz.ui;

import androidx.fragment.app.FragmentTransaction;

import com.selvelio.taleemabadgrade6.TestActivity;

/**
 * Delayed task that passes the result to TestActivity, then removes the fragment.
 */
public class AnswerResultTask implements Runnable {

    public final DragTextBoxToPicture2OptionsFragment fragment;
    public final int resultIndex;

    public AnswerResultTask(DragTextBoxToPicture2OptionsFragment fragment, int resultIndex) {
        this.fragment = fragment;
        this.resultIndex = resultIndex;
    }

    @Override
    public void run() {
        // Skips both steps when the fragment is no longer attached, since a delayed run can arrive
        // after it was removed.
        if (!fragment.isAdded()) {
            return;
        }
        ((TestActivity) fragment.activity).recordAnswer(this.resultIndex);
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.remove(fragment);
        // Commits even after the activity saved its state, so a late run does not throw.
        transaction.commitAllowingStateLoss();
    }
}
