/*
 * Runnable that adds an option image to the fragment's optionLayout, pins it between the option-3
 * top and bottom guidelines and after the option-1 left guideline, sizes it to half of topView's
 * measured height, and passes it to placeOption as option 3.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class OptionImagePlacerLeft implements Runnable {
    public final ImageOptionFragment fragment;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionImagePlacerLeft(ImageOptionFragment fragment, ImageView image, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // The image is added first because applyTo only affects views that are already children of
        // the layout.
        fragment.optionLayout.addView(image);
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOption3Top, ConstraintSet.TOP, 20);
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOption1Left, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption3Bottom, ConstraintSet.TOP, 20);
        constraints.applyTo(fragment.optionLayout);
        // Half of topView's measured height, with integer division: 201 px gives 100 px; an
        // unmeasured topView gives 0.
        image.getLayoutParams().width = fragment.topView.getMeasuredHeight() / 2;
        image.getLayoutParams().height = fragment.topView.getMeasuredHeight() / 2;
        image.bringToFront();
        // Option index 3 pairs this image with the option-3 guidelines used above.
        fragment.placeOption(3, image);
    }
}
