package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Places the pointer next to option 2 and starts its demo cycle. It must run after layout, because
 * the size comes from a measured height.
 */
public class HandPointerPlacer implements Runnable {

    public final ConstraintSet constraints;
    public final ImageView pointerView;
    public final ChoiceFragment fragment;

    public HandPointerPlacer(ChoiceFragment fragment, ImageView pointerView, ConstraintSet constraints)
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
        constraints.connect(pointerView.getId(), 3, R.id.guidelineOption2Top, 3, 20);
        constraints.connect(pointerView.getId(), 6, R.id.guidelineOptionLeft, 7, 40);
        constraints.connect(pointerView.getId(), 4, R.id.guidelineOption2Bottom, 3, 20);
        constraints.applyTo(fragment.mainLayout);
        // Half of option 1's measured height on both sides. Example: 180 px gives a 90 px square.
        // A height of 0 before measuring gives 0.
        pointerView.getLayoutParams().width = fragment.option1Text.getMeasuredHeight() / 2;
        pointerView.getLayoutParams().height = fragment.option1Text.getMeasuredHeight() / 2;
        pointerView.bringToFront();
        fragment.releaseOption(2, pointerView);
    }
}
