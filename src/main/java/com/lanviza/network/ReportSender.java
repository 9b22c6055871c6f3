/*
 * Builds request URLs from a base URL and a method name, and sends report data through HttpClient.
 * Most senders go through postEvent and postWithTimeout, which append "?method=" and the name to
 * the base URL. Crash reports instead post to the bare base URL with the method as a form
 * parameter. Session data is gzipped and posted as JSON bytes, with a form send as the fallback on
 * any failure. Image and file uploads put caller-supplied key/value pairs into the query string.
 */
package com.lanviza.network;

import android.net.Uri;
import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.library.http.ResponseHandler;
import com.lanviza.library.http.HttpParams;
import com.lanviza.library.http.HttpClient;
import com.lanviza.model.FeedbackKeys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class ReportSender {
	public static final int ROUTE_122 = 122;
	public static final int ROUTE_119 = 119;
	public static final int ROUTE_107 = 107;
	public static final int ROUTE_101 = 101;
	public static final int ROUTE_100 = 100;

	public static final int FORMAT_VERSION = 2;

	/**
	 * Prefix for every URL built here except those passed to sendSessionDataFor.
	 */
	private final String baseUrl;

	public static final String PARAM_BUILD = "build";
	public static final String PARAM_SESSION_TOKEN = "sessionToken";
	public static final String PARAM_DATA = "data";

	public ReportSender(String uri) {
		this.baseUrl = uri;
	}

	/**
	 * Uses no explicit timeout, so the HttpClient default applies.
	 */
	private void postEvent(String url, final HttpParams params,
                           final ResponseHandler callback) {
		postWithTimeout(url, params, callback, null);
	}

	// Sends the data gzipped as JSON; falls back to a form post if that fails
	private void sendGzipped(String build, String token, String sessionData, ResponseHandler callback, String url) {
		try {
			// The string is encoded as UTF-8 before compression, so the server receives gzipped
			// UTF-8 JSON.
			final byte[] pdfAsBytes = sessionData.getBytes("UTF-8");
			final byte[] compressed = gzip(pdfAsBytes);
			postJson(url, compressed, callback);
		} catch (final Throwable t) {
			// Any Throwable, including one thrown by postJson itself, ends up here; the data is
			// then sent uncompressed as parameters to the same session URL, which already carries
			// build and token in its query.
			HttpParams data = new HttpParams();
			data.add(PARAM_BUILD, build);
			data.add(PARAM_SESSION_TOKEN, token);
			data.add(PARAM_DATA, sessionData);
			new HttpClient().send(url, data, callback);
		}
	}

	/**
	 * Unlike postEvent, the target is the bare baseUrl and the method name travels as a "method"
	 * parameter added to the caller's params object.
	 */
	private void postForm(final String url, final HttpParams params,
			final ResponseHandler callback) {
		params.add("method", url);
		new HttpClient().post(baseUrl, params, callback);
	}

	private void postJson(final String url, final byte[] data,
			final ResponseHandler callback) {
		new HttpClient().postBytes(null, url, data, "application/json", callback);
	}

	/**
	 * A null timeout leaves the HttpClient default in place; only sendWithLongTimeout passes a
	 * value.
	 */
	private void postWithTimeout(final String url, final HttpParams params,
                                 final ResponseHandler callback, final Integer timeout) {
		HttpClient connection = new HttpClient();
		if (timeout != null)
			connection.setTimeout(timeout);

		connection.send(buildMethodUrl(url),params,callback);
	}

	/**
	 * The build and token go into the query string as well as into the fallback form fields of
	 * sendGzipped.
	 */
	public void sendSessionData(String build, String token, String jsonData,
			ResponseHandler callback) {
		String url = buildSessionUrl(baseUrl, FeedbackKeys.METHOD_SESSION_DATA, build, token);
		sendGzipped(build, token, jsonData, callback, url);
	}

	/**
	 * Starts from the method URL and adds each map entry as a query parameter through Uri.Builder,
	 * which encodes the values, then posts the raw bytes as image/jpeg.
	 */
	public void uploadImage(Map<String, String> prefixHeaders, byte[] image,
			ResponseHandler callback) {

		Uri.Builder uriBuilder = Uri.parse(buildMethodUrl(FeedbackKeys.METHOD_UPLOAD_IMAGE))
				.buildUpon();
		for (String prefixHeader : prefixHeaders.keySet()) {
			uriBuilder.appendQueryParameter(prefixHeader,
					prefixHeaders.get(prefixHeader));
		}
		String url = uriBuilder.toString();
		new HttpClient().postBytes(null, url, image, "image/jpeg", callback);
	}

	/**
	 * This and the other one-line senders below differ only in the method name; all go through
	 * postEvent, except sendCrashReport (postForm) and sendWithLongTimeout.
	 */
	public void startSession(final HttpParams params, final ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_START_SESSION, params, callback);
	}

	public void sendLogs(final HttpParams params, final ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_LOGS, params, callback);
	}

	public void sendEvents(final HttpParams params, final ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_EVENTS, params, callback);
	}

	public void sendSessionInfo(final HttpParams params,
			final ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_SESSION_INFO, params, callback);
	}

	public void sendFeedback(final HttpParams params, final ResponseHandler callback) {
		Log.d(LibraryTags.TAG,
				"Sending feedback to:  " + FeedbackKeys.formatUrl(baseUrl));
		postEvent(FeedbackKeys.METHOD_FEEDBACK, params, callback);
	}

	public void sendFile(final HttpParams params, final ResponseHandler callback) {
		Log.d(LibraryTags.TAG,
				"Sending file to:  " + FeedbackKeys.formatUrl(baseUrl));
		postEvent(FeedbackKeys.METHOD_FILE, params, callback);
	}

	public void sendCrashReport(final HttpParams params,
			final ResponseHandler callback) {
		postForm(FeedbackKeys.METHOD_CRASH_REPORT, params, callback);
	}

	public void sendScreenshot(final HttpParams params,
			final ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_SCREENSHOT, params, callback);
	}

	public void sendAppInfo(final HttpParams params, final ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_APP_INFO, params, callback);
	}

	public void sendDeviceInfo(final HttpParams params,
			final ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_DEVICE_INFO, params, callback);
	}

	public void sendWithLongTimeout(final HttpParams params, final ResponseHandler callback) {
		// 30 * 1000 gives 30000, passed on to HttpClient.setTimeout.
		postWithTimeout(FeedbackKeys.METHOD_LONG_TIMEOUT_REQUEST, params, callback, 30 * 1000);
	}

	/**
	 * The output buffer starts at the input length, and close must come before toByteArray so the
	 * gzip trailer is written into the buffer.
	 */
	private byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data);
		gzip.close();
		byte[] a = bos.toByteArray();
		bos.close();
		return a;
	}

	/**
	 * With base "B" and method "m" the result is "B?method=m".
	 */
	private String buildMethodUrl(String method) {
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append(baseUrl).append("?method=").append(method);
		return sbUrl.toString();
	}

	/**
	 * With base "B", method "m", build "7" and token "t" the result is
	 * "B?method=m&build=7&sessionToken=t"; the values are appended as given.
	 */
	public static String buildSessionUrl(String baseUrl, String method,
			String build, String token) {
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append(baseUrl).append("?method=").append(method)
		.append("&").append(PARAM_BUILD)
		.append("=").append(build)
		.append("&").append(PARAM_SESSION_TOKEN)
		.append("=").append(token);
		return sbUrl.toString();
	}

	/**
	 * Same as sendSessionData, but the URL is built from the caller's url rather than baseUrl.
	 */
	public void sendSessionDataFor(final String build, final String token, String url,
			final String data, final ResponseHandler callback) {
		sendGzipped(build, token, data, callback, buildSessionUrl(url, FeedbackKeys.METHOD_SESSION_DATA, build, token));
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void sendMetaData(HttpParams params, ResponseHandler callback) {
		postEvent(FeedbackKeys.METHOD_META_DATA, params, callback);
	}

	/**
	 * Wraps the token and data into fresh params and sends them through sendSessionInfo.
	 */
	public void sendSessionToken(String data, String token, ResponseHandler callback) {
		HttpParams params = new HttpParams();
		params.add(PARAM_SESSION_TOKEN, token);
		params.add(PARAM_DATA, data);
		sendSessionInfo(params, callback);
	}

	public void sendAnonymousFeedback(HttpParams params, ResponseHandler callback) {
		Log.d(LibraryTags.TAG,
				"Sending anonymous feedback to:  " + FeedbackKeys.formatUrl(baseUrl));
		postEvent(FeedbackKeys.METHOD_ANONYMOUS_FEEDBACK, params, callback);
	}

	/**
	 * Same query building as uploadImage, but the bytes are posted as application/octet-stream.
	 */
	public void uploadFile(Map<String, String> prefixHeaders, byte[] file,
			ResponseHandler callback) {

		Uri.Builder uriBuilder = Uri.parse(buildMethodUrl(FeedbackKeys.METHOD_UPLOAD_FILE))
				.buildUpon();
		for (String prefixHeader : prefixHeaders.keySet()) {
			uriBuilder.appendQueryParameter(prefixHeader,
					prefixHeaders.get(prefixHeader));
		}

		String url = uriBuilder.toString();
		new HttpClient().postBytes(null, url, file, "application/octet-stream", callback);
	}
}
