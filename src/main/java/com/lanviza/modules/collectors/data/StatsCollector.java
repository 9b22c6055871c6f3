package com.lanviza.modules.collectors.data;

import android.os.Process;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * The process's CPU time used since the last report and its thread count, every PERIOD ticks.
 */
public class StatsCollector extends DataCollector {
    public static final int PERIOD = 10;
    public int ticks = 0;
    public long lastCpuTime = -1;

    public StatsCollector(EventQueue eventQueue) {
        super(eventQueue);
    }

    @Override
    public void collect() {
        if (ticks++ % PERIOD != 0) {
            return;
        }
        long cpuTime = Process.getElapsedCpuTime();
        Map<String, Long> data = new HashMap<>(2);
        data.put("cpuTime", lastCpuTime < 0 ? 0 : cpuTime - lastCpuTime);
        data.put("threads", (long) Thread.activeCount());
        lastCpuTime = cpuTime;
        eventQueue.enqueue(new Event(Event.CPU_INFO_TYPE, data));
    }
}
