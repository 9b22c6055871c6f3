package app.library.remote;

import androidx.lifecycle.MutableLiveData;

/**
 * The signup screen's remote settings. No remote config service is reachable here, so fetch()
 * publishes the built-in default value to the observers.
 */
public class RemoteConfig {

    public static class RemoteConfigData {
        public String value;

        public RemoteConfigData(String value) {
            this.value = value;
        }
    }

    public final String defaultValue;
    public final MutableLiveData<RemoteConfigData> data = new MutableLiveData<>();

    public RemoteConfig(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void fetch() {
        data.setValue(new RemoteConfigData(defaultValue));
    }
}
