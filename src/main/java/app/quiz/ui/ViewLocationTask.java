package app.quiz.ui;

import android.widget.ImageView;

public class ViewLocationTask implements Runnable {

    public final FontScaleScreen fragment;
    public final ImageView view;

    public ViewLocationTask(FontScaleScreen fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Origin is stored before placeAt, so placement uses the anchor's screen position at run time.
     */
    @Override
    public void run() {
        int[] loc = new int[2];
        fragment.anchorView.getLocationOnScreen(loc);
        fragment.originX = loc[0];
        fragment.originY = loc[1];

        fragment.placeAt(view);
    }
}
