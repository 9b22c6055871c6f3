package app.util;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's one set of small helpers, which the code imports as AppUtils from many packages.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends text to the builder and shows the whole of it in the view. */
    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }

    /** Appends text to the builder and logs the whole of it under the tag. */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        Log.d(tag, builder.append(text).toString());
    }

    public static void logNumber(String label, int number, String tag) {
        Log.d(tag, label + number);
    }

    /** Paints a screen's root with the given background image. */
    public static void setScreenBackground(Fragment fragment, int resId, View root) {
        root.setBackgroundResource(resId);
    }

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** Logs the event with one parameter and returns its bundle. */
    public static Bundle logEventWithParam(String key, String value, FirebaseAnalytics analytics, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        analytics.logEvent(event, bundle);
        return bundle;
    }
}
