package com.lanviza.modules.collectors.data;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lanviza.event.Event;
import com.lanviza.network.NetworkState;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether wifi is connected and its signal level (0 to 4), queued when either changes.
 */
public class WifiCollector extends DataCollector {
    public static final int LEVELS = 5;

    public WifiCollector(EventQueue eventQueue) {
        super(eventQueue);
    }

    @Override
    public void collect() {
        boolean connected = NetworkState.isWifiConnected();
        int level = 0;
        WifiManager wifiManager = NetworkState.getWifiManager();
        if (connected && wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            level = info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), LEVELS);
        }
        Map<String, Object> data = new HashMap<>(2);
        data.put("connected", connected);
        data.put("level", level);
        enqueueIfChanged(Event.WIFI_TYPE, data);
    }
}
