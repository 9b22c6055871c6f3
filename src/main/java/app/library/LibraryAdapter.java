/*
 * Feeds the outer library list with one row per heading title; each row has a heading TextView and
 * a nested RecyclerView that starts hidden. Binding picks the English or Urdu title and font,
 * applies the stored font size, resets the row to its collapsed look and attaches a
 * HeadingClickListener. Each created holder also gets a CollapseOnScrollListener on its child
 * list. Those listeners read and write this adapter's public fields (context, prefs, editor,
 * recyclerView, mediaPlayer, analytics), so these fields are state shared with them.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.R;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder> {

    /**
     * Reassigned on every bind from the application context, replacing the instance opened in the
     * constructor.
     */
    public SharedPreferences prefs;
    /**
     * Null until the first bind; HeadingClickListener writes through it.
     */
    public SharedPreferences.Editor editor;
    public AppEventLogger analytics;
    public String[] titles;
    public String[] titlesUrdu;
    public Context context;
    /**
     * Set only once the adapter is attached; HeadingClickListener scrolls through it, so it is
     * null before attachment.
     */
    public RecyclerView recyclerView;
    /**
     * Holds the latest tap-sound player created by HeadingClickListener; each tap overwrites it.
     */
    public MediaPlayer mediaPlayer;


    /**
     * titleUrduData must be at least as long as titlesData, because getItemCount uses
     * titles.length and binding indexes both arrays by position.
     */
    public LibraryAdapter(Context fragment, String[] titlesData, String[] titleUrduData) {

        titles = titlesData;
        titlesUrdu = titleUrduData;
        context = fragment;
        prefs = fragment.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);

        analytics = new AppEventLogger(this.context);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_fragment_recyclerview_item_layout, parent, false);
        LibraryViewHolder holder = new LibraryViewHolder(view);
        holder.childRecycler.addOnScrollListener(new CollapseOnScrollListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(LibraryViewHolder holder, final int position) {
        prefs = (holder.childRecycler.getContext().getApplicationContext()).getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Each bind stores its position as "DownButtonValue" and commits synchronously, so the
        // stored value is the row bound last, not the row tapped.
        editor.putInt("DownButtonValue", position);
        editor.commit();
        final String title = titles[position];
        final String titleUrdu = titlesUrdu[position];

        // Same language mapping as the child rows: the book's own language wins over the menu's,
        // so the Urdu book shows Urdu titles and the English book English ones.
        String selectedLang = prefs.getString("MenuLanguage","en");

        // An unset "LibraryFragment" reads as "Urdu" in this branch and as "English" in the other.
        // So with no stored book, an "en" menu shows Urdu titles and any other menu shows English
        // titles.
        if(selectedLang.equalsIgnoreCase("en")) {
            String lang = prefs.getString("LibraryFragment", "Urdu");
            if (lang.equalsIgnoreCase("Urdu")) {
                Typeface type = ResourcesCompat.getFont(this.context, R.font.kohinoor_regular);
                holder.titleText.setText(titleUrdu);
                holder.titleText.setTypeface(type);
            } else {
                Typeface type = ResourcesCompat.getFont(this.context, R.font.montesrrat_semiboldfont);
                holder.titleText.setText(title);
                holder.titleText.setTypeface(type);
            }

        }
        else{
            String lang = prefs.getString("LibraryFragment", "English");
            if (lang.equalsIgnoreCase("English")) {
                Typeface type = ResourcesCompat.getFont(this.context, R.font.montesrrat_semiboldfont);
                holder.titleText.setText(title);
                holder.titleText.setTypeface(type);
            } else {
                Typeface type = ResourcesCompat.getFont(this.context, R.font.kohinoor_regular);
                holder.titleText.setText(titleUrdu);
                holder.titleText.setTypeface(type);
            }

        }
        // Size comes from "globalFont" and is 18 when unset; setTextSize(float) treats it as
        // scaled pixels.
        holder.titleText.setTextSize(prefs.getFloat("globalFont",18));
        // Holders are recycled, so a holder left open by an earlier row has to be collapsed here,
        // or it would show another heading's child list.
        holder.childRecycler.setVisibility(View.GONE);
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.collaps_down), null);
            holder.titleText.setBackground(context.getResources().getDrawable(R.drawable.library_fragment_heading_background));
            holder.childRecycler.setVisibility(View.GONE);

        // A new listener per bind captures this row's position and titles, so a reused holder does
        // not keep an earlier row's heading.
        holder.titleText.setOnClickListener(new HeadingClickListener(this, holder, position, title, titleUrdu));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Both views are
     * looked up by id in the row layout.
     */
    public class LibraryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RecyclerView childRecycler;

        public LibraryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.libraryFragmentPanelItemText);
            childRecycler = (RecyclerView) itemView.findViewById(R.id.libraryFragmentPanelRecyclerView);
        }
    }
}
