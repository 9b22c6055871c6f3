package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A canvas handed to a view's own drawing, passing the bitmaps drawn on it to the target canvas, so
 * subclasses can watch them.
 */
public class TrackingCanvas extends Canvas {
    public final Canvas target;

    public TrackingCanvas(Canvas target) {
        this.target = target;
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        target.drawBitmap(bitmap, left, top, paint);
    }
}
