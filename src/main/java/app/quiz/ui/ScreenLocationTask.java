package app.quiz.ui;

import android.widget.ImageView;

/**
 * Runs with the fragment's anchor layout and an image to show; its fields are read but never
 * reassigned.
 */
public class ScreenLocationTask implements Runnable {

    public final AudioLessonFragment anchor;
    public final ImageView imageView;

    public ScreenLocationTask(AudioLessonFragment anchor, ImageView imageView) {
        this.anchor = anchor;
                this.imageView = imageView;
    }

    @Override
    public void run() {
                int[] location = new int[2];
                anchor.anchorLayout.getLocationOnScreen(location);
                // Screen coordinates are stored before showImage is called.
                anchor.screenX = location[0];
                anchor.screenY = location[1];

                anchor.showImage(imageView);

    }
}
