package app.quiz.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.model.LabeledTextView;
import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

/**
 * Runs once, on the first global layout of the fill-in-the-blank views: sizes the fonts, writes the
 * two options, lays the question out in the rows with one blank for each "_", and starts the
 * reveal, which ends in startDemo.
 */
public class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final int ROW_LENGTH = 57;

    public final ImageScreen screen;

    public RootLayoutListener(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the relayout that the views added below cause does not build the rows
        // a second time.
        screen.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) screen.appContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        double x = (double) dm.widthPixels / dm.xdpi;
        double y = (double) dm.heightPixels / dm.ydpi;
        double screenInches = AppUtils.diagonalInches(y, 2.0, Math.pow(x, 2.0));
        // Phones (under 7 inches) get the smaller font.
        screen.textSize = screenInches < 7.0 ? 15.66F : 23.199999F;
        Log.wtf("-this", "Inches : " + screenInches + "  FONT SIZE : " + screen.textSize);

        screen.option1View.setText(screen.lesson.questions.get(0).text);
        screen.option2View.setText(screen.lesson.questions.get(1).text);
        screen.option1View.setTextSize(screen.textSize);
        screen.option2View.setTextSize(screen.textSize);

        // The question is cut at spaces into rows of up to 57 characters. A question of one or two
        // rows takes the middle rows 3 and 4.
        String[] words = screen.lesson.header.text.split(" ");
        java.util.ArrayList<String> rows = new java.util.ArrayList<>();
        String row = "";
        for (String word : words) {
            if (!row.isEmpty() && row.length() + 1 + word.length() > ROW_LENGTH) {
                rows.add(row);
                row = word;
            } else {
                row = row.isEmpty() ? word : row + " " + word;
            }
        }
        rows.add(row);
        int first = rows.size() < 3 ? 2 : 0;
        for (int i = 0; i < rows.size() && first + i < screen.rowLayouts.size(); i++) {
            LinearLayout rowLayout = screen.rowLayouts.get(first + i);
            // Each "_" is a blank between the pieces of text around it.
            String[] pieces = rows.get(i).split("_", -1);
            for (int j = 0; j < pieces.length; j++) {
                if (!pieces[j].isEmpty()) {
                    rowLayout.addView(newText(pieces[j]));
                }
                if (j < pieces.length - 1) {
                    addBlank(rowLayout);
                }
            }
        }

        // Options are hidden until the reveal shows them.
        screen.option1View.setVisibility(View.INVISIBLE);
        screen.option2View.setVisibility(View.INVISIBLE);
        final Handler handler = new Handler();
        if (TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths")
                || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            handler.postDelayed(new QuestionRevealRunnable(screen, handler), 300);
        } else {
            handler.postDelayed(new DelayedRevealTask(screen, handler), 300);
        }
    }

    public TextView newText(String text) {
        TextView textView = new TextView(screen.getContext());
        textView.setText(text);
        textView.setTextSize(screen.textSize);
        textView.setTextColor(screen.getResources().getColor(R.color.white));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * A blank holds its answer (the next tag's text) in transparent text, which sizes it; it takes
     * drops from the options.
     */
    public void addBlank(LinearLayout rowLayout) {
        String answer = screen.lesson.tags.get(screen.answers.size()).text;
        TextView blank = newText(answer);
        blank.setId(ViewCompat.generateViewId());
        blank.setBackgroundResource(R.drawable.maths_mcq_blank_roundbg);
        blank.setTextColor(Color.TRANSPARENT);
        blank.setGravity(Gravity.CENTER);
        blank.setOnDragListener(screen);
        rowLayout.addView(blank);
        screen.answers.add(new LabeledTextView(blank, answer));
    }
}
