/*
 * Callbacks a capture provider calls to prepare a surface and to hand over a finished bitmap, an
 * annotated capture with view tree and ad info, or a pending frame.
 */
package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.lanviza.model.AdInfo;
import com.lanviza.model.ViewNode;

import java.util.List;
import java.util.Set;

public interface ScreenshotSink {

    SurfaceHolder prepareSurface(SurfaceHolder surfaceHolder);

    void onBitmapReady(Bitmap bitmap, long startTime);

    void onCaptured(Bitmap modifiedBitmap, ViewNode rootViewNode, Set<String> privateScreenshot, List<AdInfo> adContainer);

    void onFrame(PendingFrame pendingFrame, long startTime);
}
