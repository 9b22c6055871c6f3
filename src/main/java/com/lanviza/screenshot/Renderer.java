package com.lanviza.screenshot;

import android.graphics.Canvas;

/**
 * A surface's content source that can paint that content onto a canvas.
 */
public interface Renderer {
    void draw(Canvas canvas);
}
