package com.lanviza.platform.overlay;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's small controls drawn over the app's activity, in its top right corner: the feedback
 * button, the session-starting notice, the stop button and the blinking recording dot. show()
 * overlays last until hideAll(); a persistent overlay follows the app from activity to activity
 * until hideAll().
 * All view work is posted to the main thread.
 */
public class OverlayManager {

    public enum OverlayMode {
        TAKE_SCREENSHOT,
        SESSION_LOADING,
        STOP_SESSION,
        BLINKING_DOT
    }

    public interface OverlayCallback {
        void onFeedbackClicked();

        void onStopClicked();
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final List<View> shown = new ArrayList<>();
    public static final List<OverlayHandle> persistent = new ArrayList<>();

    public static void show(final Activity activity, final OverlayMode mode, final OverlayCallback callback) {
        if (activity == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                View view = attach(activity, mode, callback);
                if (view != null) {
                    shown.add(view);
                }
            }
        });
    }

    public static OverlayHandle showPersistent(Activity activity, OverlayMode mode, OverlayCallback callback) {
        final OverlayHandle handle = new OverlayHandle(mode, callback);
        if (activity != null) {
            handle.current = activity;
            handle.application = activity.getApplication();
            handle.application.registerActivityLifecycleCallbacks(handle);
            synchronized (persistent) {
                persistent.add(handle);
            }
        }
        handle.refresh();
        return handle;
    }

    public static void hideAll() {
        // Persistent overlays are taken off too, and follow no more activities.
        final List<OverlayHandle> handles;
        synchronized (persistent) {
            handles = new ArrayList<>(persistent);
            persistent.clear();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (View view : shown) {
                    detach(view);
                }
                shown.clear();
                for (OverlayHandle handle : handles) {
                    handle.application.unregisterActivityLifecycleCallbacks(handle);
                    handle.current = null;
                    handle.refresh();
                }
            }
        });
    }

    static View attach(Activity activity, OverlayMode mode, final OverlayCallback callback) {
        if (activity.isFinishing() || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            return null;
        }
        TextView view = new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16 * density);
        view.setTextColor(Color.WHITE);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(padding, 4 * padding, padding, padding);
        switch (mode) {
            case TAKE_SCREENSHOT:
                view.setText("Feedback");
                background.setColor(Color.rgb(25, 118, 210));
                break;
            case SESSION_LOADING:
                view.setText("Starting session…");
                background.setColor(Color.DKGRAY);
                break;
            case STOP_SESSION:
                view.setText("Stop");
                background.setColor(Color.rgb(198, 40, 40));
                break;
            case BLINKING_DOT:
                params.width = params.height = (int) (12 * density);
                view.setPadding(0, 0, 0, 0);
                background.setShape(GradientDrawable.OVAL);
                background.setColor(Color.RED);
                AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
                blink.setDuration(600);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                view.startAnimation(blink);
                break;
        }
        view.setBackground(background);
        if (callback != null && mode != OverlayMode.SESSION_LOADING) {
            final boolean stop = mode == OverlayMode.STOP_SESSION;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stop) {
                        callback.onStopClicked();
                    } else {
                        callback.onFeedbackClicked();
                    }
                }
            });
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        return view;
    }

    static void detach(View view) {
        view.clearAnimation();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * A persistent overlay: shown again on each activity that resumes.
     */
    public static class OverlayHandle implements Application.ActivityLifecycleCallbacks {
        public final OverlayMode mode;
        public final OverlayCallback callback;
        public Activity current;
        public Application application;
        public View view;

        public OverlayHandle(OverlayMode mode, OverlayCallback callback) {
            this.mode = mode;
            this.callback = callback;
        }

        /**
         * Draws the overlay anew on the activity in front.
         */
        public void refresh() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        detach(view);
                        view = null;
                    }
                    if (current != null) {
                        view = attach(current, mode, callback);
                    }
                }
            });
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = activity;
            refresh();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            current = null;
            refresh();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
