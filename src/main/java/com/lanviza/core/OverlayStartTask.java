/*
 * Deferred task set by the overlay's stop button and run on the next activity resume. It stops the
 * session and shows the persistent blinking dot if allowed, clearing the handle otherwise.
 */
package com.lanviza.core;

import com.lanviza.platform.overlay.OverlayManager;

public class OverlayStartTask implements Runnable {
    private final ActivityCallback activityCallback;
    private final OverlayManager.OverlayCallback callback;

    public OverlayStartTask(ActivityCallback activityCallback, OverlayManager.OverlayCallback callback) {
        this.activityCallback = activityCallback;
        this.callback = callback;
    }


    @Override
    public void run() {
        activityCallback.handler.core.stop();

        if (activityCallback.handler.core.isOverlayAllowed()) {
            // assign new blinking dot handler
            activityCallback.handler.core.overlayHandle = OverlayManager.showPersistent(activityCallback.activity, OverlayManager.OverlayMode.BLINKING_DOT, callback);
        } else {
            activityCallback.handler.core.overlayHandle = null;
        }

        // Clears itself from the handler so later resumes do not stop a new session again.
        activityCallback.handler.pendingTask = null;
    }
}
