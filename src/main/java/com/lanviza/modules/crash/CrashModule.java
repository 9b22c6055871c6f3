package com.lanviza.modules.crash;

import com.lanviza.event.Event;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.lifecycle.SessionContext;
import com.lanviza.model.StackTraces;

import java.util.HashMap;
import java.util.Map;

/**
 * Records exceptions the app caught and handed over (logThrowable) as session events.
 */
public class CrashModule extends ActivityLifecycleListener {
    public final SessionContext sessionContext;

    public CrashModule(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public void onException(Throwable throwable) {
        if (!sessionContext.isRecording()) {
            return;
        }
        Map<String, String> data = new HashMap<>(2);
        data.put("message", String.valueOf(throwable.getMessage()));
        data.put("stackTrace", StackTraces.getStackTrace(throwable));
        sessionContext.getEventQueue().enqueue(new Event(Event.CAUGHT_EXCEPTION, data));
    }
}
