/*
 * Places the demo hand pointer for a RevealScreenA screen. run adds the pointer to the container,
 * constrains it between the option guidelines to the right of guidelineOption2Left, applies the
 * set, and passes the pointer to onOptionPlaced with option 2.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class HandPointerPlacerAlt implements Runnable {

    public final ConstraintSet constraints;
    public final ImageView pointerView;
    public final RevealScreenA fragment;

    public HandPointerPlacerAlt(RevealScreenA fragment, ImageView pointerView, ConstraintSet constraints)
    {
        this.fragment = fragment;
        this.pointerView = pointerView;
        this.constraints = constraints;

    }
    @Override
    public void run() {
        fragment.container.addView(pointerView);
        // Apply constraints to the pointer (sides: 3 = top, 4 = bottom, 6 = start, 7 = end)
        constraints.connect(pointerView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.connect(pointerView.getId(), 6, R.id.guidelineOption2Left, 7, 40);
        constraints.connect(pointerView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.applyTo(fragment.container);
        // The pointer is a square half the height of firstTextView; before that view is measured
        // the size is 0.
        pointerView.getLayoutParams().width = fragment.firstTextView.getMeasuredHeight() / 2;
        pointerView.getLayoutParams().height = fragment.firstTextView.getMeasuredHeight() / 2;
        pointerView.bringToFront();
        fragment.onOptionPlaced(2, pointerView);
    }
}
