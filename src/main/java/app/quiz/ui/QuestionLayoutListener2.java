/*
 * Runs once, after option1View is first laid out, to build an AudioQuizFragment's
 * fill-in-the-blank question screen. It measures the display to pick a font size, styles the four
 * option views and fills them from quizData.questions, then cuts quizData.header.text into rows of
 * up to 57 characters. Within each row every '_' becomes an empty blank view that is added to
 * fragment.optionViews. The fragment field stringIndex is the shared cursor into the header text:
 * each row reads from it and advances it by what that row consumed. The blanks are then labelled
 * from quizData.tags and wired as drag targets, the options are hidden, and a delayed reveal task
 * is posted.
 */
package app.quiz.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.model.LabeledTextView;
import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

/**
 * Keeps only the fragment it was built for and reads and writes that fragment's fields directly,
 * so it must be registered on option1View's view tree observer, because that is the observer it
 * removes itself from.
 */
public class QuestionLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AudioQuizFragment fragment;

    public QuestionLayoutListener2(AudioQuizFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The steps run in a fixed order: measure the screen, pick the font size, style the options,
     * build the question rows (which advance stringIndex and fill optionViews), label the blanks,
     * then hide the options and schedule the reveal. Labelling depends on optionViews being
     * complete, so it must stay after the row loop.
     */
    @Override
    public void onGlobalLayout() {

        final AudioQuizFragment fragment = this.fragment;

        final DisplayMetrics dm = new DisplayMetrics();

        // getRealMetrics exists only from API 17 (JELLY_BEAN_MR1). Older devices fall back to
        // getMetrics, which can leave out the space taken by system bars.
        WindowManager windowManager = (WindowManager) fragment.context.getSystemService(Context.WINDOW_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        // These full-screen pixel sizes are stored on the fragment for later use. They play no
        // part in the font choice below, which uses the diagonal.
        fragment.screenHeight = dm.heightPixels;
        fragment.screenWidth = dm.widthPixels;


        // The diagonal uses getMetrics rather than the real metrics taken above, so on devices
        // with on-screen navigation bars its pixel counts can be smaller than screenHeight and
        // screenWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int mWidthPixels = width;
        int mHeightPixels = height;

        /* Calculate the screen diagonal in inches */
        double widthInches = (double) mWidthPixels / metrics.xdpi;
        double heightInches = (double) mHeightPixels / metrics.ydpi;
        // Pixels divided by dots per inch gives inches along each side, and Pythagoras gives the
        // diagonal. For example, 1080x1920 pixels at 420 dpi on both axes gives 2.571 and 4.571
        // inches, so the diagonal is about 5.24 inches.
        double diagonalInches = Math.sqrt(Math.pow(heightInches, 2) + Math.pow(widthInches, 2));

        Log.wtf("-this", "height : " + fragment.screenHeight + "  Width : " + fragment.screenWidth +" Inches : "+diagonalInches);



        fragment.fontSize = fragment.screenHeight * 0.029F;

        // The font size depends only on the 7-inch diagonal threshold. A 5.24-inch phone gets
        // 15.66 and a 10-inch tablet gets 23.2, whatever the pixel height.
        if (diagonalInches < 7) {
            fragment.fontSize = 15.66F;
        } else {
            fragment.fontSize = 23.199999F;
        }

        Log.wtf("-this", "height : " + fragment.screenHeight + "  FONT SIZE : " + fragment.fontSize);

        float fSize = (float) (fragment.screenHeight * .030);

        if (diagonalInches < 7) {
            fSize = 16.199999F;
        } else {
            fSize = 24.0F;
        }

        // The listener removes itself from option1View's observer before building anything.
        // Otherwise every later layout pass, including the ones caused by the views added below,
        // would run it again and add more rows and blanks.
        Log.wtf("-this", "height : " + fragment.screenHeight + "  Q SFONT SIZE : " + fSize);
        // remove layout observer
        fragment.option1View.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // get width and height
        fragment.viewHeight = fragment.option1View.getHeight();
        // These sizes are valid here because the global layout callback runs after measurement.
        // Read earlier, they would be zero.
        fragment.viewWidth = fragment.option1View.getWidth();
        // set fonts for each view
        fragment.option1View.setTextSize(fragment.fontSize);
        // All four options share the diagonal-based font size chosen above.
        fragment.option2View.setTextSize(fragment.fontSize);
        fragment.option3View.setTextSize(fragment.fontSize);
        fragment.option4View.setTextSize(fragment.fontSize);

        // The background follows the subject saved in preferences, which defaults to "English". A
        // subject value with no matching case leaves the option backgrounds unchanged.
        String subject = fragment.prefs.getString("SupervisedSubjectSelected", "English");
        switch (subject) {
            case "English":
                fragment.option1View.setBackgroundResource(R.drawable.english_bg);
                fragment.option2View.setBackgroundResource(R.drawable.english_bg);
                fragment.option3View.setBackgroundResource(R.drawable.english_bg);
                fragment.option4View.setBackgroundResource(R.drawable.english_bg);
                break;

            case "Maths":
                fragment.option1View.setBackgroundResource(R.drawable.maths_bg);
                fragment.option2View.setBackgroundResource(R.drawable.maths_bg);
                fragment.option3View.setBackgroundResource(R.drawable.maths_bg);
                fragment.option4View.setBackgroundResource(R.drawable.maths_bg);
                break;

            case "Urdu":
                fragment.option1View.setBackgroundResource(R.drawable.urdu_bg);
                fragment.option2View.setBackgroundResource(R.drawable.urdu_bg);
                fragment.option3View.setBackgroundResource(R.drawable.urdu_bg);
                fragment.option4View.setBackgroundResource(R.drawable.urdu_bg);
                break;

            case "Geography":
                fragment.option1View.setBackgroundResource(R.drawable.geography_bg);
                fragment.option2View.setBackgroundResource(R.drawable.geography_bg);
                fragment.option3View.setBackgroundResource(R.drawable.geography_bg);
                fragment.option4View.setBackgroundResource(R.drawable.geography_bg);
                break;

            case "History":
                fragment.option1View.setBackgroundResource(R.drawable.history_bg);
                fragment.option2View.setBackgroundResource(R.drawable.history_bg);
                fragment.option3View.setBackgroundResource(R.drawable.history_bg);
                fragment.option4View.setBackgroundResource(R.drawable.history_bg);
                break;
            case "Science":
                fragment.option1View.setBackgroundResource(R.drawable.science_bg);
                fragment.option2View.setBackgroundResource(R.drawable.science_bg);
                fragment.option3View.setBackgroundResource(R.drawable.science_bg);
                fragment.option4View.setBackgroundResource(R.drawable.science_bg);
                break;
        }
        // calculate max allocated width/height for any label
        int maxWidth = fragment.option1View.getWidth() - 5;
        // Blank views are limited to option1View's size minus 5 pixels in each direction, so a
        // blank cannot grow larger than an option.
        int maxHeight = fragment.option1View.getHeight() - 5;

        // One typeface instance is loaded here and passed to every text and blank view built
        // below.
        Typeface kohinoor = ResourcesCompat.getFont(fragment.getContext(), R.font.kohinoor_arabic_regular);


        // The header text is the sentence to lay out. Underscores in it mark where blanks go.
        String questionText = fragment.quizData.header.text;

        // optionViews is rebuilt from scratch, in the same left-to-right order as the underscores
        // are handled, because the label loop at the end pairs optionViews index i with tags index
        // i.
        fragment.optionViews.clear();

        // quizData.questions must hold at least four entries, or get(3) throws.
        fragment.option1View.setText(fragment.quizData.questions.get(0).text);
        // The four options show the first four entries of quizData.questions, in order.
        fragment.option2View.setText(fragment.quizData.questions.get(1).text);
        fragment.option3View.setText(fragment.quizData.questions.get(2).text);
        fragment.option4View.setText(fragment.quizData.questions.get(3).text);

        Log.wtf("-this", "Text Q : " + questionText);

        int lent = questionText.length();


        Log.wtf("-this", "Length : " + questionText.length());
        // The row count is (length + 15) / 57, rounded down, plus 2. For a 100-character header,
        // 115 / 57 = 2, so there are 4 rows. For a 30-character header, 45 / 57 = 0, so there are
        // 2 rows.
        int div = (lent + 15) / 57;
        int mod = lent % 57;

        // A String length is never negative, so mod is at least 0 and this test always passes. The
        // two extra rows are therefore always added.
        if (mod > -1) {
            div = div + 2;
        }

        // stringIndex is the cursor into questionText. It starts at 0 for each layout, and each
        // row's branch below advances it by the characters that row consumed.
        fragment.stringIndex = 0;

        Log.wtf("-this", "MOD : " + mod + "  DIV : " + div);


        // lay the question out in chunks of up to 57 characters; '_' marks a blank to fill
        for (int i = 0; i < div; i++) {


            // With exactly two rows (headers under 42 characters), they go into rowIds entries 2
            // and 3 instead of 0 and 1. So rowIds needs at least four entries in that case, and at
            // least div entries otherwise.
            int indexI = i;
            if (div < 3) {
                indexI = i + 2;
            }

            String text = "";
            // Each row reads at most the next 57 characters from the cursor. Once the cursor
            // reaches the end, substring returns "" and later rows get an empty text view. The
            // cursor must never pass the text's length, or substring throws.
            if (questionText.length() > fragment.stringIndex + 57) {
                Log.wtf("-this", "IF  : 238");
                text = questionText.substring(fragment.stringIndex, fragment.stringIndex + 57);
            } else {
                Log.wtf("-this", "ELSE  : 242");

                text = questionText.substring(fragment.stringIndex);
            }


            Log.wtf("-this", "Index  : " + indexI + " stringIndex  : " + fragment.stringIndex + "   TEXT : " + text + "  Length : " + text.length());

            if (text.length() < 58) {

                String underScore1 = text;
                // String.split drops trailing empty pieces. So "ab_cd" gives [ab, cd], "ab_" gives
                // [ab] with no blank, "_cd" gives ["", cd], "a__b" gives [a, "", b], and a chunk
                // made only of underscores gives an empty array. The number of pieces, not the
                // number of underscores, picks the branch below.
                String[] resultArray0 = underScore1.split("_");
                Log.wtf("-this", "IF  : 251  " + resultArray0.length);

                // A single piece means the row has no blank to show. This includes a chunk whose
                // only underscores are at its end, and an empty chunk.
                if (resultArray0.length == 1) {
                    Log.wtf("-this", "IF  : 253");
                    TextView textView = new TextView(fragment.getContext());
                    String temp = resultArray0[0];
                    // Text under 57 characters is added directly. A full 57-character piece is
                    // first passed through getSpannableString with the space character code 32. In
                    // both cases the cursor advances by the count that setText returns.
                    if (temp.length() < 57) {
                        AppUtils.addViewWithNoTextSize(textView, temp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                        fragment.stringIndex += AppUtils.setText(textView, fragment.fontSize, kohinoor, temp);
                    } else {
                        String temp2 = AppUtils.getSpannableString(temp, 32, 0, textView);
                        AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView);
                        AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                        fragment.stringIndex += AppUtils.setText(textView, fragment.fontSize, kohinoor, temp2);
                    }
                } else if (resultArray0.length == 2) {
                    // Two pieces mean one blank, between resultArray0[0] and resultArray0[1].
                    Log.wtf("-this", "IF  : 268");
                    if (text.contains("_")) {
                        Log.wtf("-this", "IF  : 270");
                        Log.wtf("-this", "resultArray0[0]  : " + resultArray0[0] + " Length : " + resultArray0[0].length());
                        Log.wtf("-this", "resultArray0[0]  : " + resultArray0[0].indexOf(32));
                        Log.wtf("-this", "resultArray0[1]  : " + resultArray0[1] + " Length : " + resultArray0[1].length());
                        Log.wtf("-this", "resultArray0[1]  : " + resultArray0[1].indexOf(32));

                        String temp1 = resultArray0[0];

                        int length1 = temp1.length();
                        // totalLength combines the text after the blank with the length of the
                        // text before it, using 15 as an allowance. The result is compared with 58
                        // to decide whether the whole row fits.
                        int div1 = AppUtils.totalLength(resultArray0[1], length1, 15);


                        if (div1 < 58) {
                            Log.wtf("-this", "IF  : 278");

                            // In the fitting case the views are created in this order: the text
                            // after the blank, then the blank, then the text before it.
                            TextView textView = new TextView(fragment.getContext());
                            String temp = resultArray0[1];
                            AppUtils.addViewWithNoTextSize(textView, temp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                            textView.setTextSize(fragment.fontSize);
                            textView.setTypeface(kohinoor);


                            // Each blank is a TextView with the rounded blank background, limited
                            // to maxWidth by maxHeight, with transparent text, centred.
                            TextView tempView = new TextView(fragment.getContext());
                            AppUtils.addViewWithMaxWidth(maxWidth, maxHeight, tempView, R.drawable.maths_mcq_blank_roundbg);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), tempView, fragment, R.color.white);
                            AppUtils.setTextView(fragment.fontSize, 3.0F, tempView, kohinoor, Color.TRANSPARENT, Gravity.CENTER);

                            // The blank's label is only a placeholder. The label loop at the end
                            // replaces both its text and the stored label with the matching tag.
                            fragment.optionViews.add(new LabeledTextView(tempView, "لکھ"));

                            // A prefix of a single character or less gets no view, but it still
                            // counts toward stringIndex with the blank and the text after it.
                            if (resultArray0[0].length() > 1) {
                                TextView textView1 = new TextView(fragment.getContext());
                                String temp11 = resultArray0[0];
                                String temp2 = AppUtils.getSpannableString(temp11, 32, 0, textView1);
                                AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView1);
                                AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView1, fragment, R.color.white);
                                int string_length = AppUtils.setText(textView1, fragment.fontSize, kohinoor, temp2);
                                // The cursor moves past the prefix (by the count setText returns),
                                // the suffix, and 1 for the underscore. For "ab_cd" that is
                                // setText's count for "ab", plus 2, plus 1.
                                fragment.stringIndex += string_length + temp.length() + 1;
                            } else {
                                fragment.stringIndex += resultArray0[0].length() + temp.length() + 1;
                            }
                        } else {
                            // The row does not fit. getIndexOf, given 15 and 57, gives a cut point
                            // within the text before the blank. When that cut point is positive,
                            // only part of the prefix is shown before the blank.
                            Log.wtf("-this", "Else  : 281");

                            String temp11 = resultArray0[0];
                            int div2 = AppUtils.getIndexOf(resultArray0[0], 15, 57);
                            if (div2 > 0) {
                                Log.wtf("-this", "IF  : 285");
                                Log.wtf("-this", "RemainIndex  : " + div2 + " resultarray0 : " + resultArray0[0].length());
                                Log.wtf("-this", "resultArray0[0]  : " + resultArray0[0]);
                                String temp;
                                // The cut point is clamped to the prefix length, so substring
                                // cannot run past the end. An empty prefix gives an empty temp.
                                if (div2 < resultArray0[0].length()) {
                                    temp = resultArray0[0].substring(0, div2);
                                } else {
                                    temp = resultArray0[0];
                                }

                                TextView textView = new TextView(fragment.getContext());
                                Log.wtf("-this", "IF  : 290 temp : " + temp + " Length : " + temp.length());
                                Log.wtf("-this", "IF Temp : 305  " + temp);
                                AppUtils.addViewWithNoTextSize(textView, temp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                                textView.setTextSize(fragment.fontSize);
                                textView.setTypeface(kohinoor);


                                TextView tempView = new TextView(fragment.getContext());
                                AppUtils.addViewWithMaxWidth(maxWidth, maxHeight, tempView, R.drawable.maths_mcq_blank_roundbg);
                                AppUtils.setTextAttributes(fragment.rowIds.get(indexI), tempView, fragment, R.color.white);
                                AppUtils.setTextView(fragment.fontSize, 3.0F, tempView, kohinoor, Color.TRANSPARENT, Gravity.CENTER);


                                // adding new label for drag & drop
                                fragment.optionViews.add(new LabeledTextView(tempView, "لکھ"));

                                Log.wtf("-this", "IF  : 313  " + (temp.length() + 15));


                                TextView textView1 = new TextView(fragment.getContext());
                                Log.wtf("-this", "temp11 : " + temp11);
                                if (temp11.length() > 0) {
                                    String temp2 = AppUtils.getSpannableString(temp11, 32, 0, textView1);
                                    AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView1);
                                    AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView1, fragment, R.color.white);
                                    int string_length = AppUtils.setText(textView1, fragment.fontSize, kohinoor, temp);
                                    // The cursor moves by setText's count, plus the length of
                                    // getSpannableString's result for the whole prefix, plus 2. An
                                    // empty prefix moves it by temp's length plus 2, which is just
                                    // 2.
                                    fragment.stringIndex += string_length + temp2.length() + 2;
                                } else {
                                    fragment.stringIndex += temp.length() + 2;
                                }
                                Log.wtf("-this", "STRING INDEX 343 :    " + fragment.stringIndex);
                            } else {
                                // With no usable cut point, only the text before the blank is
                                // shown and the cursor moves by setText's count. The blank and the
                                // text after it are left for the next row's chunk.
                                Log.wtf("-this", "Else  : 321");

                                TextView textView = new TextView(fragment.getContext());
                                String temp2 = AppUtils.getSpannableString(temp11, 32, 0, textView);
                                AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView);
                                AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                                int string_length = AppUtils.setText(textView, fragment.fontSize, kohinoor, temp2);
                                fragment.stringIndex += string_length;
                            }
                        }


                    }
                } else if (resultArray0.length == 3) {
                    // Three pieces mean two blanks, or two adjacent underscores giving an empty
                    // middle piece.
                    Log.wtf("-this", "IF  : 324");
                    if (text.contains("_")) {

                        Log.wtf("-this", "IF  : 326");
                        Log.wtf("-this", "resultArray0[0]  : " + resultArray0[0] + " Length : " + resultArray0[0].length());
                        Log.wtf("-this", "resultArray0[0]  : " + resultArray0[0].indexOf(32));
                        Log.wtf("-this", "resultArray0[1]  : " + resultArray0[1] + " Length : " + resultArray0[1].length());
                        Log.wtf("-this", "resultArray0[1]  : " + resultArray0[1].indexOf(32));
                        Log.wtf("-this", "resultArray0[2]  : " + resultArray0[2] + " Length : " + resultArray0[2].length());
                        Log.wtf("-this", "resultArray0[2]  : " + resultArray0[2].lastIndexOf(32));

                        String temp1 = resultArray0[0];

                        int length1 = temp1.length();
                        int length2 = length1 + resultArray0[1].length();
                        // The fit test passes the last piece together with the combined length of
                        // the first two pieces, using the same 15 allowance and 58 limit as the
                        // one-blank case.
                        int div1 = AppUtils.totalLength(resultArray0[2], length2, 15);



                        // In the fitting case the order is: first piece, blank, middle piece,
                        // second blank, last piece. Each blank is appended to optionViews in turn,
                        // so both take the next tags.
                        if (div1 < 58) {
                            Log.wtf("-this", "IF  : 334");

                            TextView textView = new TextView(fragment.getContext());
                            String temp = resultArray0[0];
                            AppUtils.addViewWithNoTextSize(textView, temp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                            textView.setTextSize(fragment.fontSize);
                            textView.setTypeface(kohinoor);


                            TextView tempView = new TextView(fragment.getContext());
                            AppUtils.addViewWithMaxWidth(maxWidth, maxHeight, tempView, R.drawable.maths_mcq_blank_roundbg);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), tempView, fragment, R.color.white);
                            AppUtils.setTextView(fragment.fontSize, 3.0F, tempView, kohinoor, Color.TRANSPARENT, Gravity.CENTER);

                            fragment.optionViews.add(new LabeledTextView(tempView, "لکھ"));


                            TextView textView2 = new TextView(fragment.getContext());
                            String temp3 = resultArray0[1];
                            // If setTextAndGetParent reports a parent, the view is detached from
                            // it before setTextAttributes handles it for this row.
                            if (AppUtils.setTextAndGetParent(textView2, temp3, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) != null) {
                                ((ViewGroup) textView2.getParent()).removeView(textView2);
                            }
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView2, fragment, R.color.white);
                            textView2.setTextSize(fragment.fontSize);
                            textView2.setTypeface(kohinoor);


                            // The second blank is styled inline rather than through setTextView.
                            // Its font is 3 smaller than the row font, its text is transparent,
                            // and it gets a freshly generated view id.
                            TextView tempView1 = new TextView(fragment.getContext());
                            AppUtils.addViewWithMaxWidth(maxWidth, maxHeight, tempView1, R.drawable.maths_mcq_blank_roundbg);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), tempView1, fragment, R.color.white);
                            tempView1.setTextSize(fragment.fontSize - 3);
                            tempView1.setTypeface(kohinoor);
                            tempView1.setTextColor(Color.TRANSPARENT);
                            tempView1.setGravity(Gravity.CENTER);
                            tempView1.setText("لکھ");
                            tempView1.setId(View.generateViewId());

                            fragment.optionViews.add(new LabeledTextView(tempView1, "لکھ"));


                            TextView textView1 = new TextView(fragment.getContext());
                            String temp11 = resultArray0[2];
                            if (AppUtils.setTextAndGetParent(textView1, temp11, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) != null) {
                                ((ViewGroup) textView1.getParent()).removeView(textView1);
                            }
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView1, fragment, R.color.white);
                            // Only the last piece's length comes from setText's return. The first
                            // two pieces are counted by their raw lengths.
                            int string_length = AppUtils.setText(textView1, fragment.fontSize, kohinoor, temp11);
                            // The three pieces and the two blanks.
                            fragment.stringIndex += string_length + temp.length() + temp3.length() + 2;

                        } else {
                            // When the row does not fit, only the middle piece, one blank and the
                            // first piece are built. The cursor skips the first two pieces and one
                            // underscore, so the second underscore and the last piece start the
                            // next row's chunk.
                            Log.wtf("-this", "IF  : 415");
                            TextView textView = new TextView(fragment.getContext());
                            String temp = resultArray0[1];
                            AppUtils.addViewWithNoTextSize(textView, temp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                            textView.setTextSize(fragment.fontSize);
                            textView.setTypeface(kohinoor);


                            TextView tempView = new TextView(fragment.getContext());
                            AppUtils.addViewWithMaxWidth(maxWidth, maxHeight, tempView, R.drawable.maths_mcq_blank_roundbg);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), tempView, fragment, R.color.white);
                            AppUtils.setTextView(fragment.fontSize, 3.0F, tempView, kohinoor, Color.TRANSPARENT, Gravity.CENTER);


                            fragment.optionViews.add(new LabeledTextView(tempView, "لکھ"));


                            TextView textView1 = new TextView(fragment.getContext());
                            String temp11 = resultArray0[0];
                            if (AppUtils.setTextAndGetParent(textView1, temp11, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) != null) {
                                ((ViewGroup) textView1.getParent()).removeView(textView1);
                            }
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView1, fragment, R.color.white);
                            textView1.setTextSize(fragment.fontSize - 3);
                            textView1.setTypeface(kohinoor);
                            int string_length = temp11.length();

                            // For example, for "ab_cd_ef" the cursor moves by 2 + 2 + 1 = 5, and
                            // the next chunk begins at "_ef".
                            fragment.stringIndex += string_length + temp.length() + 1;
                        }
                    } else {
                        Log.wtf("-this", "Else  : 454");
                        String temp11 = resultArray0[0];

                        int div1 = AppUtils.getIndexOf(resultArray0[0], 15, 57);
                        if (div1 > 3) {
                            Log.wtf("-this", "IF  : 459");

                            String temp = resultArray0[1].substring(0, div1);
                            String temp1 = temp.substring(0, temp.lastIndexOf(32));

                            TextView textView = new TextView(fragment.getContext());
                            Log.wtf("-this", "IF  : 464 temp1 : " + temp1 + " Length : " + temp1.length());
                            Log.wtf("-this", "IF Temp : 465  " + temp);
                            Log.wtf("-this", "IF  Temp1 : 466  " + temp1);

                            textView.setText(temp1);

                            AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                            textView.setTextSize(fragment.fontSize);
                            textView.setTypeface(kohinoor);


                            TextView tempView = new TextView(fragment.getContext());
                            AppUtils.addViewWithMaxWidth(maxWidth, maxHeight, tempView, R.drawable.maths_mcq_blank_roundbg);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), tempView, fragment, R.color.white);
                            AppUtils.setTextView(fragment.fontSize, 3.0F, tempView, kohinoor, Color.TRANSPARENT, Gravity.CENTER);


                            fragment.optionViews.add(new LabeledTextView(tempView, "لکھ"));


                            if (temp1.length() + 15 > 57) {
                                Log.wtf("-this", "IF  : 488  " + (temp.length() + 15));
                                fragment.stringIndex += temp1.length();
                            } else {
                                Log.wtf("-this", "IF  : 491  " + (temp.length() + 15));
                                TextView textView1 = new TextView(fragment.getContext());
                                String temp2 = AppUtils.getSpannableString(resultArray0[0], 32, 0, textView1);
                                AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView1);
                                AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView1, fragment, R.color.white);
                                int string_length = AppUtils.setText(textView1, fragment.fontSize, kohinoor, temp1);
                                fragment.stringIndex += string_length + temp2.length();
                            }

                            Log.wtf("-this", "STRING INDEX 343 :    " + fragment.stringIndex);
                        } else {
                            Log.wtf("-this", "Else  : 508");
                            TextView textView = new TextView(fragment.getContext());
                            String temp2 = AppUtils.getSpannableString(temp11, 32, 0, textView);
                            AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView);
                            AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                            int string_length = AppUtils.setText(textView, fragment.fontSize, kohinoor, temp2);
                            fragment.stringIndex += string_length;
                        }
                    }


                } else if (resultArray0.length == 0) {
                    // Only blank markers remain in this row; they are consumed without a view.
                    fragment.stringIndex += text.length();
                } else {
                    // Four or more pieces (three or more underscores in one chunk) show only the
                    // first piece. The cursor moves by setText's count for it, so the remaining
                    // text is read again as part of the next row's chunk.
                    Log.wtf("-this", "ELSE  : 525");
                    TextView textView = new TextView(fragment.getContext());
                    String temp = resultArray0[0];
                    String temp1 = AppUtils.getSpannableString(temp, 32, 0, textView); // 32 == " "
                    AppUtils.setLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView);
                    AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                    int string_length = AppUtils.setText(textView, fragment.fontSize, kohinoor, temp1);
                    fragment.stringIndex += string_length;
                }

            } else {
                Log.wtf("-this", "ELSE  : 516");

                TextView textView = new TextView(fragment.getContext());
                String temp = text;
                AppUtils.addViewWithNoTextSize(textView, temp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                AppUtils.setTextAttributes(fragment.rowIds.get(indexI), textView, fragment, R.color.white);
                int string_length = AppUtils.setText(textView, fragment.fontSize, kohinoor, text);
                fragment.stringIndex += string_length;
            }

        }


        // labels
        for (int i = 0; i < fragment.optionViews.size(); i++) {
            // The fragment handles drops on every blank. Each blank takes the tag at its own index
            // for both its shown text and its stored label, so quizData.tags needs at least as
            // many entries as there are blanks, or get(i) throws.
            fragment.optionViews.get(i).view.setOnDragListener(fragment);


            fragment.optionViews.get(i).view.setText(fragment.quizData.tags.get(i).text);
            fragment.optionViews.get(i).text = fragment.quizData.tags.get(i).text;
        }
        // hide option views before animation start

        fragment.option1View.setVisibility(View.INVISIBLE);
        // All four options start invisible, and the reveal task posted below brings them in.
        fragment.option2View.setVisibility(View.INVISIBLE);
        fragment.option3View.setVisibility(View.INVISIBLE);
        fragment.option4View.setVisibility(View.INVISIBLE);

        // The reveal style is chosen from the static TestActivity.subject. This can differ from
        // the preference value that chose the backgrounds above. English, Maths, Science and
        // Geography, matched ignoring case, use the sequential reveal; any other subject uses the
        // staggered one.
        if (!TestActivity.subject.equalsIgnoreCase("English") &&
                !TestActivity.subject.equalsIgnoreCase("Maths") &&
                !TestActivity.subject.equalsIgnoreCase("Science") &&
                !TestActivity.subject.equalsIgnoreCase("Geography")) {

            final Handler handler = new Handler();
            // The Handler is created on the thread running this layout callback and is passed to
            // the task, so the task can post its own later steps on it. The first step runs after
            // 300 ms.
            handler.postDelayed(new StaggeredRevealTask2(fragment, handler), 300);
        } else {
            final Handler handler = new Handler();
            // The sequential reveal receives the same fragment and Handler, and its first step
            // also runs after 300 ms.
            handler.postDelayed(new SequentialRevealTask2(fragment, handler), 300);
        }
    }
}
