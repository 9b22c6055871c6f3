/*
 * Stores the container's on-screen position in the fragment's imageScreenX and imageScreenY, then
 * calls showImage, so showImage can read those fresh coordinates.
 */
package app.quiz.ui;

import android.widget.ImageView;

public class LocateImageTask implements Runnable {
    private final ImageOptionFragment fragment;
    private final ImageView image;

    public LocateImageTask(ImageOptionFragment fragment, ImageView image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void run() {
        // Grab location of the container on screen
        int[] location = new int[2];
        // Index 0 receives x and index 1 receives y, in pixels from the screen's top-left corner.
        fragment.container.getLocationOnScreen(location);

        fragment.imageScreenX = location[0];
        fragment.imageScreenY = location[1];

        fragment.showImage(image);
    }
}
