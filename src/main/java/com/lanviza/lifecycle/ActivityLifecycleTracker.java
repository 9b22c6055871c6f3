package com.lanviza.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities: keeps the one in front and tells the listener of resumes,
 * pauses, screen changes and the app going to and coming back from background.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, ActivityTracker {
	private final ActivityLifecycleListener listener;
	private WeakReference<Activity> currentActivity = new WeakReference<>(null);
	private int startedActivities = 0;
	private boolean inBackground = false;

	public ActivityLifecycleTracker(Context context, ActivityLifecycleListener listener) {
		this.listener = listener;
		if (context instanceof Activity) {
			currentActivity = new WeakReference<>((Activity) context);
		}
	}

	@Override
	public Activity getCurrentActivity() {
		return currentActivity.get();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivities++;
		if (startedActivities == 1 && inBackground) {
			inBackground = false;
			listener.onAppForeground(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = new WeakReference<>(activity);
		listener.onScreenChanged(activity.getClass().getName());
		listener.onActivityResumed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		listener.onActivityPaused(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (startedActivities > 0) {
			startedActivities--;
		}
		if (startedActivities == 0) {
			inBackground = true;
			listener.onAppBackground();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (currentActivity.get() == activity) {
			currentActivity = new WeakReference<>(null);
		}
	}
}
