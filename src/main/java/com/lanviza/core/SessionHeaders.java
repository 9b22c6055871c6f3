package com.lanviza.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanviza.UserOptions;
import com.lanviza.library.http.HttpParams;
import com.lanviza.lifecycle.SessionContext;
import com.lanviza.model.Encryptor;
import com.lanviza.model.Identifiers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The fields that describe the app and the device, sent with the session start and with reports.
 */
public class SessionHeaders {
	public static final String SDK_VERSION = "1.9.32";

	private final Map<String, String> headers;

	private SessionHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public static SessionHeaders create(Context context, String token, SessionContext session, PackageManager packageManager, Set<?> extras) {
		Map<String, String> headers = new HashMap<>();
		headers.put("appToken", token);
		headers.put("packageName", session.getPackageName());
		headers.put("versionName", session.getAppVersionName());
		headers.put("versionCode", session.getAppVersionCode());
		if (packageManager != null) {
			headers.put("appName", session.getAppName());
		}
		headers.put("buildType", session.getBuildType());
		headers.put("sdkVersion", SDK_VERSION);
		headers.put("platform", "android");
		headers.put("osVersion", Build.VERSION.RELEASE);
		headers.put("deviceModel", Build.MODEL);
		headers.put("deviceManufacturer", Build.MANUFACTURER);
		headers.put("installId", Identifiers.getInstallId(context));
		if (extras != null && !extras.isEmpty()) {
			headers.put("deviceExtras", extras.toString());
		}
		return new SessionHeaders(headers);
	}

	/** A copy; callers may add to it. */
	public Map<String, String> getHeaders() {
		return new HashMap<>(headers);
	}

	/**
	 * The session start request: the headers, the app's options as JSON, the user and its
	 * attributes, the last crash and the update-check flags.
	 */
	public HttpParams buildStartRequest(UserOptions options, SessionState state, UserAttributes attributes, boolean crashed, long crashTime,
			Encryptor encryptor, boolean skipAutoUpdate, boolean skipUpdateDialog) {
		HttpParams params = new HttpParams(headers);
		params.put("options", new JSONObject(options.getOptions()).toString());
		params.put("userId", attributes.getUserId());
		params.put("attributes", attributes.getAttributes().toString());
		params.put("didLastSessionCrash", String.valueOf(crashed));
		if (crashed) {
			params.put("lastSessionCrashedTime", String.valueOf(crashTime));
		}
		params.put("encrypted", String.valueOf(encryptor != null));
		params.put("skipAutoUpdate", String.valueOf(skipAutoUpdate));
		params.put("skipUpdateDialog", String.valueOf(skipUpdateDialog));
		params.put("startTime", String.valueOf(state.getStartTime()));
		return params;
	}
}
