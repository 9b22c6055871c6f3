/*
 * Captures each root view into one shared Canvas with PixelCopy, blanks registered hidden views,
 * and reports through a CaptureCallback. captureAll starts captureView for every view. On API 26
 * and up, each capture adds a one-shot draw listener that, after the next draw, requests a copy
 * from either the window or a single mostly visible SurfaceView, with a timeout if no draw
 * arrives. Every path for a view, success or failure, increments the shared completedCount, and
 * only calls that bring it to views.size() or beyond invoke the callback.
 */
package com.lanviza.screenshot;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.lanviza.LibraryTags;
import com.lanviza.model.AdInfo;
import com.lanviza.model.ViewFinder;
import com.lanviza.model.ViewUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ScreenshotCapturer {

    /**
     * How long a capture waits for the first draw after invalidation before it fails.
     */
    public static final long TIMEOUT_MS = 1000;
    /**
     * Delay between the first observed draw and the copy request.
     */
    public static final long REDRAW_DELAY_MS = 64;
    /**
     * A lone SurfaceView is copied directly only when more than this fraction of it is visible; a
     * ratio of 0.9 picks the surface, 0.8 does not.
     */
    public static final float SURFACE_VISIBLE_RATIO = 0.8f;

    public final Canvas canvas;
    public final List<View> views;
    public final List<AdInfo> extras;
    public final HiddenViews hiddenViews;
    public final CaptureCallback callback;
    /**
     * Shared by all views of a run; each view's capture path adds one when it finishes, and the
     * callback fires once the count reaches views.size().
     */
    public AtomicInteger completedCount = new AtomicInteger(0);

    public ScreenshotCapturer(Canvas target, List<View> viewsToCapture, List<AdInfo> extraLog,
                              HiddenViews hidden, CaptureCallback completion) {
        canvas = target;
        views = viewsToCapture;
        extras = extraLog;
        hiddenViews = hidden;
        callback = completion;
    }

    public void captureAll() {
        for (View view : views) {
            captureView(canvas, hiddenViews, view);
            // Mask views are collected right after the capture is started, not after it completes,
            // since copies finish asynchronously.
            extras.addAll(ViewFinder.findMaskViews(view));
        }
    }

    private void captureView(final Canvas canvas, final HiddenViews hiddenViews, final View view) {
        // Make sure the window is available
        Window window = ViewUtils.getWindow(view);
        // A missing window or decor view counts as a completed, failed view, so the run can still
        // reach its final count.
        if (window == null || window.peekDecorView() == null) {
            if (completedCount.incrementAndGet() >= views.size()) {
                Log.d(LibraryTags.TAG, "Window is not ready for pixel copy");
                callback.onFailure();
            }
            return;
        }

        // Track hidden views so they can be blanked out in the capture
        final ViewTrackerList trackers = new ViewTrackerList();
        // Hidden ids are looked up under this root only; each match gets a ViewTracker snapshot of
        // its position so the copy result can later be checked against movement, and a relayout
        // and redraw is requested.
        for (Integer id : hiddenViews.getHiddenIds()) {
            View child = view.findViewById(id);
            if (child != null) {
                trackers.add(new ViewTracker(child));
                child.forceLayout();
                child.invalidate();
            }
        }

        final long startTime = System.currentTimeMillis();
        // The bitmap takes the canvas size, and the copy is later drawn onto the canvas at 0,0.
        final Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

        // PixelCopy needs API 26; on older devices the view counts as failed right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Force a redraw request and take the capture after that.
            final DrawTrigger drawListener = createDrawListener(window, view,
                    bitmap, trackers, startTime);
            // Invalidating forces a new draw so the listener fires, and the timeout is armed after
            // registration so a view that never redraws still completes.
            view.forceLayout();
            view.invalidate();
            view.getViewTreeObserver().addOnDrawListener(drawListener);
            drawListener.scheduleTimeout();
        } else {
            if (completedCount.incrementAndGet() >= views.size()) {
                Log.d(LibraryTags.TAG, "Api level error for pixel copy");
                callback.onFailure();
            }
        }
    }

    @SuppressLint("NewApi")
    private DrawTrigger createDrawListener(Window window, View view, Bitmap bitmap,
                                           ViewTrackerList trackers, long startTime) {
        return new PendingCopyListener(view, window, bitmap, trackers, startTime);
    }

    @SuppressLint("NewApi")
    private synchronized void requestWindowCopy(Window window, Bitmap bitmap,
                                                ViewTrackerList trackers, long startTime) {
        // The copy result is delivered on the main thread through a Handler on the main looper.
        PixelCopy.request(
                window,
                bitmap,
                createCopyListener(
                        bitmap, trackers, startTime, CopyTarget.WINDOW),
                new Handler(Looper.getMainLooper()));
    }

    @SuppressLint("NewApi")
    private synchronized void requestSurfaceCopy(SurfaceView surfaceView, Bitmap bitmap,
                                                 ViewTrackerList trackers, long startTime) {
        PixelCopy.request(
                surfaceView,
                bitmap,
                createCopyListener(
                        bitmap, trackers, startTime, CopyTarget.SURFACE),
                new Handler(Looper.getMainLooper()));
    }

    @SuppressLint("NewApi")
    private PixelCopy.OnPixelCopyFinishedListener createCopyListener(final Bitmap bitmap,
                                                                     final ViewTrackerList trackers,
                                                                     final long startTime,
                                                                     final CopyTarget target) {
        return new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                long endTime = System.currentTimeMillis();
                try {
                    // First check if view positions have changed in the meantime
                    boolean valid = trackers.allUnchanged();
                    if (valid) {
                        // Now wipe out regions that have been flagged for hiding
                        paintHidden();
                    }

                    // Only the completion that reaches views.size() decides the outcome. A failed
                    // copy reports failure first; otherwise a valid frame is drawn into the canvas
                    // and reported as success, and a moved layout reports failure.
                    if (completedCount.incrementAndGet() >= views.size()) {
                        if (copyResult != PixelCopy.SUCCESS) {
                            Log.d(LibraryTags.TAG, "PixelCopy Result Error " + (endTime - startTime));
                            callback.onFailure();
                        } else if (valid) {
                            switch (target) {
                                case WINDOW:
                                    Log.v(LibraryTags.TAG, "Took a screenshot with 1 window " + (endTime - startTime));
                                    break;
                                case SURFACE:
                                    Log.v(LibraryTags.TAG, "Took a screenshot with 1 surface " + (endTime - startTime));
                                    break;
                            }
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            callback.onSuccess();
                        } else {
                            // Something has changed in the view layout
                            Log.d(LibraryTags.TAG, "Skipping invalid screenshot " + (endTime - startTime));
                            callback.onFailure();
                        }
                    }
                } catch (Throwable e) {
                    // An exception still counts this view as completed so the run can finish.
                    if (completedCount.incrementAndGet() >= views.size()) {
                        Log.d(LibraryTags.TAG, "Draw error during pixel copy " + (endTime - startTime), e);
                        callback.onFailure();
                    }
                }
            }

            // Paints each tracked rectangle black pixel by pixel, clipped to the bitmap. For a
            // 100-pixel-wide bitmap, left -10 with width 50 fills columns 0 to 39, and left 80
            // with width 50 fills columns 80 to 99.
            private void paintHidden() {
                // Pixels are written while holding the bitmap's lock.
                synchronized (bitmap) {
                    for (ViewTracker viewTracker : trackers) {
                        int l = Math.max((int) viewTracker.getLeft(), 0);
                        int r = (int) Math.min(bitmap.getWidth(), viewTracker.getLeft() + viewTracker.getWidth());
                        while (l < r) {
                            int t = Math.max((int) viewTracker.getTop(), 0);
                            int b = (int) Math.min(bitmap.getHeight(), viewTracker.getTop() + viewTracker.getHeight());
                            while (t < b) {
                                bitmap.setPixel(l, t, Color.BLACK);
                                t++;
                            }
                            l++;
                        }
                    }
                }
            }
        };
    }

    @SuppressLint("NewApi")
    public abstract static class DrawTrigger implements ViewTreeObserver.OnDrawListener {

        public abstract void scheduleTimeout();
    }

    public enum CopyTarget {
        WINDOW,
        SURFACE
    }

    /**
     * Acts as a one-shot gate between draw and timeout: whichever of onDraw and TimeoutTask first
     * sees pending true clears it under the lock, so only one of the copy request and the timeout
     * failure happens.
     */
    private class PendingCopyListener extends DrawTrigger {

        private final View view;
        private final Window window;
        private final Bitmap bitmap;
        private final ViewTrackerList trackers;
        /**
         * Stays true until the first draw or the timeout claims this capture.
         */
        private boolean pending = true;
        private final long startTime;
        private final DrawTrigger lock = this;
        private Runnable timeoutTask = new TimeoutTask();
        private Runnable copyTask = new CopyRequestTask();
        private Runnable removeTask = new RemoveListenerTask();

        public PendingCopyListener(View view, Window window, Bitmap bitmap, ViewTrackerList trackers, long startTime) {
            this.view = view;
            this.window = window;
            this.bitmap = bitmap;
            this.trackers = trackers;
            this.startTime = startTime;
        }

        @Override
        public void onDraw() {
            synchronized (lock) {
                if (pending) {
                    pending = false;
                    // After the first draw, the copy is delayed by REDRAW_DELAY_MS and the
                    // listener removal is posted instead of done here, since ViewTreeObserver does
                    // not allow removing a draw listener from inside onDraw.
                    view.postDelayed(copyTask, REDRAW_DELAY_MS);
                    view.post(removeTask);
                }
            }
        }

        @Override
        public void scheduleTimeout() {
            // The timeout task is never cancelled; when it runs after a draw, pending is already
            // false and it does nothing.
            view.postDelayed(timeoutTask, TIMEOUT_MS);
        }

        private class CopyRequestTask implements Runnable {
            public void run() {
                // The window may have lost its decor view during the delay, and that counts as a
                // failed completion.
                if (window.peekDecorView() != null) {
                    try {
                        List<SurfaceView> surfaces = ViewFinder.findViewsOfType(view, SurfaceView.class);
                        // Exactly one SurfaceView that is mostly visible is copied from its
                        // surface; with zero or several surfaces, or a less visible one, the whole
                        // window is copied.
                        if (surfaces.size() == 1 && ViewFinder.getVisibleRatio(surfaces.get(0))
                                > SURFACE_VISIBLE_RATIO) {
                            requestSurfaceCopy(surfaces.get(0), bitmap, trackers, startTime);
                        } else {
                            requestWindowCopy(window, bitmap, trackers, startTime);
                        }
                    } catch (IllegalArgumentException e) {
                        if (completedCount.incrementAndGet() >= views.size()) {
                            Log.d(LibraryTags.TAG, "Illegal pixel copy request", e);
                            callback.onFailure();
                        }
                    }
                } else if (completedCount.incrementAndGet() >= views.size()) {
                    Log.d(LibraryTags.TAG, "Window is not ready for pixel copy");
                    callback.onFailure();
                }
            }
        }

        private class RemoveListenerTask implements Runnable {

            @SuppressLint("NewApi")
            @Override
            public void run() {
                // lock is this PendingCopyListener, so the listener removes itself.
                view.getViewTreeObserver().removeOnDrawListener(lock);
            }
        }

        private class TimeoutTask implements Runnable {

            public void run() {
                synchronized (lock) {
                    // Only a capture that is still pending fails on timeout, and removing the draw
                    // listener stops a later draw from starting a copy.
                    if (pending) {
                        pending = false;
                        view.post(removeTask);
                        if (completedCount.incrementAndGet() >= views.size()) {
                            Log.d(LibraryTags.TAG, "Pixel copy timeout");
                            callback.onFailure();
                        }
                    }
                }
            }
        }
    }
}
