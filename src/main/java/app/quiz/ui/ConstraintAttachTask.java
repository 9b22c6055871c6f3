package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Adds the image to the main layout, connects it to the option guidelines, then schedules its reveal.
 */
public class ConstraintAttachTask implements Runnable {

    public final PictureAnswerFragment owner;
    public final ImageView view;
    public final ConstraintSet constraints;

    public ConstraintAttachTask(PictureAnswerFragment pqs,
            ImageView image, ConstraintSet cs) {
        owner = pqs;
        view = image;
        constraints = cs;
    }

    @Override
    public void run() {

        // The view is added to mainLayout before its constraints are connected and passed to
        // mainLayout.
        owner.mainLayout.addView(view);

        // top edge to the top guideline
        constraints.connect(view.getId(),3,R.id.guidelineOptionImageTop,3,10);
        // right edge to the right guideline
        constraints.connect(view.getId(),7,R.id.guidelineOptionImage1Right,6,10);
        // left edge to the left guideline
        constraints.connect(view.getId(),6,R.id.guidelineOptionImage1Left,7,10);
        // bottom edge to the bottom guideline
        constraints.connect(view.getId(),4,R.id.guidelineOptionImageBottom,3,10);


        constraints.applyTo(owner.mainLayout);
        // bringToFront comes after the constraints so the image is drawn above its siblings.
        view.bringToFront();

        // The reveal is scheduled only once the view is placed.
        owner.scheduleReveal(1,view);
    }
}
