package com.lanviza.modules.collectors;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns system broadcasts (charger plugged or unplugged, phone calls) and memory warnings into
 * session events, until unregister().
 */
public class BroadcastMonitor {
    public Context context;
    public BroadcastReceiver receiver;
    public ComponentCallbacks2 callbacks;

    public synchronized void registerReceivers(Context context, final EventQueue eventQueue) {
        this.context = context.getApplicationContext();
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Map<String, Object> data = new HashMap<>(1);
                if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                    data.put("state", intent.getStringExtra(TelephonyManager.EXTRA_STATE));
                    eventQueue.enqueue(new Event(Event.PHONE_CALL_TYPE, data));
                } else {
                    data.put("charging", Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
                    eventQueue.enqueue(new Event(Event.BATTERY_TYPE, data));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        this.context.registerReceiver(receiver, filter);
    }

    public synchronized void registerCallbacks(Context context, final EventQueue eventQueue) {
        this.context = context.getApplicationContext();
        if (callbacks != null) {
            return;
        }
        callbacks = new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                Map<String, Integer> data = new HashMap<>(1);
                data.put("trimLevel", level);
                eventQueue.enqueue(new Event(Event.MEMORY_INFO_TYPE, data));
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
            }

            @Override
            public void onLowMemory() {
                onTrimMemory(TRIM_MEMORY_COMPLETE);
            }
        };
        this.context.registerComponentCallbacks(callbacks);
    }

    public synchronized void unregister() {
        if (context == null) {
            return;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (callbacks != null) {
            context.unregisterComponentCallbacks(callbacks);
            callbacks = null;
        }
    }
}
