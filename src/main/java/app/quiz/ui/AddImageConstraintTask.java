/*
 * Adds an image view to the fragment's main layout, places it between the option-4 top and bottom
 * guidelines beside the left-option guideline, sizes it to a square half of option1Text's measured
 * height, raises it above its siblings and passes it to releaseOption with index 4. The sizing
 * relies on option1Text having been measured already; before measurement the height reads 0 and
 * the image gets no size.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class AddImageConstraintTask implements Runnable {
    private final ChoiceFragment fragment;
    private final ImageView image;
    private final ConstraintSet constraints;

    public AddImageConstraintTask(ChoiceFragment fragment, ImageView image, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // Add image view
        fragment.mainLayout.addView(image);

        // Set image view constraint
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOption4Top, ConstraintSet.TOP, 20);
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOptionLeft, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption4Bottom, ConstraintSet.TOP, 20);
        // applyTo runs only after all three connections are set, and after addView above, so the
        // layout gets the finished constraints for a child it already holds.
        constraints.applyTo(fragment.mainLayout);

        // Force size
        image.getLayoutParams().width = fragment.option1Text.getMeasuredHeight() / 2;
        // Example: a measured height of 120 px gives a 60 px square; integer division drops the
        // remainder, so 121 px also gives 60.
        image.getLayoutParams().height = fragment.option1Text.getMeasuredHeight() / 2;

        // Bring to front
        image.bringToFront();

        fragment.releaseOption(4, image);
    }
}
