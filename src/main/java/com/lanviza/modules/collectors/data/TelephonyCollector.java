package com.lanviza.modules.collectors.data;

import android.telephony.TelephonyManager;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * The mobile operator and its country, queued when they change.
 */
public class TelephonyCollector extends DataCollector {
    public final TelephonyManager telephonyManager;

    public TelephonyCollector(EventQueue eventQueue, TelephonyManager telephonyManager) {
        super(eventQueue);
        this.telephonyManager = telephonyManager;
    }

    @Override
    public void collect() {
        if (telephonyManager == null) {
            return;
        }
        Map<String, String> data = new HashMap<>(2);
        data.put("operator", telephonyManager.getNetworkOperatorName());
        data.put("country", telephonyManager.getNetworkCountryIso());
        enqueueIfChanged(Event.TELEPHONY_OPERATOR_TYPE, data);
    }
}
