/*
 * Attaches a hand image to mainLayout over the first option, pins it between the option 1
 * guidelines, sizes it from option1View and hands it to animateHand with index 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import androidx.constraintlayout.widget.ConstraintSet;

public class OptionViewAttachTask implements Runnable {
    public final OrdinaryMcqTwoOptionsFragment screen;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionViewAttachTask(OrdinaryMcqTwoOptionsFragment screen, ImageView image, ConstraintSet constraints) {
        this.screen = screen;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // applyTo works through mainLayout's children, so the image is added before the
        // constraints are applied.
        screen.mainLayout.addView(image);
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOption1Top, ConstraintSet.TOP, 10);
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOption1Left, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOption1Bottom, ConstraintSet.TOP, 10);
        constraints.applyTo(screen.mainLayout);

        // Width and height are both half of option1View's measured height, e.g. 300 px gives 150
        // by 150; before option1View is measured this is 0.
        image.getLayoutParams().width = screen.option1View.getMeasuredHeight() / 2;
        image.getLayoutParams().height = screen.option1View.getMeasuredHeight() / 2;
        image.bringToFront();
        screen.animateHand(1, image);
    }
}
