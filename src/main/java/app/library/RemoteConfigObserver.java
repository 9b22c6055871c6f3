package app.library;

import app.common.AppUtils;
import app.library.remote.RemoteConfig;

import com.selvelio.taleemabadgrade6.SignupActivity;

/**
 * Copies the remote config value into the signup screen when it changes.
 */
public class RemoteConfigObserver implements b.m.n {

    public final SignupActivity activity;

    public RemoteConfigObserver(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object observed) {
        RemoteConfig.RemoteConfigData remoteConfig = (RemoteConfig.RemoteConfigData) observed;
        // A null value leaves the current languageExperimentGroup unchanged.
        if (remoteConfig != null) {
            activity.languageExperimentGroup = remoteConfig.value;
            AppUtils.appendAll(AppUtils.newBuilder("RemoteConfig : "), activity.languageExperimentGroup, "-this");
        }
    }
}
