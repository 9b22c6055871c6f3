package com.lanviza.modules.collectors.data;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lanviza.event.Event;
import com.lanviza.lifecycle.SessionContext;
import com.lanviza.model.ViewUtils;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Battery level (percent) and charging, from the sticky battery broadcast, queued when either
 * changes while the session records.
 */
public class BatteryCollector extends DataCollector {
    public final SessionContext sessionContext;

    public BatteryCollector(EventQueue eventQueue, SessionContext sessionContext) {
        super(eventQueue);
        this.sessionContext = sessionContext;
    }

    @Override
    public void collect() {
        Activity activity = ViewUtils.getCurrentActivity();
        if (activity == null || !sessionContext.isRecording()) {
            return;
        }
        Intent battery = activity.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        Map<String, Object> data = new HashMap<>(2);
        data.put("level", scale > 0 ? level * 100 / scale : level);
        data.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        enqueueIfChanged(Event.BATTERY_TYPE, data);
    }
}
