package com.lanviza.model;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches view trees: by type, id, screen point and ad network, and describes views for events.
 */
public class ViewFinder {

    /**
     * Class name prefixes of ad views, with the network each stands for.
     */
    public static final String[][] AD_NETWORKS = {
            {"com.google.android.gms.ads.", "admob"},
            {"com.facebook.ads.", "facebook"},
            {"com.applovin.", "applovin"},
            {"com.unity3d.ads.", "unity"},
    };

    /**
     * The root and every descendant that is an instance of type, root first.
     */
    public static <T> List<T> findViewsOfType(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (view == null) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    public static List<View> findViewsById(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View view : findViewsOfType(root, View.class)) {
            if (view.getId() == id) {
                found.add(view);
            }
        }
        return found;
    }

    /**
     * The deepest shown view whose screen bounds hold the point; later children are drawn above
     * earlier ones, so they are tried first.
     */
    public static View findViewAt(View view, int x, int y) {
        if (view == null || !view.isShown() || !getScreenBounds(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = findViewAt(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view;
    }

    /**
     * Ad views in the tree, by their class's package.
     */
    public static List<AdInfo> findMaskViews(View root) {
        List<AdInfo> ads = new ArrayList<>();
        for (View view : findViewsOfType(root, View.class)) {
            String name = view.getClass().getName();
            for (String[] network : AD_NETWORKS) {
                if (name.startsWith(network[0]) && view.isShown()) {
                    ads.add(new AdInfo(view, network[1], getScreenBounds(view)));
                    break;
                }
            }
        }
        return ads;
    }

    /**
     * What the user touched: its text, else its description, else its id name, else its class.
     */
    public static String getLabel(View view) {
        if (view instanceof TextView && ((TextView) view).getText() != null && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            return view.getContentDescription().toString();
        }
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return getMaskedLabel(view);
    }

    /**
     * For hidden views: only the class, never their content.
     */
    public static String getMaskedLabel(View view) {
        return view.getClass().getSimpleName();
    }

    public static Rect getScreenBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * The visible share of the view's area, 0 to 1.
     */
    public static float getVisibleRatio(View view) {
        Rect visible = new Rect();
        float area = (float) view.getWidth() * view.getHeight();
        if (area <= 0 || !view.getGlobalVisibleRect(visible)) {
            return 0f;
        }
        return visible.width() * (float) visible.height() / area;
    }

    public static int indexInParent(View view) {
        return ((ViewGroup) view.getParent()).indexOfChild(view);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
