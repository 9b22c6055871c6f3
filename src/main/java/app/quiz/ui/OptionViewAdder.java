package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Adds the hand image to the screen's layout, pins it to the option-2 guidelines and sizes it as a
 * square.
 */
public class OptionViewAdder implements Runnable {

    public final ImageView view;
    public final ConstraintSet constraints;
    public final LeftOptionsScreen container;

    public OptionViewAdder(LeftOptionsScreen container, ImageView view, ConstraintSet constraints){
        this.container = container;
        this.view = view;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        container.container.addView(view);
        // sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        constraints.connect(view.getId(), 4, R.id.guidelineOption2Bottom, 3, 0);
        // The start edge has a margin of 40 from the left guideline's end.
        constraints.connect(view.getId(), 6, R.id.guidelineOptionLeft, 7, (int) (40f));
        constraints.connect(view.getId(), 3, R.id.guidelineOption2Top, 3, 0);
        constraints.applyTo(container.container);
        // Width and height both take option1View's measured height, so that view must already be
        // measured when this runs.
        view.getLayoutParams().width = container.option1View.getMeasuredHeight();
        view.getLayoutParams().height = container.option1View.getMeasuredHeight();
        view.bringToFront();
        container.placeOption(2, view);
    }
}
