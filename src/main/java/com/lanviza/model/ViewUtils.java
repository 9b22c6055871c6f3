package com.lanviza.model;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.lanviza.LibraryTags;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app's window root views (activities, dialogs, popups), read from the window manager.
 */
public class ViewUtils {

    /**
     * Root views in the order they were added, the topmost last; null when they can't be read.
     */
    public static View[] getRootViews() {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            Field viewsField = globalClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            synchronized (global) {
                List<?> views = (List<?>) viewsField.get(global);
                return views.toArray(new View[0]);
            }
        } catch (Throwable e) {
            Log.d(LibraryTags.TAG, "Cannot read root views", e);
            return null;
        }
    }

    /**
     * The window a view is shown in: its decor view's own window, else its activity's window.
     */
    public static Window getWindow(View view) {
        View root = view.getRootView();
        try {
            Field windowField = root.getClass().getDeclaredField("mWindow");
            windowField.setAccessible(true);
            Object window = windowField.get(root);
            if (window instanceof Window) {
                return (Window) window;
            }
        } catch (Throwable ignored) {
        }
        Activity activity = getActivity(view.getContext());
        return activity == null ? null : activity.getWindow();
    }

    /**
     * The activity of the topmost root view that belongs to a running activity (a decor view's own
     * context is not its activity, its window's is).
     */
    public static Activity getCurrentActivity() {
        View[] views = getRootViews();
        if (views == null) {
            return null;
        }
        for (int i = views.length - 1; i >= 0; i--) {
            Window window = getWindow(views[i]);
            Activity activity = getActivity(window == null ? views[i].getContext() : window.getContext());
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
