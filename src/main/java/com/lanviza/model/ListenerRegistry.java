package com.lanviza.model;

import android.app.Activity;
import android.content.Context;

import com.lanviza.lifecycle.ActivityLifecycleListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The SDK's modules; each session and activity event is handed to all of them in order.
 */
public class ListenerRegistry {
    public final List<ActivityLifecycleListener> modules = new CopyOnWriteArrayList<>();

    public void register(ActivityLifecycleListener module) {
        modules.add(module);
    }

    public void onSessionStarting(Context context) {
        for (ActivityLifecycleListener module : modules) {
            module.onStart(context);
        }
    }

    public void onSessionStarted(Context context, JSONObject response) {
        for (ActivityLifecycleListener module : modules) {
            module.onSessionStarted(context, response);
        }
    }

    public void onSessionStopped() {
        for (ActivityLifecycleListener module : modules) {
            module.onStop();
            module.onReset();
        }
    }

    public void onOffline() {
        for (ActivityLifecycleListener module : modules) {
            module.onOffline();
        }
    }

    public void onCrash(Context context, SessionSnapshot snapshot) {
        for (ActivityLifecycleListener module : modules) {
            module.onCrash(context, snapshot);
        }
    }

    public void onException(Throwable throwable) {
        for (ActivityLifecycleListener module : modules) {
            module.onException(throwable);
        }
    }

    public void onFile(File file) {
        for (ActivityLifecycleListener module : modules) {
            module.onFile(file);
        }
    }

    public void notifyString(String value) {
        for (ActivityLifecycleListener module : modules) {
            module.onNotify(value);
        }
    }

    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener module : modules) {
            module.onActivityResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener module : modules) {
            module.onActivityPaused(activity);
        }
    }
}
