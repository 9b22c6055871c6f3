/*
 * Turns capture callbacks into one onCollected result with a deadline. The first of onCaptured,
 * onBitmapReady, onFrame or the scheduled timeout sets done and reports to the listener; later
 * calls report nothing. Every one of them, even after done, then runs the finished action and
 * clears it, so an action set once runs at most once.
 */
package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.lanviza.model.AdInfo;
import com.lanviza.model.SessionSnapshot;
import com.lanviza.model.ViewNode;

import java.util.List;
import java.util.Set;

public class TimeoutSink implements ScreenshotSink {
    public static final int TIMEOUT_MS = 3000;

    public final CollectionCallback listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The timeout runnable synchronizes on TimeoutSink.this, the same monitor as the synchronized
     * callbacks, so done is always read and set under that lock.
     */
    public boolean done = false;
    public Runnable finishedAction;

    public TimeoutSink(CollectionCallback sc) {
        listener = sc;
    }

    private void clearAndRun() {
        if (finishedAction != null) {
            finishedAction.run();
            finishedAction = null;
        }
    }

    public void scheduleTimeout() {
        // The timeout is measured from this call; if no callback has arrived 3000 ms later, the
        // listener gets null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (TimeoutSink.this) {
                    if (!done) {
                        if (listener != null) {
                            listener.onCollected(null);
                        }
                        done = true;
                    }

                    clearAndRun();
                }
            }
        }, TIMEOUT_MS);
    }

    @Override
    public synchronized void onCaptured(Bitmap modifiedBitmap, ViewNode rootViewNode,
                                        Set<String> privateScreenshot, List<AdInfo> adContainer) {
        if (!done) {
            if (listener != null) {
                // A non-null bitmap is passed through Bitmap.createBitmap before it is wrapped
                // with the view tree in a SessionSnapshot.
                if (modifiedBitmap != null) {
                    final SessionSnapshot sessionSnapshot = new SessionSnapshot(
                            Bitmap.createBitmap(modifiedBitmap), rootViewNode);
                    listener.onCollected(sessionSnapshot);
                } else {
                    listener.onCollected(null);
                }
            }
            done = true;
        }

        clearAndRun();
    }

    @Override
    public synchronized void onFrame(PendingFrame pendingFrame, long startTime) {
        // onFrame always reports null, whatever the frame.
        if (!done) {
            if (listener != null) {
                listener.onCollected(null);
            }
            done = true;
        }

        clearAndRun();
    }

    @Override
    public synchronized void onBitmapReady(Bitmap bitmap, long startTime) {
        if (!done) {
            if (listener != null) {
                if (bitmap != null) {
                    final SessionSnapshot sessionSnapshot = new SessionSnapshot(
                            Bitmap.createBitmap(bitmap), null);
                    listener.onCollected(sessionSnapshot);
                } else {
                    listener.onCollected(null);
                }
            }
            done = true;
        }

        clearAndRun();
    }

    public void setFinishedAction(Runnable action) {
        this.finishedAction = action;
    }

    @Override
    public synchronized SurfaceHolder prepareSurface(SurfaceHolder surfaceHolder) {
        // Returns null rather than a surface.
        return null;
    }
}
