/*
 * Makes playIcon3 square once it has been laid out, by setting its width to its measured height,
 * and then unregisters so the resize runs once per registration.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SquareF0Listener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final StructuredLearningAdapter.StructuredItemHolder holder;

    //params: ob = owning StructuredLearningAdapter, h = StructuredItemHolder
    public SquareF0Listener(StructuredLearningAdapter ob, StructuredLearningAdapter.StructuredItemHolder h)
    {
        this.holder = h;
    }

    @Override
    public void onGlobalLayout()
    {
        ViewGroup.LayoutParams layoutParams6c = holder.playIcon3.getLayoutParams();
        // getHeight is valid only after layout. For example, an icon 48 px tall gets width 48.
        layoutParams6c.width = holder.playIcon3.getHeight();
        holder.playIcon3.setLayoutParams(layoutParams6c);
        holder.playIcon3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
