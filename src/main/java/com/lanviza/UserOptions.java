package com.lanviza;

import java.util.HashMap;
import java.util.Map;

/**
 * Options the app sets through the API; they are sent with the session start and override the
 * server's settings.
 */
public class UserOptions {
	public static final String FEEDBACK_FORM = "enableFeedbackForm";
	public static final String CRASH_REPORTER = "enableCrashReporter";
	public static final String VIDEO = "enableVideo";
	public static final String AUTO_UPDATE = "enableAutoUpdate";
	public static final String MAX_SESSION_LENGTH = "maxSessionLength";
	public static final String METRIC_PREFIX = "metric.";

	private final Map<String, String> options = new HashMap<>();

	public synchronized void setOptions(Map<String, String> values) {
		if (values != null) {
			options.putAll(values);
		}
	}

	public synchronized Map<String, String> getOptions() {
		return new HashMap<>(options);
	}

	public synchronized String getStringOption(String key, String fallback) {
		String value = options.get(key);
		return value != null ? value : fallback;
	}

	public String getExtraOption(String key, String fallback) {
		return getStringOption(key, fallback);
	}

	public boolean getBooleanOption(String key, Boolean fallback) {
		String value = getStringOption(key, null);
		return value != null ? Boolean.parseBoolean(value) : fallback != null && fallback;
	}

	private synchronized void put(String key, String value) {
		options.put(key, value);
	}

	public void enableFeedbackForm(String method) {
		put(FEEDBACK_FORM, method);
	}

	public void disableFeedbackForm() {
		put(FEEDBACK_FORM, "");
	}

	public void enableVideo(String policy, String quality, float framesPerSecond) {
		put(VIDEO, policy);
		put("videoQuality", quality);
		put("videoFps", String.valueOf(framesPerSecond));
	}

	public void disableVideo() {
		put(VIDEO, "false");
	}

	public void enableMetric(String metric) {
		put(METRIC_PREFIX + metric, "true");
	}

	public void disableMetric(String metric) {
		put(METRIC_PREFIX + metric, "false");
	}

	public void disableAutoUpdate() {
		put(AUTO_UPDATE, "false");
	}

	public void enableCrashHandler() {
		put(CRASH_REPORTER, "true");
	}

	public void disableCrashHandler() {
		put(CRASH_REPORTER, "false");
	}

	public void setMaxSessionLength(float seconds) {
		put(MAX_SESSION_LENGTH, String.valueOf(seconds));
	}
}
