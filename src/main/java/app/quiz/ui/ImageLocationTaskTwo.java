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
        // Works like ImageLocationTask but reads from option2View. The location is valid only after
        // option2View is laid out.
        screen.option2View.getLocationOnScreen(location);
        screen.handStartX = location[0];
        screen.handStartY = location[1];
        screen.moveHandTo(image);
    }
}
