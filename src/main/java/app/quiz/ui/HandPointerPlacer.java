package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

/**
 * Places the pointer next to option 2 and starts its demo cycle. It must run after layout, because
 * the size comes from a measured height.
 */
public class HandPointerPlacer implements Runnable {

    public final b.g.b.c constraints;
    public final ImageView pointerView;
    public final LessonAudioFragment fragment;

    public HandPointerPlacer(LessonAudioFragment fragment, ImageView pointerView, b.g.b.c constraints)
    {
        this.fragment = fragment;
        this.pointerView = pointerView;
        this.constraints = constraints;

    }
    @Override
    public void run() {
        // The view must be in the layout before the constraints are applied to it.
        fragment.mainLayout.addView(pointerView);
        // Apply constraints to the pointer (sides: 3 = top, 4 = bottom, 6 = start, 7 = end)
        constraints.a(pointerView.getId(), 3, R.id.guidelineOption1Top, 3, 10);
        constraints.a(pointerView.getId(), 6, R.id.guidelineOption2Left, 7, 40);
        constraints.a(pointerView.getId(), 4, R.id.guidelineOption1Bottom, 3, 10);
        constraints.a(fragment.mainLayout);
        // Half of option 2's measured height on both sides. Example: 180 px gives a 90 px square.
        // A height of 0 before measuring gives 0.
        pointerView.getLayoutParams().width = fragment.option2View.getMeasuredHeight() / 2;
        pointerView.getLayoutParams().height = fragment.option2View.getMeasuredHeight() / 2;
        pointerView.bringToFront();
        fragment.releaseOption(2, pointerView);
    }
}
