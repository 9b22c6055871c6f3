package com.lanviza.core;

import com.lanviza.SessionStateListener;
import com.lanviza.event.SessionCappedEvent;
import com.lanviza.queue.EventQueue;
import com.lanviza.settings.SessionSettings;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ends the session when it reaches its maximum length; time spent paused does not count. The
 * session listeners hear of the end through the session stop.
 */
public class SessionCapTimer {
	public interface Listener {
		void onCapReached();
	}

	private final EventQueue eventQueue;
	private final SessionSettings settings;
	private final Timer timer;
	private final Listener listener;
	private long remainingMs;
	private long runningSince;
	private TimerTask task;

	public SessionCapTimer(EventQueue eventQueue, SessionSettings settings, Timer timer, List<SessionStateListener> sessionListeners, Listener listener) {
		this.eventQueue = eventQueue;
		this.settings = settings;
		this.timer = timer;
		this.listener = listener;
		this.remainingMs = settings.getMaxSessionLength();
	}

	public synchronized void start() {
		if (task != null) {
			return;
		}
		runningSince = System.currentTimeMillis();
		task = new TimerTask() {
			@Override
			public void run() {
				eventQueue.enqueue(new SessionCappedEvent(settings.getMaxSessionLength() / 1000.0));
				eventQueue.flush();
				end();
			}
		};
		try {
			timer.schedule(task, Math.max(0L, remainingMs));
		} catch (IllegalStateException stoppedTimer) {
			task = null;
		}
	}

	public synchronized void pause() {
		if (task != null) {
			task.cancel();
			task = null;
			remainingMs -= System.currentTimeMillis() - runningSince;
		}
	}

	public SessionCapTimer resume() {
		start();
		return this;
	}

	/** Stops the session now. */
	public void end() {
		discard();
		listener.onCapReached();
	}

	/** Drops the cap without stopping the session. */
	public synchronized void discard() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}
