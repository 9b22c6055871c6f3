package com.lanviza.screenshot;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Placed over a surface so its renderer can paint into the screenshot canvas. It draws nothing
 * until a renderer is set.
 */
public class RendererOverlayView extends View {

    public Renderer renderer;

    public RendererOverlayView(Context context) {
        super(context);
    }

    /**
     * Sets the renderer that draws onto this overlay
     */
    public void setRenderer(Renderer renderer)
    {
        this.renderer = renderer;
    }

    /**
     * Triggers a canvas draw for the renderer
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != this.renderer) {
            this.renderer.draw(canvas);
        }
    }
}
