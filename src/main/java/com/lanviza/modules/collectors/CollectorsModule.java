package com.lanviza.modules.collectors;

import android.content.Context;
import android.os.StatFs;

import com.lanviza.event.Event;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.lifecycle.SessionContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Collects what is read once a session: the free and total space of the app's storage.
 */
public class CollectorsModule extends ActivityLifecycleListener {
    public final SessionContext sessionContext;

    public CollectorsModule(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public void onSessionStarted(Context context, JSONObject response) {
        String path = sessionContext.getFilesPath();
        if (path == null) {
            return;
        }
        StatFs stat = new StatFs(path);
        Map<String, Long> data = new HashMap<>(2);
        data.put("free", stat.getAvailableBytes());
        data.put("total", stat.getTotalBytes());
        sessionContext.getEventQueue().enqueue(new Event(Event.DISK_INFO, data));
    }
}
