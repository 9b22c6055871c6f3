/*
 * Turns activity and app lifecycle callbacks into core session actions. On resume it forwards to
 * the modules, re-enables screenshots, runs any pending overlay task and restores the feedback and
 * update UI, then shows at most one overlay. On pause it reverses these steps and hides every
 * overlay. The two Runnable fields carry work across activity switches. pendingTask is set by a
 * stop tap, and resumeTask by a session started from the overlay.
 */
package com.lanviza.core;

import android.app.Activity;
import android.content.Context;

import com.lanviza.activities.ProvideFeedbackActivity;
import com.lanviza.feedback.FeedbackManager;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.screenshot.ScreenshotTask;
import com.lanviza.platform.overlay.OverlayManager;

public class ActivityLifecycleHandler extends ActivityLifecycleListener {

    final LanviZaCore core;
    Runnable pendingTask = null;
    Runnable resumeTask = null;

    public ActivityLifecycleHandler(LanviZaCore core) {
        this.core = core;
    }

    @Override
    public void onAppBackground() {
        // Events are queued and flushed before the core goes to background, so they are sent
        // before collectors and recording pause.
        if (core.sessionContext.isRecording()) {
            core.eventQueue.addEvent(4);
            core.eventQueue.flush();
        }
        core.enterBackground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        core.moduleRegistry.onActivityResumed(activity);
        ScreenshotTask screenshotTask = core.screenshotTask;
        if (screenshotTask != null) {
            screenshotTask.enqueue();
            core.screenshotTask.enable();
        }
        // Runs on every resume while set. The task clears pendingTask itself, so it runs only
        // once.
        Runnable task = pendingTask;
        if (task != null) {
            task.run();
        }
        FeedbackManager feedbackForm = core.feedbackForm;
        if (feedbackForm != null) {
            feedbackForm.onActivityResumed();
        }
        // The update dialog is dismissed on every pause, so it is rebuilt here whenever an update
        // is still pending.
        if (core.autoUpdateManager.hasPendingUpdate()) {
            LanviZaCore.logVerbose("Recreating NewVersionDialog onActivityResumed");
            core.autoUpdateManager.showUpdateDialog(activity, false);
        }

        // The feedback activity gets no overlay of its own. Instead, its resume finishes the video
        // flow that was started from another activity.
        if (!(activity instanceof ProvideFeedbackActivity)) {

            ActivityCallback activityCallback = new ActivityCallback(this, activity);

            // The checks form a priority chain and at most one branch runs. Screenshot request
            // comes first, then a video request with no session, then a video request during a
            // session, then the recording dot. The persistent dot is the last resort and is
            // created only when no handle exists yet.
            if (core.isScreenshotOverlayNeeded()) {
                OverlayManager.show(activity, OverlayManager.OverlayMode.TAKE_SCREENSHOT, activityCallback);
            } else if (core.isStartSessionOverlayNeeded()) {
                OverlayManager.show(activity, OverlayManager.OverlayMode.SESSION_LOADING, activityCallback);
                core.overlayHandle = OverlayManager.showPersistent(activity, OverlayManager.OverlayMode.STOP_SESSION, activityCallback);
                core.beginSession(activity.getApplicationContext(), core.appToken, true);
                // Stored for the next resume of ProvideFeedbackActivity. Once the user reaches the
                // feedback screen, the task stops the session that was begun here.
                resumeTask = new PendingOverlayTask(this, activity, activityCallback);
            } else if (core.isStopSessionOverlayNeeded()) {
                OverlayManager.show(activity, OverlayManager.OverlayMode.STOP_SESSION, activityCallback);
            } else if (core.isBlinkingDotNeeded()) {
                OverlayManager.show(activity, OverlayManager.OverlayMode.BLINKING_DOT, activityCallback);
            } else if (core.overlayHandle == null && core.isOverlayAllowed()) {
                core.overlayHandle = OverlayManager.showPersistent(activity, OverlayManager.OverlayMode.BLINKING_DOT, activityCallback);
            }

        } else {

            // PendingOverlayTask clears resumeTask itself, so it runs only once per session
            // started from the overlay.
            Runnable task1 = resumeTask;
            if (task1 != null) {
                task1.run();
            }

        }
    }

    @Override
    public void onAppForeground(Context context) {
        core.enterForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        core.moduleRegistry.onActivityPaused(activity);
        ScreenshotTask screenshotTask = core.screenshotTask;
        if (screenshotTask != null) {
            screenshotTask.enqueue();
            core.screenshotTask.disable();
        }
        FeedbackManager feedbackForm = core.feedbackForm;
        if (feedbackForm != null) {
            feedbackForm.onActivityPaused();
        }
        if (core.autoUpdateManager.hasPendingUpdate()) {
            core.autoUpdateManager.dismissDialog();
        }
        // Overlays belong to the pausing activity. The next resume decides afresh which overlay to
        // show.
        OverlayManager.hideAll();
    }

    @Override
    public void onScreenChanged(String className) {
        core.setScreenName(className);
    }
}
