package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Shows the first option's image at its guidelines, sized from option1View, then hands it to
 * advanceHandAnimation.
 */
public class Option1Reveal implements Runnable {
    public final QuizQuestionFragment parent;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public Option1Reveal(QuizQuestionFragment parent, ImageView optionView, ConstraintSet constraints) {
        this.parent = parent;
        this.optionView = optionView;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        parent.mainLayout.addView(optionView);
        // anchor the option image between the first option's guidelines
        constraints.connect(optionView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.applyTo(parent.mainLayout);
        // The image is a square of half option1View's measured height: 120 px gives 60x60. Before
        // layout the measured height is 0, which gives a 0x0 image.
        optionView.getLayoutParams().width = parent.option1View.getMeasuredHeight()/2;
        optionView.getLayoutParams().height = parent.option1View.getMeasuredHeight()/2;
        optionView.bringToFront();
        parent.advanceHandAnimation(1, optionView);
    }
}
