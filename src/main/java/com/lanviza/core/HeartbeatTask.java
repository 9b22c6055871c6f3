package com.lanviza.core;

import com.lanviza.queue.EventQueue;

import java.util.TimerTask;

/**
 * Run every minute while a session records: sends the events queued since the last send.
 */
public class HeartbeatTask extends TimerTask {
	private final EventQueue eventQueue;
	private volatile boolean paused;
	private volatile boolean stopped;

	public HeartbeatTask(EventQueue eventQueue) {
		this.eventQueue = eventQueue;
	}

	@Override
	public void run() {
		if (!paused && !stopped) {
			eventQueue.flush();
		}
	}

	public void stop() {
		stopped = true;
		cancel();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}
}
