package com.lanviza.library.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP POST, sent on a background thread; the callback runs on the main thread.
 */
public class HttpClient {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private int timeout = 15000;

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void send(String url, HttpParams params, ResponseHandler callback) {
		post(url, params, callback);
	}

	public void post(String url, HttpParams params, ResponseHandler callback) {
		byte[] body;
		try {
			body = params.encode().getBytes("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		postBytes(null, url, body, "application/x-www-form-urlencoded", callback);
	}

	/**
	 * @param headers extra request headers, or null
	 */
	public void postBytes(final Map<String, String> headers, final String url, final byte[] body, final String contentType,
			final ResponseHandler callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String response = null;
				Throwable error = null;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", contentType);
					if (headers != null) {
						for (Map.Entry<String, String> header : headers.entrySet()) {
							connection.setRequestProperty(header.getKey(), header.getValue());
						}
					}
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body);
					}
					status = connection.getResponseCode();
					try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
						response = in == null ? "" : read(in);
					}
				} catch (Throwable t) {
					error = t;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				deliver(callback, status, response, error);
			}
		});
	}

	private static void deliver(final ResponseHandler callback, final int status, final String response, final Throwable error) {
		if (callback == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (response != null) {
						callback.onResponse(response);
					}
					if (error == null && status >= 200 && status < 300) {
						callback.onSuccess(response);
					} else {
						callback.onFailure(error != null ? error : new IOException("HTTP status " + status), response);
					}
				} finally {
					callback.onFinish();
				}
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		return bytes.toString("UTF-8");
	}
}
