package com.lanviza.settings;

/**
 * The session's settings: which collectors run, screenshots, the recording indicator and the
 * session length cap (-1 for none). Made by SessionSettingsParser.
 */
public class SessionSettings extends CaptureSettings {
	long maxSessionLength = -1L;
	boolean recordingIndicator;
	boolean recordsInBackground;
	boolean screenshots;
	boolean shakeFeedback;
	boolean logcat;
	boolean stats;
	boolean traffic;
	boolean network;
	boolean telephony;
	boolean wifi;
	boolean battery;
	boolean location;
	int shakeLimit = 10;
	String feedbackConfig;

	/** In milliseconds. */
	public long getMaxSessionLength() {
		return maxSessionLength;
	}

	public boolean showsRecordingIndicator() {
		return recordingIndicator;
	}

	public boolean recordsInBackground() {
		return recordsInBackground;
	}

	public boolean isScreenshotsEnabled() {
		return screenshots;
	}

	public boolean isShakeFeedbackEnabled() {
		return shakeFeedback;
	}

	public boolean isLogcatEnabled() {
		return logcat;
	}

	public boolean isStatsEnabled() {
		return stats;
	}

	public boolean isTrafficEnabled() {
		return traffic;
	}

	public boolean isNetworkEnabled() {
		return network;
	}

	public boolean isTelephonyEnabled() {
		return telephony;
	}

	public boolean isWifiEnabled() {
		return wifi;
	}

	public boolean isBatteryEnabled() {
		return battery;
	}

	public boolean isLocationEnabled() {
		return location;
	}

	public int getShakeLimit() {
		return shakeLimit;
	}

	public String getFeedbackConfig() {
		return feedbackConfig;
	}
}
