package app.quiz.ui;

import android.widget.ImageView;

public class HintPositionRunnable implements Runnable {
    public final AudioQuizFragment hintFragment;
    public final ImageView hintView;

    public HintPositionRunnable(AudioQuizFragment hintFragment, ImageView hintView) {
        this.hintFragment = hintFragment;
        this.hintView = hintView;
    }

    /**
     * The answer view's screen position is read when this runs, so the hint targets where it is
     * laid out then. The coordinates are stored before moveHandTo uses them.
     */
    @Override
    public void run() {
        int[] location = new int[2];
        hintFragment.answerView.getLocationOnScreen(location);
        hintFragment.handStartX = location[0];
        hintFragment.handStartY = location[1];
        hintFragment.moveHandTo(hintView);
    }
}
