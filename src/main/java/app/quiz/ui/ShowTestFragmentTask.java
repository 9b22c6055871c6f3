/*
 * Reports the position to the hosting TestActivity through hostActivity and then removes this
 * image fragment. When the fragment is no longer added, it returns at once, so a late run after
 * detachment changes nothing.
 */
package app.quiz.ui;

import androidx.fragment.app.FragmentTransaction;


import com.selvelio.taleemabadgrade6.TestActivity;

public class ShowTestFragmentTask implements Runnable {
    private final ImageScreen fragment;
    private final int position;

    public ShowTestFragmentTask(ImageScreen fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        ((TestActivity) fragment.hostActivity).recordAnswer(position);

        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.remove(fragment);
        // commitAllowingStateLoss lets the removal proceed after the activity's state was saved, a
        // point at which commit would throw.
        ft.commitAllowingStateLoss();
    }
}
