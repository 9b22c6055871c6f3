package app.quiz.ui;

import android.widget.ImageView;

public class ImageLocationTask implements Runnable {
    public final AudioQuizFragment screen;
    public final ImageView image;

    public ImageLocationTask(AudioQuizFragment screen, ImageView image) {
        this.screen = screen;
        this.image = image;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        // Valid only once containerView is laid out. The fields are set before placeImage runs.
        screen.containerView.getLocationOnScreen(location);
        screen.imageScreenX = location[0];
        screen.imageScreenY = location[1];
        screen.placeImage(image);
    }
}
