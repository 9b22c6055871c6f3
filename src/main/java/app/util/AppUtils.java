package app.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's small shared helpers: the one class that the scattered AppUtils imports stand for.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * A Bundle holding two string parameters.
     */
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /**
     * Logs an event with one string parameter to Firebase and returns its Bundle, so that the
     * caller can hand the same parameters to another sink.
     */
    public static Bundle logEventWithParam(String key, String value, FirebaseAnalytics analytics, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        analytics.logEvent(event, bundle);
        return bundle;
    }

    /**
     * Joins the given parts into one string.
     */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
