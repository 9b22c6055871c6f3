package com.lanviza.modules.session;

import android.content.Context;
import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.lifecycle.SessionContext;

import org.json.JSONObject;

/**
 * Tells the developer in the log where a session can be watched, and when it ends.
 */
public class SessionModule extends ActivityLifecycleListener {
    public final SessionContext sessionContext;

    public SessionModule(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public void onSessionStarted(Context context, JSONObject response) {
        Log.i(LibraryTags.TAG, "Session started: " + response.optString("sessionUrl", sessionContext.getSessionState().getSessionToken()));
    }

    @Override
    public void onStop() {
        Log.i(LibraryTags.TAG, "Session stopped");
    }
}
