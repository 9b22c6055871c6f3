/*
 * Click handler that ends onboarding. It sets an "onBoardDone" flag in the host adapter's
 * preferences editor, logs the page the user left from, and starts SignupActivity. All the state
 * it uses comes from the fields of the host adapter.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.selvelio.taleemabadgrade6.SignupActivity;

public class OnBoardDoneListener implements View.OnClickListener {

    public final OnboardingPagerAdapter host;
    public final int page;

    public OnBoardDoneListener(OnboardingPagerAdapter host, int page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        host.prefsEditor.putBoolean("onBoardDone", true);
        host.prefsEditor.apply();
        // The logged value is page plus one, as a string; for example, page 2 logs "3".
        host.database.logSignupPagerSkip(page + 1 + "", host.context);

        Intent intent = new Intent(host.context.getApplicationContext(), SignupActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.context.getApplicationContext().startActivity(intent);
    }
}
