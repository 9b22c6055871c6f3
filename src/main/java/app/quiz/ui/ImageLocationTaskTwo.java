package app.quiz.ui;

import android.widget.ImageView;

public class ImageLocationTaskTwo implements Runnable {
    public final AudioQuizFragment screen;
    public final ImageView image;

    public ImageLocationTaskTwo(AudioQuizFragment screen, ImageView image) {
        this.screen = screen;
        this.image = image;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        // Works like ImageLocationTask but reads from anchorView. The location is valid only after
        // anchorView is laid out.
        screen.anchorView.getLocationOnScreen(location);
        screen.imageScreenX = location[0];
        screen.imageScreenY = location[1];
        screen.placeImage(image);
    }
}
