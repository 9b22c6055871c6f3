/*
 * Adds the given image to the countdown screen's root layout and constrains it beside the first
 * option's guidelines. It then sizes the image from firstView, brings it to the front and reports
 * it to the host as option 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import androidx.constraintlayout.widget.ConstraintSet;

public class Option1ImagePlacer implements Runnable {
    public final CountdownScreen host;
    public final ImageView image;
    public final ConstraintSet constraints;

    public Option1ImagePlacer(CountdownScreen host, ImageView image, ConstraintSet constraints) {
        this.host = host;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        host.rootLayout.addView(image);

        // 3 and 4 are ConstraintSet TOP and BOTTOM, and 6 and 7 are START and END. Both vertical
        // edges anchor to the guidelines' tops with 10 px margins, and the start sits 40 px past
        // the left guideline's end.
        constraints.connect(image.getId(), 3, R.id.guidelineOption1Top, 3, 10);
        constraints.connect(image.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.connect(image.getId(), 4, R.id.guidelineOption1Bottom, 3, 10);

        constraints.applyTo(host.rootLayout);

        // Square at half firstView's measured height, e.g. 160 px gives 80×80; zero before
        // firstView is measured.
        image.getLayoutParams().width = host.firstView.getMeasuredHeight() / 2;
        image.getLayoutParams().height = host.firstView.getMeasuredHeight() / 2;

        image.bringToFront();

        // onOptionPlaced receives the image only after it is attached, constrained, sized and
        // raised.
        host.onOptionPlaced(1, image);
    }
}
