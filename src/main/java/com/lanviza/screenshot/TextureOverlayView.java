/*
 * Paints the current frame of a TextureView at the canvas origin each time the view is drawn, by
 * copying it out as a bitmap. Nothing is drawn when no texture is set or when getBitmap returns
 * null.
 */
package com.lanviza.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.TextureView;
import android.view.View;

public class TextureOverlayView extends View {

    public TextureView texture;

    public TextureOverlayView(Context context) {
        super(context);
    }

    public void setTexture(TextureView texture) {
        this.texture = texture;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Errors while copying the frame, OutOfMemoryError included, are swallowed, so a failed
        // copy leaves the overlay blank instead of ending the draw.
        try {
            if(null != this.texture) {
                Bitmap bitmap = this.texture.getBitmap();
                if(null != bitmap) {
                    canvas.drawBitmap( bitmap, new Matrix(), new Paint() );
                }
            }
        } catch(OutOfMemoryError e) {}
        catch(Exception e) {}
    }
}
