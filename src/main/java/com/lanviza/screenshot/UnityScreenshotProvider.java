package com.lanviza.screenshot;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.lanviza.lifecycle.ActivityTracker;
import com.lanviza.model.ViewFinder;

import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Below API 26 a Unity player's GL surface can't be drawn or pixel-copied, so its pixels are read
 * on the player's GL thread and handed to the sink as a raw frame. Without a player view on screen
 * the views are captured by the fallback provider.
 */
public class UnityScreenshotProvider implements ScreenshotProvider {
    public final Class unityPlayerClass;
    public final ActivityTracker activityTracker;
    public final ScreenshotProvider fallback;
    public final ScreenshotSink sink;

    public UnityScreenshotProvider(Class unityPlayerClass, ActivityTracker activityTracker, ScreenshotProvider fallback, ScreenshotSink sink) {
        this.unityPlayerClass = unityPlayerClass;
        this.activityTracker = activityTracker;
        this.fallback = fallback;
        this.sink = sink;
    }

    @Override
    public void capture(View[] rootViews) {
        Activity activity = activityTracker.getCurrentActivity();
        List<View> players = activity == null ? null
                : (List<View>) ViewFinder.findViewsOfType(activity.getWindow().getDecorView(), unityPlayerClass);
        if (players == null || players.isEmpty()) {
            fallback.capture(rootViews);
            return;
        }
        final View player = players.get(0);
        final long start = SystemClock.uptimeMillis();
        try {
            Method queue = unityPlayerClass.getMethod("queueGLThreadEvent", Runnable.class);
            queue.invoke(player, new Runnable() {
                @Override
                public void run() {
                    sink.onFrame(readFrame(), SystemClock.uptimeMillis() - start);
                }
            });
        } catch (Throwable t) {
            fallback.capture(rootViews);
        }
    }

    /**
     * Reads the current GL surface (RGBA rows, bottom first); null when there is none.
     */
    private static PendingFrame readFrame() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext context = egl.eglGetCurrentContext();
        EGLSurface surface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
        int[] width = new int[1];
        int[] height = new int[1];
        if (context == EGL10.EGL_NO_CONTEXT
                || !egl.eglQuerySurface(egl.eglGetCurrentDisplay(), surface, EGL10.EGL_WIDTH, width)
                || !egl.eglQuerySurface(egl.eglGetCurrentDisplay(), surface, EGL10.EGL_HEIGHT, height)) {
            return null;
        }
        int[] pixels = new int[width[0] * height[0]];
        ((GL10) context.getGL()).glReadPixels(0, 0, width[0], height[0], GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, IntBuffer.wrap(pixels));
        return new PendingFrame(pixels, width[0], height[0]);
    }
}
