package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

    /**
     * Logs the label followed by the id under the given tag.
     */
    public static void logWithId(String label, int id, String tag) {
        Log.wtf(tag, label + id);
    }

    /**
     * Sets the view's visibility and returns the view, so that a call can follow.
     */
    public static View withVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        return view;
    }

    /**
     * A question screen's "demo seen" flag, kept in the preferences file prefsName under key plus
     * index: with markSeen false it is read (false until marked), with true it is marked.
     */
    public static Boolean questionState(Context context, String prefsName, int index, String key, boolean markSeen) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (markSeen) {
            prefs.edit().putBoolean(key + index, true).apply();
            return true;
        }
        return prefs.getBoolean(key + index, false);
    }

    /**
     * Starts animating the view to the given alpha and scale.
     */
    public static ViewPropertyAnimator animate(View view, float alpha, float scaleX, float scaleY) {
        return view.animate().alpha(alpha).scaleX(scaleX).scaleY(scaleY);
    }

    /**
     * A StringBuilder that starts with the given text.
     */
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

    /** Paints a screen's root with the given background image. */
    public static void setScreenBackground(Fragment fragment, int resId, View root) {
        root.setBackgroundResource(resId);
    }
    /**
     * The screen's diagonal in inches from its height in inches raised to the given power and the
     * square of its width.
     */
    public static double diagonalInches(double heightInches, double power, double widthSquared) {
        return Math.sqrt(Math.pow(heightInches, power) + widthSquared);
    }

    /** Appends a number, a label and a measure to the builder and returns the whole line. */
    public static String buildLogLine(StringBuilder builder, int value, String label, double measure) {
        return builder.append(value).append(label).append(measure).toString();
    }

    /** Starts animating the view to the given vertical offset and alpha over the given time. */
    public static ViewPropertyAnimator animateProperty(View view, int translationY, int alpha, int durationMs) {
        return view.animate().translationY(translationY).alpha(alpha).setDuration(durationMs);
    }

    /** Adds a move to y with the given alpha and scale to an animation. */
    public static ViewPropertyAnimator animateMove(ViewPropertyAnimator animator, int y, float alpha, float scaleX, float scaleY) {
        return animator.y(y).alpha(alpha).scaleX(scaleX).scaleY(scaleY);
    }
}
