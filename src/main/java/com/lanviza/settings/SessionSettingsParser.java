package com.lanviza.settings;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanviza.UserOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the server's option list ("name" turns a setting on, "name=value" sets a value) and lets
 * the app's own options win: metric.NAME=true|false, enableVideo and maxSessionLength (seconds).
 */
public class SessionSettingsParser {
	private final Context context;
	private final UserOptions userOptions;

	public SessionSettingsParser(Context context, UserOptions userOptions) {
		this.context = context;
		this.userOptions = userOptions;
	}

	public SessionSettings parse(String[] values) {
		Map<String, String> options = new HashMap<>();
		for (String value : values) {
			String entry = value.trim();
			if (entry.isEmpty()) {
				continue;
			}
			int split = entry.indexOf('=');
			options.put(split < 0 ? entry : entry.substring(0, split).trim(), split < 0 ? "true" : entry.substring(split + 1).trim());
		}
		SessionSettings settings = new SessionSettings();
		settings.screenshots = flag(options, "screenshots");
		String video = userOptions.getStringOption(UserOptions.VIDEO, null);
		if (video != null) {
			settings.screenshots = !"false".equals(video);
		}
		settings.shakeFeedback = flag(options, "shake");
		settings.logcat = flag(options, "logcat");
		settings.stats = flag(options, "stats");
		settings.traffic = flag(options, "traffic");
		settings.network = flag(options, "network");
		settings.telephony = flag(options, "telephony");
		settings.wifi = flag(options, "wifi");
		settings.battery = flag(options, "battery");
		settings.location = flag(options, "location") && (granted("android.permission.ACCESS_FINE_LOCATION")
				|| granted("android.permission.ACCESS_COARSE_LOCATION"));
		settings.recordingIndicator = flag(options, "indicator");
		settings.recordsInBackground = flag(options, "background");
		settings.gestureReporting = flag(options, "gestures");
		settings.wifiOnly = flag(options, "wifiOnly");
		settings.wireframeMode = flag(options, "wireframe");
		settings.webViewCapture = flag(options, "webview");
		settings.adDetection = flag(options, "ads");
		settings.hideInputs = flag(options, "hideInputs");
		settings.scale = number(options.get("scale"), settings.scale);
		settings.jpegQuality = (int) number(options.get("jpegQuality"), settings.jpegQuality);
		settings.screenshotInterval = (long) number(options.get("screenshotInterval"), settings.screenshotInterval);
		settings.videoQuality = (int) number(options.get("videoQuality"), settings.videoQuality);
		settings.videoScale = number(options.get("videoScale"), settings.videoScale);
		settings.shakeLimit = (int) number(options.get("shakeLimit"), settings.shakeLimit);
		settings.feedbackConfig = options.get("feedbackConfig");
		float maxSeconds = number(userOptions.getStringOption(UserOptions.MAX_SESSION_LENGTH, options.get("maxSessionLength")), -1f);
		settings.maxSessionLength = maxSeconds < 0 ? -1L : (long) (maxSeconds * 1000f);
		return settings;
	}

	private boolean flag(Map<String, String> options, String name) {
		String value = userOptions.getStringOption(UserOptions.METRIC_PREFIX + name, options.get(name));
		return Boolean.parseBoolean(value);
	}

	private boolean granted(String permission) {
		return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	private static float number(String value, float fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
