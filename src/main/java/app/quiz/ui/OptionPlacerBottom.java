/*
 * Runnable that adds an option image to mainLayout, pins it between the option-1 top and bottom
 * guidelines and after the left guideline, sizes it to half of option1Text's measured height, and
 * passes it to releaseOption as option 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class OptionPlacerBottom implements Runnable {
    public final ChoiceFragment fragment;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionPlacerBottom(ChoiceFragment fragment, ImageView image, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // The view must be a child of mainLayout before applyTo, or the constraints are not
        // applied to it.
        fragment.mainLayout.addView(image);
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOption1Top, ConstraintSet.TOP, 20);
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOptionLeft, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption1Bottom, ConstraintSet.TOP, 20);
        constraints.applyTo(fragment.mainLayout);
        // Integer division halves option1Text's height: 150 px becomes 75 px, and an unmeasured
        // view gives 0.
        image.getLayoutParams().width = fragment.option1Text.getMeasuredHeight() / 2;
        image.getLayoutParams().height = fragment.option1Text.getMeasuredHeight() / 2;
        image.bringToFront();
        // Index 1 matches the option-1 guidelines this image is constrained to.
        fragment.releaseOption(1, image);
    }
}
