/*
 * LiveData observer that copies the value of each non-null remote config update into the sign-up
 * activity's languageExperimentGroup and logs it. A null update leaves the previous group in
 * place.
 */
package app.library;

import androidx.lifecycle.Observer;

import app.util.AppUtils;
import app.library.remote.RemoteConfig;

import com.selvelio.taleemabadgrade6.SignupActivity;

public class RemoteConfigObserver implements Observer {

    public final SignupActivity activity;

    public RemoteConfigObserver(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object observed) {
        // The cast throws ClassCastException if anything other than RemoteConfigData is delivered.
        RemoteConfig.RemoteConfigData remoteConfig = (RemoteConfig.RemoteConfigData) observed;
        if (remoteConfig != null) {
            activity.languageExperimentGroup = remoteConfig.value;
            AppUtils.appendAndLog(AppUtils.newBuilder("RemoteConfig : "), activity.languageExperimentGroup, "-this");
        }
    }
}
