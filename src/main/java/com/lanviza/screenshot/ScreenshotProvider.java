package com.lanviza.screenshot;

import android.view.View;

/**
 * Captures the given window root views and reports the result to its sink.
 */
public interface ScreenshotProvider {
    void capture(View[] rootViews);
}
