/*
 * Snapshots a WebView's viewport and drawing properties so that two snapshots can be compared for
 * change. Taking a snapshot also switches the view to a hardware layer and remembers the prior
 * layer type so that restore can put it back. isSameViewport compares only scale and scroll;
 * equals also compares drawable state, the drawing cache, drawing time, drawing id and content
 * height. A snapshot starts valid and can only be marked invalid.
 */
package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

/*
 * Simple value object to calculate equality of given WebView.
 *
 * This encapsulates given WebView and its properties in lifecycle of running WebViewPainter.
 */

public class WebViewState {

    /**
     * Cleared by invalidate when a later snapshot differs; nothing sets it back.
     */
    private boolean valid = true;

    private final float  scale;

    private final int    scrollX;

    private final int    scrollY;

    private final int[]  drawableState;

    private final Bitmap drawingCache;

    private final int    persistentDrawingCache;

    private final long   drawingTime;

    private final long   uniqueDrawingId;

    private final int    contentHeight;

    private final int    layerType;

    /**
     * Restores the layer type read before this constructor switched the view to hardware; a
     * snapshot taken after another one reads hardware, so only the first snapshot of a view
     * restores the original type.
     */
    private final Runnable restoreLayer;

    public WebViewState(final WebView view) {
        // Lets the view advance any running scroll before its offsets are read.
        view.computeScroll();
        scale            = view.getScale();
        scrollX          = view.getScrollX();
        scrollY          = view.getScrollY();
        drawableState    = view.getDrawableState();
        drawingCache     = view.getDrawingCache();
        persistentDrawingCache = view.getPersistentDrawingCache();
        drawingTime = view.getDrawingTime();
        // getUniqueDrawingId exists from API 29; older devices store 0, so both sides of a
        // comparison match on this field.
        uniqueDrawingId  = Build.VERSION.SDK_INT < 29? 0 : view.getUniqueDrawingId();
        contentHeight    = view.getContentHeight();
        layerType = view.getLayerType();

        // switch to a hardware layer until restore() is called
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        restoreLayer = new Runnable() {
            @Override
            public void run() {
                view.setLayerType(layerType, null);
            }
        };
    }

    public boolean isSameViewport(WebViewState other){
         return    this.scale                == other.scale
                && this.scrollX              == other.scrollX
                && this.scrollY              == other.scrollY;
    }

    public void restore(){
        restoreLayer.run();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;

        } else if (other instanceof WebViewState  ) {
            WebViewState that = (WebViewState) other;

            boolean equals = true;

            equals = equals && this.scale                == that.scale
                            && this.scrollX              == that.scrollX
                            && this.scrollY              == that.scrollY;

            if (equals) {
                // Arrays of different length are unequal; arrays of equal length are compared
                // element by element.
                equals = (this.drawableState.length == that.drawableState.length);

                if (equals) {
                    for (int index =0; index < this.drawableState.length; ++ index ) {
                        equals = equals && this.drawableState[index] == that.drawableState[index];
                    }
                }
            }

            // The cache check passes when both caches are null, or both exist with the same
            // generation and the same pixels; one null and one present makes the states unequal.
            final boolean x1 = this.drawingCache            == null && that.drawingCache            == null;
            final boolean x2 = this.drawingCache            != null && that.drawingCache            != null
                             && this.drawingCache.getGenerationId() == that.drawingCache.getGenerationId()
                             && this.drawingCache.sameAs(that.drawingCache);

            equals = equals && this.persistentDrawingCache  == that.persistentDrawingCache
                            && this.drawingTime             == that.drawingTime
                            && this.uniqueDrawingId         == that.uniqueDrawingId
                            && this.contentHeight           == that.contentHeight
                            && (                                x1
                               || (x2));

            return equals;
        }

        return false;
    }

    public void invalidate(){
        this.valid = false;
    }

    public boolean isValid(){
        return this.valid;
    }

}
