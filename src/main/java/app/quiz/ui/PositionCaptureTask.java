package app.quiz.ui;

import android.widget.ImageView;

/**
 * Runnable that captures the option 3's on-screen location and delegates to moveHandTo.
 */
public class PositionCaptureTask implements Runnable {
    public final AudioQuizFragment owner;
    public final ImageView view;
    public PositionCaptureTask(AudioQuizFragment owner, ImageView view) { this.owner = owner; this.view = view; }
    @Override public void run() {
        // On-screen coordinates are only meaningful after layout, hence the deferred Runnable.
        int[] location = new int[2];
        owner.option3View.getLocationOnScreen(location);
        // Stored before moveHandTo so it can read them.
        owner.handStartX = location[0];
        owner.handStartY = location[1];
        owner.moveHandTo(view);
    }
}
