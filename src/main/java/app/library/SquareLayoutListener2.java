package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Makes gradeView and percentView square by setting each width to its measured height after the
 * first layout, then unregisters.
 */
public class SquareLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GradeAdapter.GradeViewHolder holder;


    public SquareLayoutListener2(GradeAdapter gradeAdapter, GradeAdapter.GradeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // The cast requires the parent to give MarginLayoutParams; other params types throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.gradeView.getLayoutParams();

        int viewHeight = holder.gradeView.getHeight();

// Set the width to match the height for a square shape
        params.width = viewHeight;

// Set the updated layout parameters back to the view
        holder.gradeView.setLayoutParams(params);

        ViewGroup.MarginLayoutParams percentParams = (ViewGroup.MarginLayoutParams) holder.percentView.getLayoutParams();

        int percentViewHeight = holder.percentView.getHeight();

// Set the percentParams width to match the height for a square shape
        percentParams.width = percentViewHeight;

// Set the updated layout parameters back to the view
        holder.percentView.setLayoutParams(percentParams);
        holder.gradeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
