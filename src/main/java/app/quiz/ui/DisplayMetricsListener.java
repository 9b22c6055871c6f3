package app.quiz.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * dynamic display size detector
 */
public class DisplayMetricsListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final OrdinaryMcqFragment target;

	public DisplayMetricsListener(OrdinaryMcqFragment fragment) {
		this.target = fragment;
	}

	/**
	 * Runs on every layout pass, so the values below are recomputed each time the tree lays out.
	 */
	@Override
	public void onGlobalLayout() {
		Display display;
		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager windowManager = (WindowManager) this.target.context.getSystemService(Context.WINDOW_SERVICE);

		display = windowManager.getDefaultDisplay();
		display.getRealMetrics(displayMetrics); //get real screen metrices (including Navigation Bar)

		// Real metrics include the navigation bar; these pixel sizes go to penaltyPoints and
		// bonusPoints, while the diagonal uses getMetrics.
		this.target.penaltyPoints = displayMetrics.heightPixels; //get height
		this.target.bonusPoints = displayMetrics.widthPixels; // get width

		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		double wi = (double) width / (double) dm.xdpi;
		double hi = (double) height / (double) dm.ydpi;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		// Example: 1080x1920 px at 480 dpi gives 2.25 by 4 inches, a diagonal of about 4.59, so
		// the smaller sizes apply.
		double screenInches = Math.sqrt(x + y); // diagonal screen size in inches


		// First font size
		this.target.startTime = target.penaltyPoints * 0.042F;

		// Setting higher size for mobiles bigger than 7-inch
		if (screenInches < 7)
			this.target.startTime = 19.721739F;
		else
			this.target.startTime = 22.68F;


		// Second font size
		this.target.elapsedTime = 24.300001F;

		// Setting higher size for mobiles bigger than 7-inch
		if (screenInches < 7)
			this.target.elapsedTime = 21.130436F;
		else
			this.target.elapsedTime = 24.300001F;

	}
}
