/*
 * Adds an option image to the PracticeScreen's main layout between the second option's guidelines,
 * sizes it as a square from optionOneText's measured height, raises it above its siblings and
 * passes it to animateHandToOption as option 2.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class ImageOptionPlacer2 implements Runnable {
    public final PracticeScreen screen;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public ImageOptionPlacer2(PracticeScreen host, ImageView view, ConstraintSet set) {
        screen      = host;
        optionView  = view;
        constraints = set;
    }

    @Override
    public void run() {
        // The view joins the layout before applyTo, since ConstraintSet.applyTo only affects
        // children already in that layout.
        screen.mainLayout.addView(optionView);
        // In ConstraintSet, 3 is TOP, 4 BOTTOM, 6 START and 7 END, so the image's start is pinned
        // to the guideline's end with a 40 px margin.
        constraints.connect(optionView.getId(), 3, R.id.guidelineOption2Top,    3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOptionLeft,    7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOption2Bottom, 3, 20);
        constraints.applyTo(screen.mainLayout);

        // A square half as tall as optionOneText: 300 px gives 150 x 150, and 0 if it is not
        // measured yet.
        optionView.getLayoutParams().width  = screen.optionOneText.getMeasuredHeight() / 2;
        optionView.getLayoutParams().height = screen.optionOneText.getMeasuredHeight() / 2;

        optionView.bringToFront();
        optionView.bringToFront();
        screen.animateHandToOption(2, optionView);
    }
}
