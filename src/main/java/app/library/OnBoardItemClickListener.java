/*
 * Handles a tap on an onboarding page: it logs the page as index plus one and moves the shared
 * static pager forward after 200 ms. The page check runs before that delayed move. A tap while the
 * pager shows position 2 therefore hides the next button, marks onboarding done and opens signup.
 */
package app.library;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.selvelio.taleemabadgrade6.OnBoardActivity;
import com.selvelio.taleemabadgrade6.SignupActivity;

public class OnBoardItemClickListener implements View.OnClickListener {
    public final int index;
    public final OnboardingPagerAdapter page;
    public final Handler handler;

    public OnBoardItemClickListener(OnboardingPagerAdapter page, int index, Handler handler) {
        this.index = index;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        page.database.logSignupPagerScreen(""+(index+1), page.context);

        Log.wtf("adapter_", "item clicked : "+OnBoardActivity.viewPager.getCurrentItem());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnBoardActivity.viewPager.setCurrentItem(OnBoardActivity.viewPager.getCurrentItem() + 1);
            }
        }, 200);

        // getCurrentItem still returns the tapped page here, because the posted advance has not
        // run yet.
        if (OnBoardActivity.viewPager.getCurrentItem() == 2) {

            page.nextButton.setVisibility(View.GONE);
            page.prefsEditor.putBoolean("onBoardDone", true);
            page.prefsEditor.apply();

            Intent i = new Intent(page.context.getApplicationContext(), SignupActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            page.context.getApplicationContext().startActivity(i);
        }
    }
}
