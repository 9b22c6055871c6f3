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
        // Valid only once option1View is laid out. The fields are set before moveHandTo runs.
        screen.option1View.getLocationOnScreen(location);
        screen.handStartX = location[0];
        screen.handStartY = location[1];
        screen.moveHandTo(image);
    }
}
