/*
 * Runs once after a library row's first layout pass. For the first row it adds the adapter's
 * itemWidth to the row's top margin. It then makes the play and test buttons square by copying
 * each button's laid-out width into its height, and unregisters itself.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class HeaderMarginListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final LibraryChildAdapter owner;
    public final int position;
    public final LibraryChildAdapter.ChildViewHolder holder;


    public HeaderMarginListener(LibraryChildAdapter owner, int position, LibraryChildAdapter.ChildViewHolder holder) {
        // copy references
        this.owner = owner;
        this.position = position;
        this.holder = holder;
       }


    @Override
    public void onGlobalLayout() {
        // the first item gets an extra top margin
        if (position == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The margin is added to rather than set, so each call would grow it; the removal at
            // the end keeps it to one call per registration.
            layoutParams.topMargin += owner.itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }

        //  Change the height of play button to make it fit with the width
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.playButton.getLayoutParams();
        // getWidth is only filled in after layout, which is why this sizing waits for a global
        // layout callback.
        layoutParams.height = holder.playButton.getWidth();
        holder.playButton.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams layoutParamsTB = (ViewGroup.MarginLayoutParams) holder.testButton.getLayoutParams();
        layoutParamsTB.height = holder.testButton.getWidth();
        holder.testButton.setLayoutParams(layoutParamsTB);


        // remove the layout listener
        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
    }
}
