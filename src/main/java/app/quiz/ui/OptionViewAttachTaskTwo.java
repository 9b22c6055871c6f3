/*
 * Does what OptionViewAttachTask does, but for the second option: the image starts at
 * guidelineOption2Left, keeps the option 1 top and bottom guidelines, takes half of option2View's
 * measured height as its size and is animated with index 2.
 */
package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import androidx.constraintlayout.widget.ConstraintSet;

public class OptionViewAttachTaskTwo implements Runnable {
    public final OrdinaryMcqTwoOptionsFragment screen;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionViewAttachTaskTwo(OrdinaryMcqTwoOptionsFragment screen, ImageView image, ConstraintSet constraints) {
        this.screen = screen;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        screen.mainLayout.addView(image);
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOption1Top, ConstraintSet.TOP, 10);
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOption2Left, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption1Bottom, ConstraintSet.TOP, 10);
        constraints.applyTo(screen.mainLayout);

        // For example, option2View measured at 240 px gives a 120 by 120 image; the size is 0 if
        // it is not yet measured.
        image.getLayoutParams().width = screen.option2View.getMeasuredHeight() / 2;
        image.getLayoutParams().height = screen.option2View.getMeasuredHeight() / 2;
        image.bringToFront();
        screen.animateHand(2, image);
    }
}
