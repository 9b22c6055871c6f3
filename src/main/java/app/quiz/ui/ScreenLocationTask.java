package app.quiz.ui;

import android.widget.ImageView;

/**
 * Runs with the fragment's container and an image to show; its fields are read but never
 * reassigned.
 */
public class ScreenLocationTask implements Runnable {

    public final ImageOptionFragment anchor;
    public final ImageView imageView;

    public ScreenLocationTask(ImageOptionFragment anchor, ImageView imageView) {
        this.anchor = anchor;
                this.imageView = imageView;
    }

    @Override
    public void run() {
                int[] location = new int[2];
                anchor.container.getLocationOnScreen(location);
                // Screen coordinates are stored before showImage is called.
                anchor.imageScreenX = location[0];
                anchor.imageScreenY = location[1];

                anchor.showImage(imageView);

    }
}
