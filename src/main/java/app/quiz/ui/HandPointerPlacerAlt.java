package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

/**
 * Places the pointer at option 2's left guideline using a 20 px margin, and sizes it from option
 * 1's height.
 */
public class HandPointerPlacerAlt implements Runnable {

    public final b.g.b.c constraints;
    public final ImageView pointerView;
    public final AudioHost fragment;

    public HandPointerPlacerAlt(AudioHost fragment, ImageView pointerView, b.g.b.c constraints)
    {
        this.fragment = fragment;
        this.pointerView = pointerView;
        this.constraints = constraints;

    }
    @Override
    public void run() {
        fragment.mainLayout.addView(pointerView);
        // Apply constraints to the pointer (sides: 3 = top, 4 = bottom, 6 = start, 7 = end)
        constraints.a(pointerView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.a(pointerView.getId(), 6, R.id.guidelineOption2Left, 7, 40);
        constraints.a(pointerView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.a(fragment.mainLayout);
        // Half of option 1's measured height on both sides. Example: 160 px gives an 80 px square.
        pointerView.getLayoutParams().width = fragment.option1View.getMeasuredHeight() / 2;
        pointerView.getLayoutParams().height = fragment.option1View.getMeasuredHeight() / 2;
        pointerView.bringToFront();
        // Starts the cycle on option 2, matching the guideline used above.
        fragment.releaseOption(2, pointerView);
    }
}
