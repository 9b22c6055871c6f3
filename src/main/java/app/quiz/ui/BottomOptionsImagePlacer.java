/*
 * Adds an image view to the host's main layout and pins it between the bottom-options guidelines
 * using the given constraint set. It then sizes the image, raises it above its siblings and passes
 * it to the host's animateHandRelease with index 2. The image's size is taken from option2View's
 * measured height, so that view must already be measured when this runs.
 */
package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import androidx.constraintlayout.widget.ConstraintSet;

public class BottomOptionsImagePlacer implements Runnable {
    public final TimerScreen host;
    public final ImageView image;
    public final ConstraintSet constraints;

    public BottomOptionsImagePlacer(TimerScreen host, ImageView image, ConstraintSet constraints) {
        this.host = host;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        host.mainLayout.addView(image);

        // These constants are ConstraintSet sides: 3 TOP, 4 BOTTOM, 6 START, 7 END. The image's
        // top and bottom both attach to the top edges of the two guidelines with 10 px margins,
        // and its start sits 40 px past the left guideline's end.
        constraints.connect(image.getId(), 3, R.id.BottomOptionsTopGuideline, 3, 10);
        constraints.connect(image.getId(), 6, R.id.LeftOptionsLeftGuideline, 7, 40);
        constraints.connect(image.getId(), 4, R.id.BottomOptionsBottomGuideline, 3, 10);

        constraints.applyTo(host.mainLayout);

        // The size is set after applyTo and makes a square half as tall as option2View, e.g. 200
        // px gives 100×100.
        image.getLayoutParams().width = host.option2View.getMeasuredHeight() / 2;
        image.getLayoutParams().height = host.option2View.getMeasuredHeight() / 2;

        image.bringToFront();
        host.animateHandRelease(2, image);
    }
}
