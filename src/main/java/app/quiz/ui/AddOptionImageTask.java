/*
 * Adds an image view to the fragment's main layout, places it between the option top and bottom
 * guidelines beside the option-2 left guideline, sizes it to a square half of option1View's
 * measured height, raises it above its siblings and passes it to advanceHandAnimation with index
 * 2. Until option1View has been measured its height reads 0, so the image would get no size.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class AddOptionImageTask implements Runnable {
    private final QuizQuestionFragment fragment;
    private final ImageView image;
    private final ConstraintSet constraints;

    public AddOptionImageTask(QuizQuestionFragment fragment, ImageView image, ConstraintSet constraints) {
        this.fragment = fragment;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // Add image view
        fragment.mainLayout.addView(image);

        // Set image view constraint
        constraints.connect(image.getId(), ConstraintSet.TOP, R.id.guidelineOptionTop, ConstraintSet.TOP, 20);
        constraints.connect(image.getId(), ConstraintSet.START, R.id.guidelineOption2Left, ConstraintSet.END, 40);
        constraints.connect(image.getId(), ConstraintSet.BOTTOM, R.id.guidelineOptionBottom, ConstraintSet.TOP, 20);
        // applyTo runs after all three connections and after addView, so the finished constraint
        // set reaches a child the layout already holds.
        constraints.applyTo(fragment.mainLayout);

        // Force size
        image.getLayoutParams().width = fragment.option1View.getMeasuredHeight() / 2;
        // Example: option1View measured at 150 px gives a 75 px square; with integer division 151
        // px also gives 75.
        image.getLayoutParams().height = fragment.option1View.getMeasuredHeight() / 2;

        // Bring to front
        image.bringToFront();

        fragment.advanceHandAnimation(2, image);
    }
}
