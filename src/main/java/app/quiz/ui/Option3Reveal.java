/*
 * Places the third option's image inside the layout, sizes it and then passes it to releaseOption
 * with index 3.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class Option3Reveal implements Runnable {
    public final ChoiceFragment parent;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public Option3Reveal(ChoiceFragment parent, ImageView optionView, ConstraintSet constraints) {
        this.parent = parent;
        this.optionView = optionView;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // The view must already be in mainLayout before applyTo can constrain it.
        parent.mainLayout.addView(optionView);
        // anchor the option image between the third option's guidelines
        constraints.connect(optionView.getId(), 3, R.id.guidelineOption3Top, 3, 20);
        // In ConstraintSet, 3, 4, 6 and 7 are TOP, BOTTOM, START and END; the image's start edge
        // is tied to the left guideline's end.
        constraints.connect(optionView.getId(), 6, R.id.guidelineOptionLeft, 7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOption3Bottom, 3, 20);
        constraints.applyTo(parent.mainLayout);
        // The image is a square of half option1Text's measured height, so 120 px gives 60x60.
        optionView.getLayoutParams().width = parent.option1Text.getMeasuredHeight()/2;
        optionView.getLayoutParams().height = parent.option1Text.getMeasuredHeight()/2;
        optionView.bringToFront();
        parent.releaseOption(3, optionView);
    }
}
