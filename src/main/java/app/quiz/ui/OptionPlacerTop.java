/*
 * Runnable that adds an option image to mainLayout, constrains it between the option top and
 * bottom guidelines after the option-2 left guideline, sizes it from option1Text, brings it to the
 * front, and passes it to animateSelection as option 2.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class OptionPlacerTop implements Runnable {
    public final ComprehensionTwoChoicesFragment fragment;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionPlacerTop(ComprehensionTwoChoicesFragment fragment, ImageView image, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // Adding first lets applyTo find the image by its id among mainLayout's children.
        fragment.mainLayout.addView(image);
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOptionTop, ConstraintSet.TOP, 20);
        // A 40 px start margin after the option-2 left guideline places this image in the second
        // option's column.
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOption2Left, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOptionBottom, ConstraintSet.TOP, 20);
        constraints.applyTo(fragment.mainLayout);
        // Width and height are half of option1Text's measured height, so 200 px yields a 100 px
        // square; an unmeasured reference gives 0.
        image.getLayoutParams().width = fragment.option1Text.getMeasuredHeight() / 2;
        image.getLayoutParams().height = fragment.option1Text.getMeasuredHeight() / 2;
        image.bringToFront();
        // Index 2 matches the option-2 column chosen by the start constraint.
        fragment.animateSelection(2, image);
    }
}
