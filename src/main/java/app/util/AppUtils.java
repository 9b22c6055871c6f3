package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.ui.AudioQuizFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's small shared helpers: the one class that the scattered AppUtils imports stand for.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Decodes a picture and closes its stream. A null stream, an asset that did not open, gives
     * null.
     */
    public static Bitmap decodeAndClose(InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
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

    /** Carries the animation on to the given y, alpha and scale. */
    public static ViewPropertyAnimator animateTo(ViewPropertyAnimator animator, float y, float alpha, float scaleX, float scaleY) {
        return animator.y(y).alpha(alpha).scaleX(scaleX).scaleY(scaleY);
    }

    /** Puts the text in the view, which a row then sizes to the given layout width and height. */
    public static void addViewWithNoTextSize(TextView view, String text, int width, int height) {
        view.setText(text);
        setLayoutParams(width, height, view);
    }

    /** Like addViewWithNoTextSize, and returns the view's parent, if it has one already. */
    public static ViewParent setTextAndGetParent(TextView view, String text, int width, int height) {
        addViewWithNoTextSize(view, text, width, height);
        return view.getParent();
    }

    /** Gives the view a row's layout width and height. */
    public static void setLayoutParams(int width, int height, TextView view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /** Adds the view to the question row and colours its text. */
    public static void setTextAttributes(LinearLayout row, TextView view, AudioQuizFragment screen, int colorRes) {
        row.addView(view);
        view.setTextColor(screen.getResources().getColor(colorRes));
    }

    /**
     * Shows the text from the given index up to the last given character (a space: the row ends at
     * a whole word) in the view, and returns what it shows.
     */
    public static String getSpannableString(String text, int ch, int from, TextView view) {
        int end = text.lastIndexOf(ch);
        String shown = end > from ? text.substring(from, end) : text.substring(from);
        view.setText(shown);
        return shown;
    }

    /** Sets the size and face of a piece of the question and returns the piece's length. */
    public static int setText(TextView view, float size, Typeface typeface, String piece) {
        view.setTextSize(size);
        view.setTypeface(typeface);
        return piece.length();
    }

    /** A blank: at most the given width and height, on the given background, with an id of its own. */
    public static void addViewWithMaxWidth(int maxWidth, int maxHeight, TextView view, int backgroundRes) {
        setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, view);
        view.setMaxWidth(maxWidth);
        view.setMaxHeight(maxHeight);
        view.setBackgroundResource(backgroundRes);
        view.setId(View.generateViewId());
    }

    /** A blank's text: the size less the given amount, the face, colour and gravity. */
    public static void setTextView(float size, float minus, TextView view, Typeface typeface, int color, int gravity) {
        view.setTextSize(size - minus);
        view.setTypeface(typeface);
        view.setTextColor(color);
        view.setGravity(gravity);
    }

    /** The row length that the text takes after the given length, with the given room for a blank. */
    public static int totalLength(String text, int before, int blankRoom) {
        return text.length() + before + blankRoom;
    }

    /**
     * Where a row must cut the text so that it and a blank (the given room) stay within the row
     * length: at most the text's own length.
     */
    public static int getIndexOf(String text, int blankRoom, int rowLength) {
        return Math.min(text.length(), rowLength - blankRoom);
    }

    /** A question's points by its level (superEasy 5, easy 10, medium 20, hard 30, bonus 50); 0 for another level. */
    public static int levelPoints(String level) {
        return level.equalsIgnoreCase("superEasy") ? 5 : 2 * slotPoints(level);
    }

    /** A drag screen's points for each right slot by the question's level; 0 for another level. */
    public static int slotPoints(String level) {
        if (level.equalsIgnoreCase("easy")) return 5;
        if (level.equalsIgnoreCase("medium")) return 10;
        if (level.equalsIgnoreCase("hard")) return 15;
        if (level.equalsIgnoreCase("bonus")) return 25;
        if (level.equalsIgnoreCase("superEasy")) return 2;
        return 0;
    }

    /** Starts animating the view to the given vertical offset and alpha over the given time. */
    public static ViewPropertyAnimator animateProperty(View view, int translationY, int alpha, int durationMs) {
        return view.animate().translationY(translationY).alpha(alpha).setDuration(durationMs);
    }
}
