/*
 * Turns a device shake, or a direct call, into a feedback request. Accelerometer events reach
 * onShake through shakeListener, which captures a screenshot and session details asynchronously
 * and registers them in BundleRegistry. It then either asks the user in a dialog or opens the
 * feedback screen. The inProgress flag is taken before collection and released in each data
 * callback's finally block, so one request runs at a time. bundleId caches the registered details
 * between attempts and is cleared once a feedback screen is launched or the prompt is declined.
 * Sensor registration follows startListening, stopListening and the activity resume and pause
 * hooks.
 */
package com.lanviza.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lanviza.FeedbackOptions;
import com.lanviza.FeedbackVerifier;
import com.lanviza.LibraryTags;
import com.lanviza.activities.ProvideFeedbackActivity;
import com.lanviza.screenshot.CollectionCallback;
import com.lanviza.screenshot.ScreenshotTask;
import com.lanviza.network.ReportSender;
import com.lanviza.localization.Localizer;
import com.lanviza.localization.LocalizerProvider;
import com.lanviza.model.AppUtils;
import com.lanviza.model.BundleRegistry;
import com.lanviza.model.DialogUtils;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.model.Identifiers;
import com.lanviza.model.SessionSnapshot;
import com.lanviza.lifecycle.ActivityTracker;
import com.lanviza.lifecycle.SessionContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class FeedbackManager {

    public final SensorManager sensorManager;
    public final Context context;
    public ActivityTracker activityProvider;
    public Localizer localizer;
    public SessionContext session;
    /**
     * Counts prompts started by onShake and is compared with the session's shake limit.
     * dismissDialog decrements it, so a prompt dismissed from outside gives its count back.
     */
    public int shakeCount = 0;
    /**
     * Whether shake listening is wanted. The pause and resume hooks read it, so it stays true
     * while the sensor is temporarily released.
     */
    public boolean listening;
    public ShakeDetector shakeDetector;
    /**
     * Held from the start of a request until its data callback finishes, so shakes and direct
     * requests that arrive during screenshot capture are dropped.
     */
    public AtomicBoolean inProgress = new AtomicBoolean(false);
    public AlertDialog dialog;
    /**
     * Registry id of the collected details. While it is non-null, later attempts reuse it instead
     * of capturing again.
     */
    public Integer bundleId;
    public FeedbackOptions options;
    public FeedbackVerifier verifier;
    public ProvideFeedbackActivity.RequestStateHolder feedbackState;
    /**
     * Elapsed session seconds from the last collection, passed along with bundleId when the
     * feedback screen opens.
     */
    public float sessionElapsed;

    public FeedbackManager(ActivityTracker activityTracker, SessionContext session,
                           Context context,
                           SensorManager sensorManager) {
        this.activityProvider = activityTracker;
        this.sensorManager = sensorManager;
        this.context = context.getApplicationContext();

        // When the activity is not declared, the constructor returns here and leaves
        // shakeDetector, feedbackState, session and localizer null.
        if (!AppUtils.isActivityDeclared(context, ProvideFeedbackActivity.class)) {
            Log.w(LibraryTags.TAG, "ProvideFeedbackActivity is not listed in your Manifest, "
                    + "Feedback will not be available."
                    + " Please add "
                    + "<activity android:name=\"com.lanviza.activities.ProvideFeedbackActivity\"/>");

            return;
        }
        this.shakeDetector = new ShakeDetector();
        this.shakeDetector.setListener(shakeListener);
        this.feedbackState = new ProvideFeedbackActivity.RequestStateHolder(ProvideFeedbackActivity.RequestState.DONT_CARE);
        this.session = session;
        this.localizer = LocalizerProvider.getLocalizer(context);
        this.listening = false;
    }

    public ShakeDetector.Listener shakeListener = new ShakeDetector.Listener() {
        @Override
        public void onShakeDetected() {
            Log.i(LibraryTags.TAG, "Shake detected.");
            onShake();
        }
    };

    /**
     * Negative button: dismisses the prompt and releases the registered details, so the next shake
     * collects fresh data.
     */
    public DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.dismissSafely(FeedbackManager.this.dialog);
            FeedbackManager.this.dialog = null;
            BundleRegistry.getInstance().release(bundleId);
            bundleId = null;
        }
    };

    /**
     * Performs the same cleanup as clickListener when the dialog is cancelled.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            DialogUtils.dismissSafely(FeedbackManager.this.dialog);
            FeedbackManager.this.dialog = null;
            BundleRegistry.getInstance().release(bundleId);
            bundleId = null;
        }
    };

    /**
     * Returns early when the feedback screen is already in front, a prompt is showing, or another
     * request holds inProgress. compareAndSet is checked last, so the flag is taken only when the
     * first two checks pass, and every later early return must release it.
     */
    private void onShake() {
        if (activityProvider.getCurrentActivity() instanceof ProvideFeedbackActivity
                || (dialog != null && dialog.isShowing())
                || !inProgress.compareAndSet(false, true)) {
            return;
        }

        int maxShakeCount = session.getSessionSettings().getShakeLimit();

        // if shaked enough
        if (shakeCount >= maxShakeCount) {
            inProgress.set(false);
            return;
        }

        final Activity activity = activityProvider.getCurrentActivity();
        if (activity == null) {
            Log.w(LibraryTags.TAG, "onShake failed, can't find Activity");
            inProgress.set(false);
            return;
        }

        // A dialog object that exists but isn't showing, or an open feedback activity, still
        // blocks a new prompt.
        if (dialog != null || ProvideFeedbackActivity.isActive) {
            inProgress.set(false);
            return;
        }

        // Counted before collection finishes, so an attempt whose prompt later fails still uses up
        // one of the allowed prompts.
        shakeCount++;

        FeedbackDataCallback callback = new FeedbackDataCallback() {
            @Override
            public void onDataCollected(HashMap<String, Object> keys) {
                try {
                    // Shows the prompt only while the flag taken in onShake is still held.
                    if (inProgress.get()) {
                        // keys is null when an earlier bundleId is reused; sessionElapsed then
                        // keeps the value from that earlier collection.
                        if (keys != null) {
                            sessionElapsed = (Float) keys.get(FeedbackKeys.ELAPSED_TIME);
                            bundleId = BundleRegistry.getInstance().register(keys);
                        }
                        Log.d(LibraryTags.TAG, FeedbackKeys.SHAKE_FEEDBACK_LOG + ", bundleId: " + bundleId);
                        final AlertDialog.Builder builder = DialogUtils.createBuilder(activity);
                        builder.setTitle(localizer.translate("Feedback"));
                        builder.setMessage(localizer.translate("Would you like to provide feedback?"));
                        builder.setCancelable(false);
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setOnCancelListener(cancelListener);
                        // Yes passes the bundle id and elapsed time into FeedbackClickListener,
                        // which opens the feedback screen.
                        builder.setPositiveButton(localizer.translate("Yes"),
                                new FeedbackClickListener(bundleId, sessionElapsed));
                        builder.setNegativeButton(localizer.translate(""), clickListener);
                        dialog = builder.create();
                        dialog.show();
                    }
                } catch (Throwable ignored) {
                } finally {
                    // Released whether the dialog was shown or its creation threw, so a failed
                    // attempt does not block later ones.
                    inProgress.set(false);
                }
            }
        };

        // Reuse path: calling the callback directly with null skips screenshot capture.
        if (bundleId == null) {
            collectFeedbackData(callback);
        } else {
            callback.onDataCollected(null);
        }
    }

    public boolean isRequestingScreenshot() {
        return feedbackState.getState() == ProvideFeedbackActivity.RequestState.REQUESTING_SCREENSHOT;
    }

    public boolean isRequestingVideo() {
        return feedbackState.getState() == ProvideFeedbackActivity.RequestState.REQUESTING_VIDEO;
    }

    /**
     * Dismisses an open prompt and gives back its shake count. The dialog field itself stays set
     * until onDialogClosed runs.
     */
    public void dismissDialog() {
        if (dialog != null) {
            shakeCount--;
            DialogUtils.dismissSafely(dialog);
        }
    }

    /**
     * Clears the prompt reference and immediately retries onShake. That shows the prompt again if
     * the limit and guards allow, reusing the cached bundleId.
     */
    public void onDialogClosed() {
        if (dialog != null) {
            dialog = null;
            onShake();
        }
    }

    public void startListening() {
        listening = true;
        sensorManager.registerListener(shakeDetector,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Takes the same path as a physical shake, including the shake limit.
     */
    public void triggerShake() {
        shakeListener.onShakeDetected();
    }

    public void stopListening() {
        listening = false;
        sensorManager.unregisterListener(shakeDetector,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * Captures one screenshot through ScreenshotTask and fills the details map only when capture
     * reports back. The callback receives the map even when the snapshot is null.
     */
    public void collectFeedbackData(final FeedbackDataCallback callback) {
        // Both values are float seconds: a session started 12,500 ms ago gives an elapsed time of
        // 12.5.
        final float elapsedTime = (System.currentTimeMillis() - session.getSessionStartTime()) / 1000f;
        final float timestamp = System.currentTimeMillis() / 1000f;
        ScreenshotTask.captureSingle(session, activityProvider, new CollectionCallback() {
            @Override
            public void onCollected(SessionSnapshot screenshot) {
                final HashMap<String, Object> feedbackDetails =
                        new HashMap<String, Object>(32);

                feedbackDetails.put(FeedbackKeys.SESSION_ID, session.getSessionState().getSessionToken());
                feedbackDetails.put(FeedbackKeys.SESSION_TOKEN, session.getSessionState().getSessionToken());
                feedbackDetails.put(FeedbackKeys.SERVER_ENDPOINT, session.getServerUrl());
                feedbackDetails.put(FeedbackKeys.USER_ID, session.getUserId());
                feedbackDetails.put(FeedbackKeys.ELAPSED_TIME, elapsedTime);
                feedbackDetails.put(FeedbackKeys.TIMESTAMP, timestamp);
                feedbackDetails.put(FeedbackKeys.FEEDBACK_OPTIONS, options);
                feedbackDetails.put(FeedbackKeys.FEEDBACK_VERIFIER, verifier);
                feedbackDetails.put(FeedbackKeys.FEEDBACK_STATE, feedbackState);
                feedbackDetails.put(FeedbackKeys.FEEDBACK_CONFIG, session.getSessionSettings().getFeedbackConfig());
                feedbackDetails.put(FeedbackKeys.REPORT_SENDER, new ReportSender(session.getServerUrl()));

                feedbackDetails.put(FeedbackKeys.SCREEN_NAME, session.getCurrentScreen());
                // A null snapshot stores a null image rather than leaving the key out.
                feedbackDetails.put(FeedbackKeys.SCREENSHOT, screenshot == null ? null : screenshot.getImage());
                feedbackDetails.put(FeedbackKeys.APP_NAME, session.getAppName());
                feedbackDetails.put(FeedbackKeys.LOCALE, Locale.getDefault().toString());
                feedbackDetails.put(FeedbackKeys.TESTER_EMAIL, null);
                feedbackDetails.put(FeedbackKeys.APP_VERSION, session.getAppVersionName());
                feedbackDetails.put(FeedbackKeys.DEVICE_ID, Identifiers.getInstallId(context));
                feedbackDetails.put(FeedbackKeys.DEVICE_MODEL, Build.MODEL);
                // The tester id is null when the session has no server configuration.
                feedbackDetails.put(FeedbackKeys.TESTER_ID, session.getServerConfig() == null ? null : session.getServerConfig().getTesterId());
                feedbackDetails.put(FeedbackKeys.BUILD_NUMBER, session.getAppVersionCode());
                feedbackDetails.put(FeedbackKeys.OS_VERSION, Build.VERSION.RELEASE);

                // A null callback still triggers the capture; the map is then discarded.
                if (callback != null) {
                    callback.onDataCollected(feedbackDetails);
                }
            }
        });
    }

    /**
     * Copies only the request state; a null other leaves the state untouched.
     */
    public void copyStateFrom(FeedbackManager other) {
        if (other != null) {
            feedbackState.setState(other.feedbackState.getState());
        }
    }

    /**
     * Opens the feedback screen directly, with no prompt or shake limit. It uses the same
     * inProgress guard and bundle caching as onShake.
     */
    public void startFeedbackFlow(final boolean includeScreenshot) {
        if (activityProvider.getCurrentActivity() instanceof ProvideFeedbackActivity
                || !inProgress.compareAndSet(false, true)) {
            return;
        }

        final Activity activity = activityProvider.getCurrentActivity();
        if (activity == null) {
            Log.w(LibraryTags.TAG, "onShake failed, can't find Activity");
            inProgress.set(false);
            return;
        }

        if (dialog != null || ProvideFeedbackActivity.isActive) {
            inProgress.set(false);
            return;
        }

        FeedbackDataCallback callback = new FeedbackDataCallback() {
            @Override
            public void onDataCollected(HashMap<String, Object> keys) {
                // Unlike the shake path, a flag that is no longer held returns before the try, so
                // the finally block does not touch it.
                if (!inProgress.get()) {
                    return;
                }
                try {
                    if (keys != null) {
                        sessionElapsed = (Float) keys.get(FeedbackKeys.ELAPSED_TIME);
                        bundleId = BundleRegistry.getInstance().register(keys);
                    }
                    // The screenshot is removed after registration, and only when fresh data was
                    // collected; a reused bundle keeps whatever screenshot it holds.
                    if (!includeScreenshot && keys != null) {
                        keys.remove(FeedbackKeys.SCREENSHOT);
                    }
                    Log.d(LibraryTags.TAG, FeedbackKeys.FEEDBACK_REQUEST_LOG + ", bundleId: " + bundleId);
                    // Reached with bundleId set, either just registered or reused from an earlier
                    // attempt.
                    openProvideFeedback(bundleId, sessionElapsed);
                } catch (Throwable t) {
                    Log.e(LibraryTags.TAG, "Failed opening feedback dialog", t);
                } finally {
                    inProgress.set(false);
                }
            }
        };
        if (bundleId == null) {
            collectFeedbackData(callback);
        } else {
            callback.onDataCollected(null);
        }
    }

    /**
     * Chooses the target. Without a custom feedback URL, the in-app activity gets the registry id
     * as an extra. Otherwise a view intent opens the URL with session details as query parameters,
     * and the registry id is not passed.
     */
    private void openProvideFeedback(int bundleId, float elapsedTime) {

        Activity activity = activityProvider.getCurrentActivity();
        if (activity == null) {
            Log.w(LibraryTags.TAG, "openProvideFeedback failed, can't find Activity");
            return;
        }

        Intent intent;

        if (options == null || options.getFeedbackUrl() == null) {
            intent = new Intent(activity, ProvideFeedbackActivity.class);
            intent.putExtra(FeedbackKeys.BUNDLE_ID_EXTRA, bundleId);
        } else {
            Uri uri = buildFeedbackUri(activity, options.getFeedbackUrl(), elapsedTime);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }

        // Resets the request state that the feedback activity shares through the details map
        // before the screen opens.
        feedbackState.setState(ProvideFeedbackActivity.RequestState.DONT_CARE);

        activity.startActivity(intent);
        // Cleared after launch so the next request collects fresh data; the registry entry itself
        // is not released here.
        this.bundleId = null;
    }

    /**
     * Builds the external feedback URL by appending query parameters to the template and skipping
     * each null value.
     */
    private Uri buildFeedbackUri(Context context, String feedbackUrlTemplate, float elapsedTime) {

        String sessionUrl = null;
        try {
            // The session URL is URL-encoded before it is appended as a query value. If encoding
            // throws, it stays null and the parameter is left out.
            sessionUrl = URLEncoder.encode(session.getSessionUrl(), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        // Elapsed session seconds, so 12.5 becomes timestamp=12.5 rather than a wall-clock time.
        String timestamp = String.valueOf(elapsedTime);

        Uri.Builder feedbackUrlBuilder =
                Uri.parse(feedbackUrlTemplate).buildUpon();
        appendParam(feedbackUrlBuilder, "sessionUrl",
                sessionUrl);
        appendParam(feedbackUrlBuilder, "timestamp", timestamp);
        appendParam(feedbackUrlBuilder, "user", session.getUserId());
        appendParam(feedbackUrlBuilder, "platform", "android");
        appendParam(feedbackUrlBuilder, "packageName", AppUtils.getPackageName(context));
        appendParam(feedbackUrlBuilder, "versionName", AppUtils.getVersionName(context));
        appendParam(feedbackUrlBuilder, "versionCode",
                String.valueOf(AppUtils.getVersionCode(context)));
        appendParam(feedbackUrlBuilder, "screenName", session.getCurrentScreen());

        return feedbackUrlBuilder.build();

    }

    private Uri.Builder appendParam(Uri.Builder uri, String key, String value) {
        if (value != null) {
            uri.appendQueryParameter(key, value);
        }
        return uri;
    }

    /**
     * Shake listening follows the activity in front: the sensor is released while none is shown.
     */
    public void onActivityResumed() {
        if (listening) {
            startListening();
        }
    }

    /**
     * Unregisters the detector from every sensor but keeps listening true, so onActivityResumed
     * registers it again.
     */
    public void onActivityPaused() {
        if (listening) {
            sensorManager.unregisterListener(shakeDetector);
        }
    }

    public boolean isListening() {
        return listening;
    }

    public void setOptions(FeedbackOptions options) {
        this.options = options;
    }

    public void setVerifier(FeedbackVerifier verifier) {
        this.verifier = verifier;
    }

    /**
     * Receives the details map, or null when a cached bundleId is reused.
     */
    public interface FeedbackDataCallback {
        public void onDataCollected(HashMap<String, Object> keys);
    }

    /**
     * Positive-button listener that keeps the id and elapsed time from when the prompt was built,
     * so it opens the bundle that was shown even if the fields change later. Unlike the negative
     * path, it does not release the registry entry.
     */
    public class FeedbackClickListener implements DialogInterface.OnClickListener {
        public final int bundleId;
        public final float timestamp;

        public FeedbackClickListener(final int bundleId, final float timestamp) {
            this.bundleId = bundleId;
            this.timestamp = timestamp;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            DialogUtils.dismissSafely(FeedbackManager.this.dialog);
            FeedbackManager.this.dialog = null;
            openProvideFeedback(bundleId, timestamp);
        }
    }
}
