package com.lanviza.modules.collectors.data;

import android.net.TrafficStats;
import android.os.Process;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Bytes the app received and sent since the last tick, with the SDK's own uploads added by
 * addTraffic counted apart; nothing is queued for a tick without traffic.
 */
public class TrafficCollector extends DataCollector {
    public long lastReceived = -1;
    public long lastSent = -1;
    public long sdkReceived = 0;
    public long sdkSent = 0;

    public TrafficCollector(EventQueue eventQueue) {
        super(eventQueue);
    }

    public synchronized void addTraffic(long received, int sent) {
        sdkReceived += received;
        sdkSent += sent;
    }

    @Override
    public synchronized void collect() {
        int uid = Process.myUid();
        long received = Math.max(0, TrafficStats.getUidRxBytes(uid));
        long sent = Math.max(0, TrafficStats.getUidTxBytes(uid));
        long receivedDelta = lastReceived < 0 ? 0 : Math.max(0, received - lastReceived);
        long sentDelta = lastSent < 0 ? 0 : Math.max(0, sent - lastSent);
        lastReceived = received;
        lastSent = sent;
        if (receivedDelta == 0 && sentDelta == 0 && sdkReceived == 0 && sdkSent == 0) {
            return;
        }
        Map<String, Long> data = new HashMap<>(4);
        data.put("received", receivedDelta);
        data.put("sent", sentDelta);
        data.put("sdkReceived", sdkReceived);
        data.put("sdkSent", sdkSent);
        sdkReceived = 0;
        sdkSent = 0;
        eventQueue.enqueue(new Event(Event.NETWORK_THROUGHPUT_TYPE, data));
    }
}
