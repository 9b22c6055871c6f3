package com.lanviza.model;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reads OpenGL pixels (RGBA, bottom row first) into Android bitmaps (ARGB, top row first).
 */
public class GlReader {

    public static Bitmap createBitmap(int x, int y, int width, int height, GL10 gl) {
        int[] pixels = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        try {
            gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        } catch (RuntimeException e) {
            return null;
        }
        int[] converted = readPixels(pixels, width, height);
        return converted == null ? null : Bitmap.createBitmap(converted, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Flips the rows and swaps red and blue; null when the array does not hold width x height pixels.
     */
    public static int[] readPixels(int[] pixels, int width, int height) {
        if (pixels == null || width <= 0 || height <= 0 || pixels.length < width * height) {
            return null;
        }
        int[] result = new int[width * height];
        for (int row = 0; row < height; row++) {
            int source = row * width;
            int target = (height - row - 1) * width;
            for (int column = 0; column < width; column++) {
                int pixel = pixels[source + column];
                int blue = (pixel >> 16) & 0xff;
                int red = (pixel << 16) & 0x00ff0000;
                result[target + column] = (pixel & 0xff00ff00) | red | blue;
            }
        }
        return result;
    }

    /**
     * A frame is blank when every pixel has the same colour.
     */
    public static boolean isBlank(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        int first = bitmap.getPixel(0, 0);
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                if (pixel != first) {
                    return false;
                }
            }
        }
        return true;
    }
}
