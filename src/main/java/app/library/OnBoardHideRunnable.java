/*
 * Runnable that hides the host adapter's next button when the shared view pager is on item index
 * 2; on any other item it does nothing.
 */
package app.library;

import android.view.View;

import com.selvelio.taleemabadgrade6.OnBoardActivity;

public class OnBoardHideRunnable implements Runnable {

    public final OnboardingPagerAdapter host;

    public OnBoardHideRunnable(OnboardingPagerAdapter host) {
        this.host = host;
    }

    @Override
    public void run() {

        if (OnBoardActivity.viewPager.getCurrentItem() == 2) {
            host.nextButton.setVisibility(View.GONE);
        }
    }
}
