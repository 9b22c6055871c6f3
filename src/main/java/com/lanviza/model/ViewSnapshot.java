package com.lanviza.model;

import android.graphics.Bitmap;

/**
 * The last frame sent. A new frame matches the filter, and is worth sending, only when it differs
 * from that frame.
 */
public class ViewSnapshot {
    public final Bitmap reference;

    public ViewSnapshot(Bitmap reference) {
        this.reference = reference;
    }

    public boolean matches(Bitmap frame) {
        return reference == null || reference.isRecycled() || !frame.sameAs(reference);
    }
}
