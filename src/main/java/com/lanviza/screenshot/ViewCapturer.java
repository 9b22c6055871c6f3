/*
 * Draws a list of views onto a screen-aligned canvas for a screenshot and adds each view's mask
 * regions, found by ViewFinder, to the masks list. Before each view is drawn, prepareOverlays
 * changes the hierarchy for a while. It adds overlay views above surface, texture and web views,
 * makes password or edit text transparent and sets views with hidden ids to alpha 0. It records
 * one restore action per change. drawView runs those actions in a finally block, so the hierarchy
 * is put back even when drawing throws. An optional CanvasPainter can wrap the whole drawing pass.
 */
package com.lanviza.screenshot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviza.LibraryTags;
import com.lanviza.model.AdInfo;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.model.ViewFinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewCapturer {

    public static final int PASSWORD_INPUT_TYPE = 129; // InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
    public static final int TRANSPARENT = Color.argb(0, 0, 0, 0);

    public final CaptureOptions options;
    public final Canvas canvas;
    public final List<View> views;
    /**
     * Output list: each capture appends to it, and nothing here clears it, so repeated captures
     * accumulate regions.
     */
    public final List<AdInfo> masks;
    public final HiddenViews filter;
    // Where a renderer for a surface view is made; ViewScreenshotProvider hands its sink in.
    public ScreenshotSink sink;

    public ViewCapturer(Canvas canvas, List<View> views, List<AdInfo> masks, HiddenViews filter, CaptureOptions options) {
        this.canvas = canvas;
        this.views = views;
        this.masks = masks;
        this.filter = filter;
        this.options = options;
    }

    /**
     * With a painter, the painter receives the canvas and a callback that draws the views; the
     * painter decides when to call it and may pass its own painter as previous to draw first.
     * Without a painter, the views are drawn straight away.
     */
    public void capture(CanvasPainter painter) {

        if (null != painter) {
            painter.draw(canvas, new CanvasPainter() {
                @Override
                public void draw(Canvas canvas, CanvasPainter previous) {

                    // previous is drawn beneath the views and called with null, so the chain stops
                    // after one level.
                    if (null != previous) {
                        previous.draw(canvas, null);
                    }

                    for (final View view : views) {

                        drawView(canvas, filter, view);
                        // Masks are collected even for a root view that drawView skipped as
                        // hidden.
                        masks.addAll(ViewFinder.findMaskViews(view));
                    }
                }
            });

        } else {

            // Default behavior - just draw all views
            for (final View view : views) {

                drawView(canvas, filter, view);
                masks.addAll(ViewFinder.findMaskViews(view));
            }
        }
    }

    /**
     * A hidden root view is skipped whole, so no overlays are added inside it.
     */
    private void drawView(Canvas canvas, HiddenViews filter, View view) {

        if (filter.isHidden(view)) {
            return;
        }

        // The canvas matrix is relative to the screen, so translate it
        // to the view's position before calling view.draw()
        int[] coords = new int[2];
        Matrix matrix = new Matrix();

        view.getLocationOnScreen(coords);
        // For example, a view at screen position (0, 240) gets a translate of (0, 240), so drawing
        // at its own origin lands at y = 240; setMatrix replaces the matrix, so each view is
        // placed independently of the last.
        matrix.setTranslate(coords[0], coords[1]);
        canvas.setMatrix(matrix);

        // The sink field is read here, so it must be set before capture if renderer surfaces are
        // to be drawn.
        RestoreActions restore = prepareOverlays(view, filter, sink);

        try {
            view.draw(canvas);

        } finally {
            restoreViews(restore);
        }
    }

    /**
     * Actions run in the order prepareOverlays added them.
     */
    private void restoreViews(RestoreActions actions)
    {
        for (RestoreAction action : actions.actions) {
            action.restore();
        }
    }

    private RestoreActions prepareOverlays(View view, HiddenViews filter, ScreenshotSink sink) {

        RestoreActions results = new RestoreActions();

        // Find all surface views and add mirror views for them
        for (SurfaceView surfaceView : ViewFinder.findViewsOfType(view, SurfaceView.class)) {

            // A hidden surface view gets no overlay and keeps its willNotDraw flag.
            if (filter.isHidden(surfaceView)) {
                continue;
            }

            // Make a surface view that will not draw draw, until it is restored
            if (surfaceView.willNotDraw()) {
                // Clearing the flag stops draw() from skipping this view during the capture; the
                // restorer sets the flag back afterwards.
                surfaceView.setWillNotDraw(false);
                WillNotDrawRestorer restorer = new WillNotDrawRestorer(surfaceView);
                results.actions.add(restorer);
            }

            ViewGroup parent = (ViewGroup) surfaceView.getParent();

            // Standard OpenGL surface view
            if (surfaceView instanceof GLSurfaceView) {

                // Create a mirror view that wraps the actual OpenGL surface view
                final int index = ViewFinder.indexInParent(surfaceView);
                // Each overlay is inserted at index + 1, directly above its source view in drawing
                // order. It is laid out by hand to the source's bounds, because no layout pass
                // runs before the synchronous draw and an unlaid view has zero size.
                GLSurfaceCapture mirrorView = new GLSurfaceCapture(surfaceView.getContext(),(GLSurfaceView) surfaceView);
                mirrorView.layout(
                        surfaceView.getLeft(), surfaceView.getTop(),
                        surfaceView.getRight(), surfaceView.getBottom()
                );
                mirrorView.invalidate();
                mirrorView.setWillNotDraw(false);
                parent.addView(mirrorView, index + 1);
                ViewRemover remover = new ViewRemover(mirrorView);
                results.actions.add(remover);

            }

            // Surface views of the GL_SURFACE_CLASS type
            if (surfaceView.getClass().getName().equals(FeedbackKeys.GL_SURFACE_CLASS)) {

                // A surface view whose class name matches here gets a mirror built without a
                // wrapped surface; a GLSurfaceView subclass with that name would get both mirrors.
                ViewGroup surfaceParent = (ViewGroup) surfaceView.getParent();
                final int index = ViewFinder.indexInParent(surfaceView);

                // Create a mirror view without a wrapped surface
                GLSurfaceCapture mirrorView = new GLSurfaceCapture(surfaceView.getContext());
                mirrorView.setSurface(null);
                mirrorView.layout(surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getRight(), surfaceView.getBottom());
                surfaceParent.addView(mirrorView, index + 1);
                mirrorView.invalidate();
                ViewRemover remover = new ViewRemover(mirrorView);
                results.actions.add(remover);
            }

            // Surface views of the RENDERER_SURFACE_CLASS type, drawn through a renderer
            if (surfaceView.getClass().getName().equals(FeedbackKeys.RENDERER_SURFACE_CLASS)) {

                // Extract the renderer via reflection
                Renderer renderer = resolveRenderer(surfaceView, sink);

                // Add an overlay that draws through the renderer
                if (null != renderer) {

                    // The overlay is only added when resolveRenderer found or created a renderer;
                    // otherwise this surface stays as View.draw leaves it.
                    ViewGroup surfaceParent = (ViewGroup) surfaceView.getParent();
                    final int index = ViewFinder.indexInParent(surfaceView);
                    RendererOverlayView rendererOverlay = new RendererOverlayView(surfaceView.getContext());
                    rendererOverlay.setRenderer(renderer);
                    rendererOverlay.layout(surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getRight(), surfaceView.getBottom());
                    surfaceParent.addView(rendererOverlay, index + 1);
                    rendererOverlay.invalidate();
                    results.actions.add(new ViewRemover(rendererOverlay));
                }

            }

        }

        // Find all texture views and add a canvas copy
        for (TextureView textureView : ViewFinder.findViewsOfType(view, TextureView.class)) {

            if (filter.isHidden(textureView)) {
                continue;
            }

            // The texture overlay copies the frame at draw time, so it shows whatever the texture
            // holds during view.draw.
            ViewGroup parent = (ViewGroup) textureView.getParent();
            final int index = ViewFinder.indexInParent(textureView);
            TextureOverlayView textureOverlay = new TextureOverlayView(textureView.getContext());
            textureOverlay.setTexture(textureView);
            textureOverlay.layout(textureView.getLeft(), textureView.getTop(), textureView.getRight(), textureView.getBottom());
            parent.addView(textureOverlay, index + 1);
            textureOverlay.invalidate();
            results.actions.add(new ViewRemover(textureOverlay));
        }

        // Find all web views and add a wrapper
        @SuppressWarnings("deprecation")
        List<WebView> webViews = ViewFinder.findViewsOfType(view, WebView.class);
        for (WebView webView : webViews) {

            if (filter.isHidden(webView)) {
                continue;
            }

            // The wrapper takes the web view's scroll offsets and bounds and is inserted right
            // above it.
            ViewGroup parent = (ViewGroup) webView.getParent();
            final int index = ViewFinder.indexInParent(webView);
            WebViewWrapper webViewWrapper = new WebViewWrapper(webView.getContext());
            webViewWrapper.setWebView(webView);

            webViewWrapper.setScrollX( webView.getScrollX() );
            webViewWrapper.setScrollY( webView.getScrollY() );

            webViewWrapper.layout(webView.getLeft(), webView.getTop(), webView.getRight(), webView.getBottom());
            parent.addView(webViewWrapper, index + 1);
            webViewWrapper.invalidate();

            results.actions.add(new ViewRemover(webViewWrapper));
        }

        if (options.refreshAppBarLayouts) {
            // Find all app bar layouts and re-render
            for (LinearLayout layout : ViewFinder.findViewsOfType(view, LinearLayout.class)) {
                // The class name must match exactly, so subclasses are not picked up. Switching to
                // a hardware layer and back to the saved type makes the layout redraw while
                // keeping its original layer type.
                if (layout.getClass().getName().compareTo("com.google.android.material.appbar.AppBarLayout") == 0) {
                    int layerType = layout.getLayerType();
                    layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    layout.setLayerType(layerType, null);
                }
            }
        }

        // This block and the next exclude each other: either only password-type text views or
        // every visible EditText is masked.
        if (!options.maskAllEditTexts) {
            // Find all visible password text views and hide them (set text to be transparent)
            for (TextView editText : ViewFinder.findViewsOfType(view, TextView.class)) {
                // Both bits of 129 must be set: inputType 225 gives 225 & 129 = 129 and is masked,
                // while plain text (1) gives 1 and is left alone. Any TextView can match, not just
                // EditText.
                if ((editText.getInputType() & PASSWORD_INPUT_TYPE) == PASSWORD_INPUT_TYPE && editText.getVisibility() == View.VISIBLE) {
                    TextColorRestorer restorer = new TextColorRestorer(editText);
                    editText.setTextColor(TRANSPARENT);
                    results.actions.add(restorer);
                }
            }
        }

        if (options.maskAllEditTexts) {
            // Find all visible edit texts and hide them (set text to be transparent)
            for (EditText editText : ViewFinder.findViewsOfType(view, EditText.class)) {
                if (editText.getVisibility() == View.VISIBLE) {
                    TextColorRestorer restorer = new TextColorRestorer(editText);
                    editText.setTextColor(TRANSPARENT);
                    results.actions.add(restorer);
                }
            }
        }

        // invalidate all view backgrounds
        if (options.invalidateBackgrounds) {
            // Only ViewGroup backgrounds are invalidated; the backgrounds of plain views are left
            // as they are.
            for (final ViewGroup viewGroup : ViewFinder.findViewsOfType(view, ViewGroup.class)) {
                final Drawable background = viewGroup.getBackground();
                if (background != null) {
                    background.invalidateSelf();
                }
            }
        }

        // invalidate NativeScript views
        if (options.invalidateNativeScript) {
            for (final View subView : ViewFinder.findViewsOfType(view, View.class)) {
                // Matches by class-name prefix, so every class under that package is invalidated.
                if (subView.getClass().getName().startsWith("org.nativescript.widgets.")) {
                    subView.invalidate();
                }
            }
        }

        // Make hidden views transparent until restored
        for (Integer viewId : filter.getHiddenIds()) {
            // Views found by a hidden id are still drawn but at alpha 0, which also hides their
            // children. Each restorer is created before setAlpha, so it records the original
            // alpha.
            for (View hiddenView : ViewFinder.findViewsById(view, viewId)) {
                AlphaRestorer restorer = new AlphaRestorer(hiddenView);
                hiddenView.setAlpha(0f);
                results.actions.add(restorer);
            }
        }

        return results;
    }

    /**
     * Retrieves the renderer of a surface view. If the field does not hold a renderer,
     * one is created through the sink and stored in the field.
     *
     * @return the renderer, or null on failure
     */
    private Renderer resolveRenderer(SurfaceView surfaceView, ScreenshotSink sink) {
        // getDeclaredField looks only at the surface view's own class. A missing field, a failed
        // cast or a null sink lands in the catch, and the method returns null, so no overlay is
        // added.
        try {
            final Field surfaceField = surfaceView.getClass().getDeclaredField(FeedbackKeys.SURFACE_FIELD_NAME);
            surfaceField.setAccessible(true);

            final Object surface = surfaceField.get(surfaceView);
            Renderer renderer;

            if (!(surface instanceof Renderer)) {
                Log.d(LibraryTags.TAG, FeedbackKeys.REPLACING_SURFACE_MESSAGE);
                // A value that is not yet a Renderer is treated as a SurfaceHolder and handed to
                // the sink, which returns the renderer.
                renderer = (Renderer)sink.prepareSurface((SurfaceHolder) surface);

                // place the created renderer in the field
                surfaceField.set(surfaceView, renderer);

                Log.d(LibraryTags.TAG, FeedbackKeys.REPLACED_SURFACE_MESSAGE + surface);
            } else {
                renderer = (Renderer)surface;
            }

            surfaceField.setAccessible(false);
            return renderer;
        }
        catch(Throwable e)
        {
        }
        return null;
    }

    /**
     * Holds the undo steps for one view's capture in the order they were recorded.
     */
    public static class RestoreActions {
        public List<RestoreAction> actions = new ArrayList<>();
    }
}
