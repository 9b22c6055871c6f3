/*
 * Runnable that adds an option image to the fragment's mainLayout, constrains all four of its
 * edges to the option-image guidelines with 10 px margins, brings it to the front, and passes it
 * to scheduleReveal as option 4.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class OptionImagePlacerRight implements Runnable {
    public final PictureAnswerFragment fragment;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionImagePlacerRight(PictureAnswerFragment fragment, ImageView image, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        fragment.mainLayout.addView(image);
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOptionImageTop, ConstraintSet.TOP, 10);
        // With both start and end constrained, the image sits between the option-image-4 left and
        // right guidelines rather than being pinned to one side.
        constraints.connect(image.getId(), ConstraintSet.END, R.id.guidelineOptionImage4Right, ConstraintSet.START, 10);
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOptionImage4Left, ConstraintSet.END, 10);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOptionImageBottom, ConstraintSet.TOP, 10);
        // No explicit size is set here, so the image keeps whatever layout params it already had.
        constraints.applyTo(fragment.mainLayout);
        image.bringToFront();
        fragment.scheduleReveal(4, image);
    }
}
