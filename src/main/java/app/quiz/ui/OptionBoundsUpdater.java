package app.quiz.ui;

import android.widget.ImageView;

/**
 * Stores the on-screen origin of the second option view, then hands the image view on.
 */
public class OptionBoundsUpdater implements Runnable {

    public final DragTextBoxToPicture2OptionsFragment owner;
    public final ImageView view;

    public OptionBoundsUpdater(DragTextBoxToPicture2OptionsFragment pq, ImageView image) {
        owner = pq;
        view = image;
    }

    @Override
    public void run() {
        int[] origin = new int[2];
        // This writes the same originX and originY fields as the first-option updater, so
        // whichever runs last wins.
        owner.optionText2.getLocationOnScreen(origin);
        owner.originX = origin[0];
        owner.originY = origin[1];
        // The origin is set first, so this call already sees the second option's position.
        owner.onTargetLocated(view);

    }
}
