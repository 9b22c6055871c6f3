/*
 * Stand-in for the Facebook app-events logger (facebook-core's AppEventsLogger). The served AAR
 * needs an initialised SDK with a registered Facebook app id and its own servers, which this
 * project does not have, so this replacement keeps the two calls the app makes and writes each
 * event to the log under the tag "AppEventsLogger".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "event " + eventName + " " + (parameters == null ? "{}" : parameters.keySet()));
    }
}
