/*
 * Logs and reports a fixed score to the hosting TestActivity, then removes the labelling screen
 * with a fragment transaction; nothing is recorded once the screen is no longer added.
 */
package app.quiz.ui;

import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import com.selvelio.taleemabadgrade6.TestActivity;

public class FinalScoreRunnable implements Runnable {
    public final LabellingFragment screen;
    public final int score;

    public FinalScoreRunnable(LabellingFragment screen, int score) {
        this.screen = screen;
        this.score = score;
    }

    @Override
    public void run() {
        Log.wtf("finalscore_", "" + score);
        TestActivity activity = (TestActivity) screen.hostActivity;
        // Checked before recordAnswer and getFragmentManager, so a detached screen neither records
        // the score nor starts a transaction.
        if (!screen.isAdded()) {
            return;
        }
        activity.recordAnswer(score);

        FragmentTransaction ft = screen.getFragmentManager().beginTransaction();
        // commitAllowingStateLoss() only schedules the removal of this screen.
        ft.remove(screen);
        ft.commitAllowingStateLoss();
    }
}
