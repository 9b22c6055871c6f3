package com.lanviza.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.lanviza.model.SessionSnapshot;

import java.io.File;

import org.json.JSONObject;

/**
 * Base of the SDK's modules and of the lifecycle handler: every hook does nothing unless
 * overridden.
 */
public abstract class ActivityLifecycleListener {
	public void onActivityResumed(Activity activity) {
	}

	public void onActivityPaused(Activity activity) {
	}

	public void onAppBackground() {
	}

	public void onAppForeground(Context context) {
	}

	public void onScreenChanged(String className) {
	}

	/** A session is starting. */
	public void onStart(Context context) {
	}

	public void onSessionStarted(Context context, JSONObject response) {
	}

	/** The session stopped. */
	public void onStop() {
	}

	public void onOffline() {
	}

	public void onCrash(Context context, SessionSnapshot snapshot) {
	}

	public void onReset() {
	}

	public void onException(Throwable throwable) {
	}

	public void onFile(File file) {
	}

	public void onNotify(String value) {
	}
}
