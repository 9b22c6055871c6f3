package com.lanviza.core;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named events queued by the app before a session starts; they join the next session.
 */
public class PendingEvents {
	private final List<String> names = new ArrayList<>();

	public synchronized void add(String name) {
		names.add(name);
	}

	public synchronized void flushTo(EventQueue eventQueue) {
		for (String name : names) {
			Map<String, String> map = new HashMap<>(1);
			map.put("name", name);
			eventQueue.enqueue(new Event(Event.CHECKPOINT, map));
		}
		names.clear();
	}
}
