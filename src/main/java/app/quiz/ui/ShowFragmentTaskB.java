/*
 * When run, reports answer index to the hosting TestActivity and then removes this
 * AudioQuizFragment from its fragment manager.
 */
package app.quiz.ui;

import androidx.fragment.app.FragmentTransaction;

import com.selvelio.taleemabadgrade6.TestActivity;

public class ShowFragmentTaskB implements Runnable {
    public final AudioQuizFragment fragment;
    public final int index;

    public ShowFragmentTaskB(AudioQuizFragment f, int idx) {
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
