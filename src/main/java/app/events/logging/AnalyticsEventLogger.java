package app.events.logging;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * TEMPORARY (issue 5 branch only): keeps AppEventLogger compiling until the build issue points it
 * at Facebook's AppEventsLogger stand-in; drop this file at that merge.
 */
public class AnalyticsEventLogger {
    public final AnalyticsEventLogger eventLogger = this;

    public static AnalyticsEventLogger getInstance(Context context) {
        return new AnalyticsEventLogger();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("AppEvents", name + " " + params);
    }
}
