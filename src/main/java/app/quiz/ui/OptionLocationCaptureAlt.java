/*
 * Takes answerView's on-screen x and y as the hand's start point on the audio quiz screen, then
 * moves the hand to the given option view.
 */
package app.quiz.ui;

import android.widget.ImageView;

public class OptionLocationCaptureAlt implements Runnable {
    public final AudioQuizFragment screen;
    public final ImageView optionView;

    public OptionLocationCaptureAlt(AudioQuizFragment screen, ImageView optionView) {
        this.screen = screen;
        this.optionView = optionView;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        screen.answerView.getLocationOnScreen(location);
        screen.handStartX = location[0];
        screen.handStartY = location[1];
        // Called after handStartX and handStartY are stored for this run.
        screen.moveHandTo(optionView);
    }
}
