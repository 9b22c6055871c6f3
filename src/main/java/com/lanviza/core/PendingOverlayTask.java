/*
 * Deferred task stored when a session starts from the video overlay, and run when the feedback
 * activity resumes. It stops that session and puts up the persistent blinking dot, or clears the
 * overlay handle.
 */
package com.lanviza.core;

import android.app.Activity;

import com.lanviza.platform.overlay.OverlayManager;

public class PendingOverlayTask implements Runnable {
    private final ActivityLifecycleHandler handler;
    private final Activity activity;
    private final OverlayManager.OverlayCallback callback;

    public PendingOverlayTask(ActivityLifecycleHandler handler, Activity activity, OverlayManager.OverlayCallback callback) {
        this.handler = handler;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        handler.core.stop();

        if (handler.core.isOverlayAllowed()) {
            // assign new blinking dot handler
            handler.core.overlayHandle = OverlayManager.showPersistent(activity, OverlayManager.OverlayMode.BLINKING_DOT, callback);
        } else {
            handler.core.overlayHandle = null;
        }
        // Clears itself from the handler, so the next resume of the feedback activity does nothing
        // unless a new session was started from the overlay.
        handler.resumeTask = null;
    }
}
