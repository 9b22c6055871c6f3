/*
 * Adds an image to the reveal screen's container and constrains it between the option top and
 * bottom guidelines, right of the first option's left guideline. It then sizes the image from
 * firstTextView, brings it to the front and reports it to the host as option 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import androidx.constraintlayout.widget.ConstraintSet;

public class OptionImagePlacer implements Runnable {
    public final RevealScreenA host;
    public final ImageView image;
    public final ConstraintSet constraints;

    public OptionImagePlacer(RevealScreenA host, ImageView image, ConstraintSet constraints) {
        this.host = host;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        host.container.addView(image);

        // The same 20 px margin applies to both the top and the bottom connection.
        int margin = 20;

        // Sides are ConstraintSet constants: 3 TOP, 4 BOTTOM, 6 START, 7 END. Both vertical edges
        // meet the guidelines' tops, and the start sits 40 px past the left guideline's end.
        constraints.connect(image.getId(), 3, R.id.guidelineOptionTop, 3, margin);
        constraints.connect(image.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.connect(image.getId(), 4, R.id.guidelineOptionBottom, 3, margin);

        constraints.applyTo(host.container);

        // Square at half firstTextView's measured height, e.g. 160 px gives 80×80; zero before
        // firstTextView is measured.
        image.getLayoutParams().width = host.firstTextView.getMeasuredHeight() / 2;
        image.getLayoutParams().height = host.firstTextView.getMeasuredHeight() / 2;

        image.bringToFront();

        host.onOptionPlaced(1, image);
    }
}
