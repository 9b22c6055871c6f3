/*
 * Collapses a heading row as soon as its nested child list changes scroll state. It puts back the
 * down arrow and heading background and hides the child list, giving the same look LibraryAdapter
 * sets on bind.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelio.taleemabadgrade6.R;

public class CollapseOnScrollListener extends RecyclerView.OnScrollListener
{
    public final LibraryAdapter owner;
    public final LibraryAdapter.LibraryViewHolder holder;

    //params: ob = owning LibraryAdapter, h = LibraryViewHolder
    public CollapseOnScrollListener(LibraryAdapter ob, LibraryAdapter.LibraryViewHolder h)
    {
        this.owner = ob;
        this.holder = h;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        // This runs on any state change, including the start of a drag, so a scroll inside an open
        // child list closes it.
        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.collaps_down), null);
            holder.titleText.setBackground(owner.context.getResources().getDrawable(R.drawable.library_fragment_heading_background));

        holder.childRecycler.setVisibility(View.GONE);
    }
}
