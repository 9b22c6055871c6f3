/*
 * Chooses and drives the screenshot provider. The constructor builds a ViewScreenshotProvider,
 * configures it from CaptureSettings according to the mode, and picks the active sink by probing
 * for Unity and Flutter classes. captureViews hands the current root views to that sink, on the
 * main thread when asked. setFinishedAction swaps the sink for an ExternalScreenshotProvider
 * around the view provider, after which deliverBitmap routes bitmaps to it.
 */
package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.lanviza.LibraryTags;
import com.lanviza.settings.CaptureSettings;
import com.lanviza.lifecycle.ActivityTracker;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.model.ThreadUtils;
import com.lanviza.model.ViewUtils;

public class ScreenshotManager {

    public enum CaptureMode {
        SINGLE_USE,
        MULTIPLE_USE
    }

    /**
     * A provider that ignores capture requests, used when a Flutter plugin class is present.
     */
    public static ScreenshotProvider noOpProvider = new ScreenshotProvider() {
        @Override
        public void capture(View[] rootViews) {
            // do nothing.
        }
    };

    /**
     * The active provider; the constructor replaces it, and setFinishedAction can replace it
     * again.
     */
    public ScreenshotProvider sink = ScreenshotManager.noOpProvider;

    public final ScreenshotProvider primarySink;
    public final ScreenshotSink callback;
    public Class unityPlayerClass;
    public Class flutterPluginClass;

    public ScreenshotManager(CaptureMode mode, CaptureSettings settings, ActivityTracker activityTracker,
                             HiddenViews hiddenViews,
                             ScreenshotSink finalCallback) {
        primarySink = new ViewScreenshotProvider(hiddenViews, finalCallback);
        // SINGLE_USE sets only wireframe mode, web view capture, ad detection and input hiding;
        // MULTIPLE_USE also sets the interval, video quality and scale.
        switch (mode) {
            case SINGLE_USE:
                ((ViewScreenshotProvider) primarySink).setWireframeMode(settings.getWireframeMode());
                ((ViewScreenshotProvider) primarySink).setWebViewCapture(settings.getWebViewCapture());
                ((ViewScreenshotProvider) primarySink).setAdDetection(settings.getAdDetection());
                ((ViewScreenshotProvider) primarySink).setHideInputs(settings.getHideInputs());
                break;
            case MULTIPLE_USE:
                ((ViewScreenshotProvider) primarySink).setScreenshotInterval(settings.getScreenshotInterval());
                ((ViewScreenshotProvider) primarySink).setWireframeMode(settings.getWireframeMode());
                ((ViewScreenshotProvider) primarySink).setVideoQuality(settings.getVideoQuality());
                ((ViewScreenshotProvider) primarySink).setVideoScale(settings.getVideoScale());
                ((ViewScreenshotProvider) primarySink).setAdDetection(settings.getAdDetection());
                ((ViewScreenshotProvider) primarySink).setWebViewCapture(settings.getWebViewCapture());
                ((ViewScreenshotProvider) primarySink).setHideInputs(settings.getHideInputs());
                break;
        }

        // Unity is checked first, so a Flutter plugin counts only when no Unity player class
        // loads. Below API 26, Unity capture goes through UnityScreenshotProvider wrapping the
        // view provider; on 26 and up the view provider is used directly.
        if (isUnityPlayer()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                sink = new UnityScreenshotProvider(
                        unityPlayerClass, activityTracker, primarySink, finalCallback);
            } else {
                sink = primarySink;
            }
        } else if (isFlutterPlugin()) {
            sink = noOpProvider;
        } else {
            sink = primarySink;
        }

        callback = finalCallback;
    }

    private boolean isUnityPlayer() {
        try {
            // A successful lookup also stores the class that UnityScreenshotProvider receives.
            unityPlayerClass = Class.forName(FeedbackKeys.UNITY_PLAYER_CLASS);
            Log.d(LibraryTags.TAG, "unityPlayerClass was found.");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void captureViews(boolean onMainThread) {
        final View[] views = ViewUtils.getRootViews();
        // With no root views, the final sink is told at once, with every argument null.
        if (views == null || views.length == 0) {
            callback.onCaptured(null, null, null, null);
            return;
        }
        if (onMainThread) {
            // On the main thread the capture runs synchronously; otherwise it is posted to the
            // main looper and runs later.
            if (ThreadUtils.isMainThread()) {
                sink.capture(views);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        sink.capture(views);
                    }
                });
            }
        } else {
            sink.capture(views);
        }
    }

    public void setFinishedAction(Runnable action) {
        // The wrapper keeps primarySink and callback; the previous sink, including any Unity or
        // no-op choice, is dropped.
        sink = new ExternalScreenshotProvider(action, primarySink, callback);
    }

    public boolean deliverBitmap(Bitmap bitmap) {
        // Returns false when no external provider is installed, and the bitmap is then not used.
        if (sink instanceof ExternalScreenshotProvider) {
            ((ExternalScreenshotProvider) sink).deliver(bitmap);
            return true;
        }
        return false;
    }

    private boolean isFlutterPlugin() {
        try {
            flutterPluginClass = Class.forName(FeedbackKeys.FLUTTER_PLUGIN_CLASS);
            Log.d(LibraryTags.TAG, "lanvizaFlutterPluginClass was found.");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
