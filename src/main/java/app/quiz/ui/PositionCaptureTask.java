package app.quiz.ui;

import android.widget.ImageView;

/**
 * Runnable that captures the anchor view's on-screen location and delegates to positionOption.
 */
public class PositionCaptureTask implements Runnable {
    public final FontScaleScreen owner;
    public final ImageView view;
    public PositionCaptureTask(FontScaleScreen owner, ImageView view) { this.owner = owner; this.view = view; }
    @Override public void run() {
        // On-screen coordinates are only meaningful after layout, hence the deferred Runnable.
        int[] location = new int[2];
        owner.anchorView.getLocationOnScreen(location);
        // Stored before positionOption so it can read them.
        owner.screenX = location[0];
        owner.screenY = location[1];
        owner.positionOption(view);
    }
}
