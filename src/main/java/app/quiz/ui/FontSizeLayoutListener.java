/*
 * Sizes the quiz question and option text from the screen's physical diagonal each time a layout
 * pass runs. It stores the full display height and width, navigation bar included, in the
 * TimerScreen's attemptCount and correctCount, then works out the diagonal in inches from the
 * app-area metrics and dot densities. Screens under seven inches get one pair of fixed sizes and
 * larger ones another. The small size is set on the question view and both option views, while the
 * large size is only stored, so the target's context and views must exist before this listener is
 * registered.
 */
package app.quiz.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class FontSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final TimerScreen target;

	public FontSizeLayoutListener(TimerScreen activity) {
		target = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		Display display;
		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager windowManager = (WindowManager) target.context.getSystemService(Context.WINDOW_SERVICE);


		int i = Build.VERSION.SDK_INT;
		display = windowManager.getDefaultDisplay();
		display.getRealMetrics(displayMetrics); //get real screen metrices (including Navigation Bar)

		target.attemptCount = displayMetrics.heightPixels; //get height
		target.correctCount = displayMetrics.widthPixels; // get width

		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics covers only the area given to the app, so the diagonal is taken from that
		// area and not from the real size stored above.
		windowManager.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Dividing pixels by dots per inch gives inches; for 1080 by 1920 at 480 dpi that is 2.25
		// by 4.0, a diagonal of about 4.59, so the under-seven sizes apply.
		double wi = (double) width / (double) dm.xdpi;
		double hi = (double) height / (double) dm.ydpi;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		double screenInches = Math.sqrt(x + y); // diagonal screen size in inches
		Log.wtf("-this", "height : " + target.attemptCount + "  Width : " + target.correctCount + " Inches : " + screenInches);


		// Font size for questions
		target.largeTextSize = target.attemptCount * 0.042F;

		// Setting higher size for mobiles bigger than 7-inch
		if (screenInches < 7)
			this.target.largeTextSize = 19.721739F;
		else
			this.target.largeTextSize = 22.68F;
		Log.wtf("-this", "height : " + target.attemptCount + "  QUESTION FONT SIZE : " + target.largeTextSize);


		// Font size for question and options
		target.smallTextSize = 24.300001F;

		// Setting higher size for mobiles bigger than 7-inch
		if (screenInches < 7)
			this.target.smallTextSize = 21.130436F;
		else
			this.target.smallTextSize = 24.300001F;

		Log.wtf("-this", "height : " + target.attemptCount + "  Q SFONT SIZE : " + target.smallTextSize);
		Log.wtf("-this", "QUESTION SIZE : " + target.questionView.getText().toString().length());
		// setTextSize with a bare float uses scaled pixel units, so these values follow the user's
		// font scale.
		target.questionView.setTextSize(target.smallTextSize);
		target.option1View.setTextSize(target.smallTextSize);
		target.option2View.setTextSize(target.smallTextSize);

	}
}
