package app.quiz.ui;

import android.widget.ImageView;

public class ViewLocationTask implements Runnable {

    public final AudioQuizFragment fragment;
    public final ImageView view;

    public ViewLocationTask(AudioQuizFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Origin is stored before moveHandTo, so placement uses the option 4's screen position at run time.
     */
    @Override
    public void run() {
        int[] loc = new int[2];
        fragment.option4View.getLocationOnScreen(loc);
        fragment.handStartX = loc[0];
        fragment.handStartY = loc[1];

        fragment.moveHandTo(view);
    }
}
