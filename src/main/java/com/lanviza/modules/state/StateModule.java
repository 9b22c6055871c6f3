package com.lanviza.modules.state;

import android.app.Activity;

import com.lanviza.event.Event;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.lifecycle.SessionContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Records each activity the app shows while the session records.
 */
public class StateModule extends ActivityLifecycleListener {
    public final SessionContext sessionContext;

    public StateModule(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!sessionContext.isRecording()) {
            return;
        }
        Map<String, String> data = new HashMap<>(1);
        data.put("name", activity.getClass().getName());
        sessionContext.getEventQueue().enqueue(new Event(Event.START_ACTIVITY_TYPE, data));
    }
}
