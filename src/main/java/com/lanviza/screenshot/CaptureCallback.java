package com.lanviza.screenshot;

import android.graphics.Canvas;

/**
 * Receives the outcome of a capture that waits on other work (WebViews, pixel copies), and gives
 * the canvas to draw on.
 */
public interface CaptureCallback {
    void onSuccess();

    void onFailure();

    Canvas createCanvas();
}
