package com.lanviza.modules.collectors.data;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * The kind of the active network (e.g. WIFI, MOBILE/LTE) and whether it roams, queued when it
 * changes.
 */
public class NetworkCollector extends DataCollector {
    public final ConnectivityManager connectivityManager;

    public NetworkCollector(EventQueue eventQueue, ConnectivityManager connectivityManager) {
        super(eventQueue);
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void collect() {
        NetworkInfo info;
        try {
            info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return;
        }
        Map<String, Object> data = new HashMap<>(3);
        data.put("type", info == null ? "NONE" : info.getTypeName());
        data.put("subtype", info == null ? "" : info.getSubtypeName());
        data.put("roaming", info != null && info.isRoaming());
        enqueueIfChanged(Event.NETWORK_AVAILABILITY_TYPE, data);
    }
}
