/*
 * Connects the overlay's feedback and stop buttons to the SDK core for one activity. A feedback
 * tap opens the form for the active session, or starts a standalone feedback flow when no session
 * is active. A stop tap opens the stop form and schedules the session stop for the next activity
 * resume.
 */
package com.lanviza.core;

import android.app.Activity;

import com.lanviza.platform.overlay.OverlayManager;

public class ActivityCallback implements OverlayManager.OverlayCallback {
    final ActivityLifecycleHandler handler;
    final Activity activity;

    public ActivityCallback(ActivityLifecycleHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onFeedbackClicked() {

        if (handler.core.sessionState != null && handler.core.sessionState.isActive()) {

            handler.core.openFeedbackForm();

        } else {
            handler.core.showFeedbackForm(activity.getApplicationContext(), handler.core.appToken, true);
        }
    }

    @Override
    public void onStopClicked() {
        handler.core.openStopFeedbackForm();
        // Deferred until the next activity resume. The handler runs it there, which stops the
        // session and swaps in the blinking-dot overlay. The same object serves as both arguments.
        handler.pendingTask = new OverlayStartTask(this, this);
    }
}
