package app.quiz.ui;

import android.widget.ImageView;

/**
 * Stores the on-screen origin of the result view, then hands the image view on.
 */
public class ResultLocationUpdater implements Runnable {

    public final RevealScreenC owner;
    public final ImageView view;

    public ResultLocationUpdater(RevealScreenC prc, ImageView image) {
        owner = prc;
        view = image;
    }

    @Override
    public void run() {
        int[] origin = new int[2];
        // Index 0 receives x and index 1 receives y, in screen pixels.
        owner.resultView.getLocationOnScreen(origin);
        owner.originX = origin[0];
        owner.originY = origin[1];

        // The origin fields are set first, so this call already sees the result view's position.
        owner.onTargetLocated(view);
    }
}
