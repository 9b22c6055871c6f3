package com.lanviza.core;

import com.lanviza.network.ReportSender;
import com.lanviza.network.UploaderFactory;

import java.util.Timer;

/**
 * One session: its token, its endpoint, its start time and the timer its tasks run on.
 */
public class SessionState {
	private volatile boolean active;
	private volatile String sessionToken;
	private volatile String sessionUrl;
	private volatile ReportSender endpoint;
	private volatile Timer timer;
	private volatile long startTime;
	private volatile boolean dataNetworkAvailable = true;

	public SessionState() {
	}

	/**
	 * The state after a stopped session: it keeps the start time of the one before.
	 */
	public SessionState(SessionState previous) {
		startTime = previous.startTime;
	}

	/** A start request is about to go out; durations count from now. */
	public void prepare() {
		startTime = System.currentTimeMillis();
		dataNetworkAvailable = true;
	}

	public synchronized void start(String token, UploaderFactory factory, String endpointAddress) {
		sessionToken = token;
		endpoint = factory.createUploader(endpointAddress);
		if (startTime == 0L) {
			startTime = System.currentTimeMillis();
		}
		timer = new Timer("lanviza-session-timer");
		active = true;
	}

	public synchronized void stop() {
		active = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public boolean isActive() {
		return active;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getDuration() {
		return startTime == 0L ? 0L : System.currentTimeMillis() - startTime;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getSessionUrl() {
		return sessionUrl;
	}

	public void setSessionUrl(String sessionUrl) {
		this.sessionUrl = sessionUrl;
	}

	public ReportSender getEndpoint() {
		return endpoint;
	}

	public Timer getTimer() {
		return timer;
	}

	public boolean isDataNetworkAvailable() {
		return dataNetworkAvailable;
	}

	public void setDataNetworkAvailable(boolean available) {
		dataNetworkAvailable = available;
	}
}
