package com.lanviza.screenshot;

/**
 * Raw pixels read from a GL surface, converted to a bitmap later on the upload thread.
 */
public class PendingFrame {
    public int[] pixels;
    public final int width;
    public final int height;

    public PendingFrame(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public int[] getPixels() {
        return pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
