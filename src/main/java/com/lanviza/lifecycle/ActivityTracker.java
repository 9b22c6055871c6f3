package com.lanviza.lifecycle;

import android.app.Activity;

/**
 * Knows the activity in front.
 */
public interface ActivityTracker {
	Activity getCurrentActivity();
}
