package com.lanviza.modules.collectors.data;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's memory use, every PERIOD ticks.
 */
public class GeneralCollector extends DataCollector {
    public static final int PERIOD = 10;
    public int ticks = 0;

    public GeneralCollector(EventQueue eventQueue) {
        super(eventQueue);
    }

    @Override
    public void collect() {
        if (ticks++ % PERIOD != 0) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        Map<String, Long> data = new HashMap<>(3);
        data.put("total", runtime.totalMemory());
        data.put("free", runtime.freeMemory());
        data.put("max", runtime.maxMemory());
        eventQueue.enqueue(new Event(Event.MEMORY_INFO_TYPE, data));
    }
}
