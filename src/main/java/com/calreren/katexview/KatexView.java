/*
 * Shows a TeX formula as HTML in a transparent, non-zooming WebView by filling the current text
 * and colour into a page template named katex and loading the result as a data page. Every change
 * to text or colour rebuilds and reloads the whole page through render, which does nothing while
 * text is null. The constructor applies the XML colour attribute first and the text second, so the
 * first page that actually loads already uses the styled colour.
 */
package com.calreren.katexview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;

import java.util.Arrays;

@SuppressLint("SetJavaScriptEnabled")
public final class KatexView extends WebView {
    public final String formulaKey;
    public final String textColorKey;
    public String text;
    public int textColor;

    /**
     * Builds a fresh template chunk through the Android template provider on each call, so values
     * set during one render are not carried into the next.
     */
    private final Chunk getChunk() {
        AndroidTemplates loader = new AndroidTemplates(getContext());
        Chunk chunk = new Theme(loader).makeChunk("katex");
        return chunk;
    }

    public final void render() {
        if (text != null) {
            Chunk chunk = getChunk();
            chunk.set(formulaKey, (Object) text, "");
            String colorKey = textColorKey;
            // Drop the alpha channel so the colour fits the #RRGGBB form
            Object[] args = {Integer.valueOf(textColor & 16777215)};
            String format = "#%06X";
            // Example: 0xFF1E88E5 masked to 0x1E88E5 formats as #1E88E5, and %06X zero-pads small
            // values, so 0xFF becomes #0000FF.
            String color = String.format(format, Arrays.copyOf(args, args.length));
            chunk.set(colorKey, (Object) color, "");
            // The page is passed as a string rather than fetched from a URL, with about:blank
            // recorded as its history entry.
            loadDataWithBaseURL(null, chunk.toString(), "text/html", "utf-8", "about:blank");
        }
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Re-renders at once; passing null leaves the previous page on screen, because render skips
     * null text.
     */
    public final void setText(String text) {
        this.text = text;
        render();
    }

    /**
     * Only the low 24 bits of color reach the page, so any alpha value is ignored.
     */
    public final void setTextColor(int color) {
        this.textColor = color;
        render();
    }

    public KatexView(Context context) {
        this(context, null, 0);
    }

    public KatexView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KatexView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.formulaKey = "formula";
        this.textColorKey = "textColor";
        this.textColor = android.R.color.holo_purple;
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(true);
        WebSettings settings2 = getSettings();
        settings2.setJavaScriptEnabled(true);
        WebSettings settings3 = getSettings();
        // Cache mode 2 is LOAD_NO_CACHE, so every load bypasses the WebView cache.
        settings3.setCacheMode(2);
        WebSettings settings4 = getSettings();
        settings4.setDisplayZoomControls(false);
        WebSettings settings5 = getSettings();
        settings5.setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        WebSettings settings6 = getSettings();
        settings6.setUseWideViewPort(false);
        // Colour 0 is fully transparent, letting the parent's background show behind the formula.
        setBackgroundColor(0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KatexView, 0, 0);
        try {
            // Colour is applied before text: while text is still null this render is skipped, and
            // setText then renders once with the right colour. Black is used when the attribute is
            // absent.
            setTextColor(obtainStyledAttributes.getColor(R.styleable.KatexView_textColor, ContextCompat.getColor(getContext(), android.R.color.black)));
            String string = obtainStyledAttributes.getString(R.styleable.KatexView_text);
            if (string != null) {
                setText(string);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if one of the setters throws.
            obtainStyledAttributes.recycle();
        }
    }
}
