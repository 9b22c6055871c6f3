package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Widens gradeText to its height plus 5 px after the first layout, then unregisters.
 */
public class WidenTextListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final SubjectGradeAdapter.GradeViewHolder holder;

    //params: b = owning SubjectGradeAdapter, h = GradeViewHolder
    public WidenTextListener(SubjectGradeAdapter b, SubjectGradeAdapter.GradeViewHolder h)
    {
        this.holder = h;
    }

    @Override
    public void onGlobalLayout()
    {
        ViewGroup.LayoutParams layoutParams4 = holder.gradeText.getLayoutParams();
        // A 60 px tall label becomes 65 px wide.
        layoutParams4.width = holder.gradeText.getHeight()+5;
        holder.gradeText.setLayoutParams(layoutParams4);
        holder.gradeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
