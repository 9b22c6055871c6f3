/*
 * Adds an option image to the practice screen's main layout, constrains it between the option-1
 * guidelines with 20 px margins and 40 px after the left guideline, sizes it to half of
 * optionOneText's height, and passes it to animateHandToOption as option 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import com.selvelio.taleemabadgrade6.R;

public class OptionOneImagePlacer implements Runnable {
    public final PracticeScreen screen;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public OptionOneImagePlacer(PracticeScreen screen, ImageView optionView, ConstraintSet constraints) {
        this.screen = screen;
        this.optionView = optionView;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        screen.mainLayout.addView(optionView);

        // 3 is TOP, 4 BOTTOM, 6 START and 7 END; both vertical edges attach to their guideline's
        // top side.
        constraints.connect(optionView.getId(), 3, R.id.guidelineOption1Top, 3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOptionLeft, 7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOption1Bottom, 3, 20);
        constraints.applyTo(screen.mainLayout);

        // Half of optionOneText's measured height, e.g. 300 px gives a 150 px square; it is 0 if
        // not yet measured.
        int size = screen.optionOneText.getMeasuredHeight() / 2;
        optionView.getLayoutParams().width = size;
        optionView.getLayoutParams().height = size;

        optionView.bringToFront();
        optionView.bringToFront();

        screen.animateHandToOption(1, optionView);
    }
}
