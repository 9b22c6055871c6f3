/*
 * Records option2View's on-screen position as the hand's start point, then asks the screen to move
 * the hand to the given option view.
 */
package app.quiz.ui;

import android.widget.ImageView;

public class OptionLocationCapture implements Runnable {
    public final ImageScreen screen;
    public final ImageView optionView;

    public OptionLocationCapture(ImageScreen screen, ImageView optionView) {
        this.screen = screen;
        this.optionView = optionView;
    }

    @Override
    public void run() {
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] location = new int[2];
        screen.option2View.getLocationOnScreen(location);
        screen.handStartX = location[0];
        screen.handStartY = location[1];
        screen.moveHandToAnswer(optionView);
    }
}
