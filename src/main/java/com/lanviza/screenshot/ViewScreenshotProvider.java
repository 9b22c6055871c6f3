package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviza.LibraryTags;
import com.lanviza.model.AdInfo;
import com.lanviza.model.ViewFinder;
import com.lanviza.model.ViewNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Captures the app's windows by drawing their views (through ViewCapturer, and WebViewPainter where
 * web elements are to be masked) onto one screen-sized bitmap, and reports it to the sink with the
 * view tree, the text on screen and, with ad detection on, the ads shown. Runs on the main thread.
 */
public class ViewScreenshotProvider implements ScreenshotProvider {
    public final HiddenViews hiddenViews;
    public final ScreenshotSink sink;
    public boolean wireframeMode;
    public boolean webViewCapture;
    public boolean adDetection;
    public boolean hideInputs;
    public long screenshotInterval;
    public int videoQuality;
    public float videoScale;

    public ViewScreenshotProvider(HiddenViews hiddenViews, ScreenshotSink sink) {
        this.hiddenViews = hiddenViews;
        this.sink = sink;
    }

    @Override
    public void capture(View[] rootViews) {
        final List<View> views = new ArrayList<>();
        Rect screen = new Rect();
        for (View view : rootViews) {
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
                views.add(view);
                screen.union(ViewFinder.getScreenBounds(view));
            }
        }
        if (views.isEmpty()) {
            sink.onCaptured(null, null, null, null);
            return;
        }
        try {
            final Bitmap bitmap = Bitmap.createBitmap(screen.right, screen.bottom, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final List<AdInfo> ads = new ArrayList<>();
            if (wireframeMode) {
                drawWireframe(canvas, views);
                report(bitmap, views, ads);
                return;
            }
            CaptureOptions options = new CaptureOptions();
            options.maskAllEditTexts = hideInputs;
            ViewCapturer capturer = new ViewCapturer(canvas, views, ads, hiddenViews, options);
            capturer.sink = sink;
            Set<String> selectors = hiddenViews.getEscapedStrings();
            if (webViewCapture && !selectors.isEmpty()) {
                // Waits for the WebViews, then reports or drops the frame.
                new WebViewPainter(selectors, views, capturer, new CaptureCallback() {
                    @Override
                    public void onSuccess() {
                        report(bitmap, views, ads);
                    }

                    @Override
                    public void onFailure() {
                        sink.onCaptured(null, null, null, null);
                    }

                    @Override
                    public Canvas createCanvas() {
                        return canvas;
                    }
                }).captureAll();
            } else {
                capturer.capture(null);
                report(bitmap, views, ads);
            }
        } catch (Throwable t) {
            Log.e(LibraryTags.TAG, "Could not capture views", t);
            sink.onCaptured(null, null, null, null);
        }
    }

    private void report(Bitmap bitmap, List<View> views, List<AdInfo> ads) {
        ViewNode root = new ViewNode();
        root.setName("Screen");
        Set<String> texts = new HashSet<>();
        for (View view : views) {
            root.addChild(describe(view, texts));
        }
        sink.onCaptured(bitmap, root, texts, adDetection ? ads : null);
    }

    /**
     * A view and its children as nodes; text of hidden views and password fields is left out.
     */
    private ViewNode describe(View view, Set<String> texts) {
        ViewNode node = new ViewNode();
        Rect bounds = ViewFinder.getScreenBounds(view);
        node.setName(view.getClass().getSimpleName());
        node.setId(view.getId());
        node.setX(bounds.left);
        node.setY(bounds.top);
        node.setWidth(bounds.width());
        node.setHeight(bounds.height());
        node.setVisibility(view.getVisibility());
        node.setEnabled(view.isEnabled());
        node.setFocusable(view.isFocusable());
        node.setAlpha(view.getAlpha());
        if (view.getContentDescription() != null) {
            node.setContentDescription(view.getContentDescription().toString());
        }
        if (view instanceof TextView && view.isShown() && !hiddenViews.isHiddenOrUnderHidden(view) && !isPassword((TextView) view)
                && !(hideInputs && view instanceof EditText)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                node.setText(text.toString());
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                node.addChild(describe(group.getChildAt(i), texts));
            }
        }
        return node;
    }

    private static boolean isPassword(TextView view) {
        int variation = view.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * Wireframe: the outline of every shown view on white, no content.
     */
    private void drawWireframe(Canvas canvas, List<View> views) {
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        for (View root : views) {
            for (View view : ViewFinder.findViewsOfType(root, View.class)) {
                if (view.isShown() && !hiddenViews.isHiddenOrUnderHidden(view)) {
                    canvas.drawRect(ViewFinder.getScreenBounds(view), paint);
                }
            }
        }
    }

    public void setWireframeMode(boolean wireframeMode) {
        this.wireframeMode = wireframeMode;
    }

    public void setWebViewCapture(boolean webViewCapture) {
        this.webViewCapture = webViewCapture;
    }

    public void setAdDetection(boolean adDetection) {
        this.adDetection = adDetection;
    }

    public void setHideInputs(boolean hideInputs) {
        this.hideInputs = hideInputs;
    }

    public void setScreenshotInterval(long screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setVideoScale(float videoScale) {
        this.videoScale = videoScale;
    }
}
