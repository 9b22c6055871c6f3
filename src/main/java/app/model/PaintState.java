/*
 * Groups a Paint, four rectangle edges, and a color and alpha that start at zero.
 */
package app.model;

import android.graphics.Paint;

public class PaintState {

    public Paint paint;
    public float bottom;
    public float left;
    public float right;
    public float top;
    public int color = 0;
    public int alpha = 0;
}
