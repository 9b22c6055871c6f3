/*
 * Deletes a list of local files and directories once a server response arrives, after the base
 * handler has seen the response. Deletion runs either whatever the reply says or only when the
 * reply's status field passes a check.
 */
package com.lanviza.network;

import com.lanviza.library.http.ResponseHandler;
import com.lanviza.model.FileUtils;
import com.lanviza.network.json.SafeJsonObject;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback that deletes the given files and directories once a response
 * arrives, either always or depending on the response status
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class CleanupCallback extends ResponseHandler {

	public String[] files;

	/**
	 * Even when true, the response must still parse as JSON; a JSONException skips all deletion.
	 */
	public final boolean deleteUnconditionally;

	public CleanupCallback(final boolean deleteUnconditionally, final String... arg) {
		this.files = arg;
		this.deleteUnconditionally = deleteUnconditionally;
	}

	@Override
	public void onResponse(final String response) {
		super.onResponse(response);

		if (files != null && files.length != 0) {
			try {
				final JSONObject responseObject = new SafeJsonObject(response);

				if (deleteUnconditionally || responseObject.optString("status", "fail").equals("")) {
					for (final String file : files) {
						try {
							final File f = new File(file);
							// Paths are handled one by one: paths that don't exist are skipped,
							// and a failure on one is swallowed so the rest are still tried.
							if (f.exists() && f.isFile()) {
								f.delete();
							} else if (f.exists() && f.isDirectory()) {
								FileUtils.deleteDirectory(f);
							}
						} catch (final Throwable ignored) {
						}
					}
				}
			} catch (JSONException ignored) {
			}
		}
	}
}
