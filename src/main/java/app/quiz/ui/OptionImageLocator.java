/*
 * Records option1View's on-screen position as the hand's starting point, then animates the hand
 * toward the given answer view. The coordinates are only meaningful once option1View is laid out.
 */
package app.quiz.ui;

import android.widget.ImageView;

public class OptionImageLocator implements Runnable {

    public final ImageScreen screen;
    public final ImageView view;

    public OptionImageLocator(ImageScreen screen,ImageView view){
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void run() {
        int suggested_xy[] = new int[2];
        screen.option1View.getLocationOnScreen(suggested_xy);
        screen.handStartX = suggested_xy[0];
        screen.handStartY = suggested_xy[1];
        screen.moveHandToAnswer(view);
    }
}
