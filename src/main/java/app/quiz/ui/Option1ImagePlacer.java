package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import b.g.b.c_2;

public class Option1ImagePlacer implements Runnable {
    public final CountdownScreen host;
    public final ImageView image;
    public final c_2 constraints;

    public Option1ImagePlacer(CountdownScreen host, ImageView image, c_2 constraints) {
        this.host = host;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        // Added to rootLayout before the constraint calls below use its id.
        host.rootLayout.addView(image);

        constraints.a(image.getId(), 3, R.id.guidelineOption1Top, 3, 10);
        constraints.a(image.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.a(image.getId(), 4, R.id.guidelineOption1Bottom, 3, 10);

        constraints.a(host.rootLayout);

        // Square at half referenceView's measured height, e.g. 160 px gives 80×80; zero before
        // referenceView is measured.
        image.getLayoutParams().width = host.referenceView.getMeasuredHeight() / 2;
        image.getLayoutParams().height = host.referenceView.getMeasuredHeight() / 2;

        image.bringToFront();

        // Reports slot 1 only after size and stacking are set.
        host.onOptionPlaced(1, image);
    }
}
