package app.quiz.ui;

import android.widget.ImageView;

import b.g.b.c_2;

import com.selvelio.taleemabadgrade6.R;

/**
 * Adds an option image to the grid layout, pins it to the option-2 guidelines and sizes it as a
 * square.
 */
public class OptionViewAdder implements Runnable {

    public final ImageView view;
    public final c_2 constraints;
    public final GridScreen container;

    public OptionViewAdder(GridScreen container, ImageView view, c_2 constraints){
        this.container = container;
        this.view = view;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        container.gridLayout.addView(view);
        // sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        constraints.a(view.getId(), 4, R.id.guidelineOption2Bottom, 3, 0);
        // The start edge has a margin of 40 from the left guideline's end.
        constraints.a(view.getId(), 6, R.id.guidelineOptionLeft, 7, (int) (40f));
        constraints.a(view.getId(), 3, R.id.guidelineOption2Top, 3, 0);
        constraints.a(container.gridLayout);
        // Width and height both take referenceView's measured height, so that view must already be
        // measured when this runs.
        view.getLayoutParams().width = container.referenceView.getMeasuredHeight();
        view.getLayoutParams().height = container.referenceView.getMeasuredHeight();
        view.bringToFront();
        container.placeView(2, view);
    }
}
