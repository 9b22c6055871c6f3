/*
 * Adds a prepared hand image to a ComprehensionTwoChoicesFragment's main layout, pins it between
 * the four option-image guidelines with 10-pixel margins, and then starts that fragment's
 * selection animation for option 1. It changes the view hierarchy, so it has to run on the UI
 * thread.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class AddOptionImageTask2 implements Runnable {

    public final ComprehensionTwoChoicesFragment fragment;
    public final ImageView image;
    public final ConstraintSet constraints;

    public AddOptionImageTask2(ComprehensionTwoChoicesFragment fragment, ImageView imageViewHand, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = imageViewHand;
        this.constraints = constraints;
    }

    public void run() {

        fragment.mainLayout.addView(image);

        // Side codes are ConstraintSet constants (3 top, 4 bottom, 6 start, 7 end), so the image's
        // top meets the top guideline's top and its end meets the right guideline's start.
        constraints.connect(image.getId(), 3, R.id.guidelineOptionImageTop, 3, 10);
        constraints.connect(image.getId(), 7, R.id.guidelineOptionImage1Right, 6, 10);
        constraints.connect(image.getId(), 6, R.id.guidelineOptionImage1Left, 7, 10);
        constraints.connect(image.getId(), 4, R.id.guidelineOptionImageBottom, 3, 10);

        // The image has to be in mainLayout before applyTo, because the set finds it by id among
        // that layout's children.
        constraints.applyTo(fragment.mainLayout);
        image.bringToFront();
        fragment.animateSelection(1, image);

    }
}
