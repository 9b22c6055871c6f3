/*
 * Runs after the subject card's views are laid out, makes four controls square and picks the label
 * font from the menu language. Layout has to come first because each width is copied from the
 * view's measured height, which reads zero before layout. The listener then unregisters itself
 * through markingCriteriaButton's view tree observer, so it must have been added there to run on
 * only one pass.
 */
package app.library;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.res.ResourcesCompat;

import com.selvelio.taleemabadgrade6.R;

public class FontLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SubjectCardFragment fragment;

    public FontLayoutListener(SubjectCardFragment subjectCardFragment) {
        this.fragment = subjectCardFragment;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.markingCriteriaButton.getLayoutParams();
        // Setting the width to the height makes the view square: a button laid out 96 px tall
        // becomes 96 px wide. The cast requires the parent to supply margin layout params.
        layoutParams.width = this.fragment.markingCriteriaButton.getHeight();
        this.fragment.markingCriteriaButton.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) this.fragment.performanceButton.getLayoutParams();
        layoutParams2.width = this.fragment.performanceButton.getHeight();
        this.fragment.performanceButton.setLayoutParams(layoutParams2);
        ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) this.fragment.homeButton.getLayoutParams();
        layoutParams3.width = this.fragment.homeButton.getHeight();
        this.fragment.homeButton.setLayoutParams(layoutParams3);
        ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) this.fragment.subjectIcon.getLayoutParams();
        layoutParams4.width = this.fragment.subjectIcon.getHeight();
        this.fragment.subjectIcon.setLayoutParams(layoutParams4);
        // Only a MenuLanguage of "en", in any letter case, selects R.font.montesrrat_semiboldfont,
        // and a missing value counts as "en". Any other stored value uses R.font.kohinoor_regular.
        if (this.fragment.preferences.getString("MenuLanguage", "en").equalsIgnoreCase("en")) {
            Typeface textFont = ResourcesCompat.getFont(this.fragment.getContext(), R.font.montesrrat_semiboldfont);
            this.fragment.homeText.setTypeface(textFont);
            this.fragment.performanceText.setTypeface(textFont);
            this.fragment.markingText.setTypeface(textFont);
        } else {
            Typeface textFont = ResourcesCompat.getFont(this.fragment.getContext(), R.font.kohinoor_regular);
            this.fragment.homeText.setTypeface(textFont);
            this.fragment.performanceText.setTypeface(textFont);
            this.fragment.markingText.setTypeface(textFont);
        }
        // Removing the listener here keeps the relayout requested by setLayoutParams from resizing
        // the views and loading the fonts again.
        this.fragment.markingCriteriaButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
