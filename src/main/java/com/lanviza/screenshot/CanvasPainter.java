/*
 * Defines one drawing step onto a canvas; the second argument is another painter the step may
 * call.
 */
package com.lanviza.screenshot;

import android.graphics.Canvas;

public interface CanvasPainter {
	void draw(Canvas canvas, CanvasPainter root);
}
