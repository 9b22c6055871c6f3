/*
 * Runnable that adds an option image to optionLayout, constrains it between the option-3 top and
 * bottom guidelines and after the option-2 left guideline, sizes it from middleView, brings it to
 * the front, and hands it to placeOption as option 4.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class OptionImagePlacerMiddle implements Runnable {
    public final ImageOptionFragment fragment;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionImagePlacerMiddle(ImageOptionFragment fragment, ImageView image, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // Adding the view before connecting and applying is required, since applyTo only touches
        // views present in the layout.
        fragment.optionLayout.addView(image);
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOption3Top, ConstraintSet.TOP, 20);
        // The start edge follows the option-2 left guideline with a 40 px margin, placing it right
        // of the image pinned to the option-1 guideline.
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOption2Left, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption3Bottom, ConstraintSet.TOP, 20);
        constraints.applyTo(fragment.optionLayout);
        // Sized to half of middleView's measured height, e.g. 180 px gives 90 px; it is 0 if
        // that view has not been measured.
        image.getLayoutParams().width = fragment.middleView.getMeasuredHeight() / 2;
        image.getLayoutParams().height = fragment.middleView.getMeasuredHeight() / 2;
        image.bringToFront();
        // The image is registered as option 4 even though its vertical guidelines are the option-3
        // ones.
        fragment.placeOption(4, image);
    }
}
