package com.lanviza.modules.collectors.data;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

/**
 * Queues a meta event when the connection changes between wifi, mobile and none.
 */
public class ConnectivityCollector extends DataCollector {
    public final ConnectivityManager connectivityManager;
    public int lastState = -1;

    public ConnectivityCollector(EventQueue eventQueue, ConnectivityManager connectivityManager) {
        super(eventQueue);
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void collect() {
        int state = Event.META_TYPE_NO_CONNECTION;
        try {
            NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                state = info.getType() == ConnectivityManager.TYPE_WIFI ? Event.META_TYPE_WIFI_CONNECTION : Event.META_TYPE_MOBILE_CONNECTION;
            }
        } catch (SecurityException e) {
            return;
        }
        if (state != lastState) {
            lastState = state;
            eventQueue.addEvent(state);
        }
    }
}
