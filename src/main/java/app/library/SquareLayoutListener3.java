/*
 * Once the subject card has been laid out, squares the six grade labels and the marking criteria
 * close button by giving each a width equal to its current height. It runs from a global layout
 * callback because heights are zero until layout finishes. It then removes itself through
 * gradeAText's view tree observer, so it must be registered there to run only once.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SquareLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener  {

    public final SubjectCardFragment fragment;

    public SquareLayoutListener3(SubjectCardFragment subjectCardFragment) {
        this.fragment = subjectCardFragment;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.gradeAText.getLayoutParams();
        // Example: a grade label laid out 64 px tall is set to 64 px wide. Each view's parent must
        // supply margin layout params, or the cast throws.
        layoutParams.width = this.fragment.gradeAText.getHeight();
        this.fragment.gradeAText.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) this.fragment.gradeBText.getLayoutParams();
        layoutParams2.width = this.fragment.gradeBText.getHeight();
        this.fragment.gradeBText.setLayoutParams(layoutParams2);
        ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) this.fragment.gradeCText.getLayoutParams();
        layoutParams3.width = this.fragment.gradeCText.getHeight();
        this.fragment.gradeCText.setLayoutParams(layoutParams3);
        ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) this.fragment.gradeDText.getLayoutParams();
        layoutParams4.width = this.fragment.gradeDText.getHeight();
        this.fragment.gradeDText.setLayoutParams(layoutParams4);
        ViewGroup.MarginLayoutParams layoutParams5 = (ViewGroup.MarginLayoutParams) this.fragment.gradeEText.getLayoutParams();
        layoutParams5.width = this.fragment.gradeEText.getHeight();
        this.fragment.gradeEText.setLayoutParams(layoutParams5);
        ViewGroup.MarginLayoutParams layoutParams6 = (ViewGroup.MarginLayoutParams) this.fragment.gradeFText.getLayoutParams();
        layoutParams6.width = this.fragment.gradeFText.getHeight();
        this.fragment.gradeFText.setLayoutParams(layoutParams6);
        ViewGroup.MarginLayoutParams layoutParams7 = (ViewGroup.MarginLayoutParams) this.fragment.markingCriteriaCloseButton.getLayoutParams();
        layoutParams7.width = this.fragment.markingCriteriaCloseButton.getHeight();
        this.fragment.markingCriteriaCloseButton.setLayoutParams(layoutParams7);
        // Each setLayoutParams call requests another layout; removing the listener here keeps that
        // pass from running the resize again.
        this.fragment.gradeAText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
