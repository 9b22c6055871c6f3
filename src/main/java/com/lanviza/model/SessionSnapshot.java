package com.lanviza.model;

import android.graphics.Bitmap;

/**
 * One captured screen: the image and, when the capture had one, its view tree.
 */
public class SessionSnapshot {
    public final Bitmap image;
    public final ViewNode viewNode;

    public SessionSnapshot(Bitmap image, ViewNode viewNode) {
        this.image = image;
        this.viewNode = viewNode;
    }

    public Bitmap getImage() {
        return image;
    }
}
