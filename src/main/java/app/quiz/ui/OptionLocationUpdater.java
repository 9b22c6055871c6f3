package app.quiz.ui;

import android.widget.ImageView;

/**
 * Stores the on-screen origin of the first option view, then hands the image view on.
 */
public class OptionLocationUpdater implements Runnable {

    public final DragTextBoxToPicture2OptionsFragment owner;
    public final ImageView view;

    public OptionLocationUpdater(DragTextBoxToPicture2OptionsFragment pq, ImageView image) {
        owner = pq;
        view = image;
    }

    @Override
    public void run() {
        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
        int[] origin = new int[2];
        owner.optionText1.getLocationOnScreen(origin);
        owner.originX = origin[0];
        owner.originY = origin[1];

        // originX and originY are stored first, so this call already sees the first option's
        // position.
        owner.onTargetLocated(view);
    }
}
