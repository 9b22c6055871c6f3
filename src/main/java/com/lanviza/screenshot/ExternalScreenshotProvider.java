/*
 * Hands a capture to an outside action and reports how long the bitmap took to come back. capture
 * records the start time and runs the action; if the action throws, the fallback provider captures
 * the same roots instead. The outside code must later call deliver, which passes the bitmap and
 * the elapsed milliseconds to the sink.
 */
package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.lanviza.LibraryTags;

/**
 * Holds state while waiting for the provider to respond
 */
public class ExternalScreenshotProvider implements ScreenshotProvider {

    private final Runnable action;

    private final ScreenshotSink callback;

    private final ScreenshotProvider fallback;

    private long startTime = 0;

    public ExternalScreenshotProvider(final Runnable action, final ScreenshotProvider fallback, final ScreenshotSink callback) {
        this.action = action;
        this.fallback = fallback;
        this.callback = callback;
    }

    @Override
    public void capture(final View[] root) {
        try {
            startTime = System.currentTimeMillis();
            action.run();

        } catch (final Throwable e) {
            Log.e(LibraryTags.TAG, "Error during taking screenshots by external provider.", e);
            fallback.capture(root);
        }
    }

    public void deliver(final Bitmap bitmap) {
        final long now = System.currentTimeMillis();
        // Elapsed time is measured from the latest capture call, so a second capture before
        // delivery restarts the clock.
        callback.onBitmapReady(bitmap, now - startTime);
    }
}
