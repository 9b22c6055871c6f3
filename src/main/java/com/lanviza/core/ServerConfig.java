package com.lanviza.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanviza.model.AppUtils;

import org.json.JSONObject;

/**
 * The server's answer to a session start (options, credentials) and what the SDK keeps between
 * launches in the preferences "lanviza.preferences": the options, the app's version code, the
 * session token of this install and the server endpoint. A stored endpoint replaces the default
 * server address at the next begin.
 */
public class ServerConfig {
	public static final String PREFERENCES = "lanviza.preferences";
	public static final String KEY_ENDPOINT = "lanviza.endpoint";
	public static final String KEY_ENDPOINT_EXTRA = "lanviza.endpointExtra";
	private static final String KEY_OPTIONS = "lanviza.options";
	private static final String KEY_OPTIONS_REVISION = "lanviza.optionsRevision";
	private static final String KEY_VERSION_CODE = "lanviza.versionCode";
	private static final String KEY_UPDATE_CHECK_VERSION = "lanviza.updateCheckVersion";
	private static final String KEY_TOKEN_PREFIX = "lanviza.sessionToken.";

	private final Context context;
	private final String serverUrl;
	private final String options;
	private final int optionsRevision;
	private Integer testerId;
	private String secret;
	private String previousSessionToken;

	/**
	 * Keeps the response's options ("options", a comma separated list, and "optionsRevision") for
	 * the next launch.
	 */
	public ServerConfig(Context context, JSONObject response, String serverUrl) {
		this.context = context;
		this.serverUrl = serverUrl;
		this.options = response.optString("options", "");
		this.optionsRevision = response.optInt("optionsRevision", 0);
		preferences(context).edit().putString(KEY_OPTIONS, options).putInt(KEY_OPTIONS_REVISION, optionsRevision).apply();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public String getOptions() {
		return options;
	}

	public int getOptionsRevision() {
		return optionsRevision;
	}

	public void setCredentials(int testerId, String secret) {
		this.testerId = testerId;
		this.secret = secret;
	}

	public Integer getTesterId() {
		return testerId;
	}

	/** The session token stored for this install, or null. */
	public String lookup(String installId) {
		return preferences(context).getString(KEY_TOKEN_PREFIX + installId, null);
	}

	/** Keeps the token of the install's earlier session. */
	public void restore(String sessionToken) {
		previousSessionToken = sessionToken;
	}

	public void store(String sessionToken, String installId) {
		preferences(context).edit().putString(KEY_TOKEN_PREFIX + installId, sessionToken).apply();
	}

	public static String getCachedOptions(Context context) {
		return preferences(context).getString(KEY_OPTIONS, null);
	}

	public static int getCachedOptionsRevision(Context context) {
		return preferences(context).getInt(KEY_OPTIONS_REVISION, 0);
	}

	public static Long getCachedVersionCode(Context context) {
		SharedPreferences preferences = preferences(context);
		return preferences.contains(KEY_VERSION_CODE) ? preferences.getLong(KEY_VERSION_CODE, 0L) : null;
	}

	public static void storeVersionCode(Context context) {
		preferences(context).edit().putLong(KEY_VERSION_CODE, AppUtils.getVersionCode(context)).apply();
	}

	public static void saveUpdateCheckVersion(Context context, long versionCode) {
		preferences(context).edit().putLong(KEY_UPDATE_CHECK_VERSION, versionCode).apply();
	}

	/**
	 * The stored endpoint, else the given default.
	 */
	public static String resolveServerUrl(Context context, String defaultUrl) {
		return preferences(context).getString(KEY_ENDPOINT, defaultUrl);
	}

	/**
	 * Stores the server endpoint used from the next begin on, for example
	 * "http://127.0.0.1:8080/services/"; extra is kept beside it.
	 */
	public static void saveEndpoint(Context context, String url, String extra) {
		preferences(context).edit().putString(KEY_ENDPOINT, url).putString(KEY_ENDPOINT_EXTRA, extra).apply();
	}
}
