package com.lanviza.modules.collectors.data;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.Map;

/**
 * One kind of device data, read on each tick of the CollectorTask and queued as events.
 */
public abstract class DataCollector {
    public final EventQueue eventQueue;
    public String last = null;

    protected DataCollector(EventQueue eventQueue) {
        this.eventQueue = eventQueue;
    }

    public abstract void collect();

    /**
     * Queues the data as an event of the given type, unless it equals what was queued last.
     */
    protected void enqueueIfChanged(int type, Map<String, ?> data) {
        String current = data.toString();
        if (!current.equals(last)) {
            last = current;
            eventQueue.enqueue(new Event(type, data));
        }
    }

    /**
     * Releases what the collector holds; the session is over.
     */
    public void stop() {
    }
}
