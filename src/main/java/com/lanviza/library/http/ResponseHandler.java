package com.lanviza.library.http;

/**
 * Callback of one request, run on the main thread: onResponse for any answer, then onSuccess
 * (status 2xx) or onFailure (other status or no answer), then onFinish.
 */
public class ResponseHandler {
	public void onResponse(String response) {
	}

	public void onSuccess(String response) {
	}

	public void onFailure(Throwable throwable, String response) {
	}

	public void onFinish() {
	}
}
