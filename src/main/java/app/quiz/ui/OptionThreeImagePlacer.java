/*
 * Adds an option image to the grid container, pins it between the option-3 guidelines and 40 px
 * after the left-option guideline, sizes it as a square matching option3View's height, and hands
 * it to placeOption as option 3.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import com.selvelio.taleemabadgrade6.R;

public class OptionThreeImagePlacer implements Runnable {
    public final LeftOptionsScreen grid;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public OptionThreeImagePlacer(LeftOptionsScreen grid, ImageView optionView, ConstraintSet constraints) {
        this.grid = grid;
        this.optionView = optionView;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        grid.container.addView(optionView);

        // 4 is BOTTOM and 3 TOP, 6 START and 7 END; the bottom edge meets the bottom guideline's
        // top side with no margin.
        constraints.connect(optionView.getId(), 4, R.id.guidelineOption3Bottom, 3, 0);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOptionLeft, 7, 40);
        constraints.connect(optionView.getId(), 3, R.id.guidelineOption3Top, 3, 0);
        constraints.applyTo(grid.container);

        // The square side equals option3View's measured height, e.g. 240 px gives 240×240.
        optionView.getLayoutParams().width = grid.option3View.getMeasuredHeight();
        optionView.getLayoutParams().height = grid.option3View.getMeasuredHeight();
        // Moves the image last in the container's child order so it draws over earlier siblings.
        optionView.bringToFront();

        grid.placeOption(3, optionView);
    }
}
