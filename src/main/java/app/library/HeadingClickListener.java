/*
 * Opens or closes one library heading row when it is tapped. Opening sets an up arrow, scrolls the
 * outer list to the row and stores both heading names in shared preferences. It then loads the
 * English and Urdu child titles for the stored grade, book and heading, logs an open event and
 * attaches a fresh LibraryChildAdapter. Closing logs a close event and hides the child list. The
 * owning LibraryAdapter supplies the context, preferences, editor, outer RecyclerView and sound
 * player; its editor is set in onBindViewHolder before this listener is installed.
 */
package app.library;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quiz.analytics.tracker.AppEventLogger;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelio.taleemabadgrade6.R;

import org.json.JSONException;

public class HeadingClickListener implements View.OnClickListener
{
    public final LibraryAdapter owner;
    public final LibraryAdapter.LibraryViewHolder holder;
    public final int position;

    //params: ob = owning LibraryAdapter, h = LibraryViewHolder, position = item row, heading = topic name, headingUrdu = Urdu topic name
    public HeadingClickListener(LibraryAdapter ob, LibraryAdapter.LibraryViewHolder h, int position, String heading, String headingUrdu)
    {
        this.owner = ob;
        this.holder = h;
        this.position = position;
        this.heading = heading;
        this.headingUrdu = headingUrdu;
    }

    public final String heading;
    public final String headingUrdu;
    @Override
    public void onClick(View v)
    {
        // The tap sound plays only while "MenuSound" is on, which is the default. The player is
        // stored on the owner and released by OwnerSoundReleaseListener when it finishes.
        if(owner.prefs.getBoolean("MenuSound",true))
        {
            owner.mediaPlayer = MediaPlayer.create(owner.context, R.raw.touchone);
            owner.mediaPlayer.start(); // no need to call prepare(); create() does that for you
            owner.mediaPlayer.setOnCompletionListener(new OwnerSoundReleaseListener(owner));
        }
        // The first tap clears "LibraryDemo", so it reads false from then on.
        if(owner.prefs.getBoolean("LibraryDemo",true)){
            owner.editor.putBoolean("LibraryDemo",false);
            owner.editor.commit();
        }
        // When "library_topSelection_demo" holds "000", or is unset (its default is "000"), a tap
        // never opens the row; the else branch only forces the collapsed look.
        if(!"000".equals(owner.prefs.getString("library_topSelection_demo","000"))){
            // The child list's visibility is the only open/closed state; anything other than
            // VISIBLE counts as closed.
            if ((holder.childRecycler.getVisibility()) != View.VISIBLE) {

                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.collaps_up), null);
                    holder.titleText.setBackground(owner.context.getResources().getDrawable(R.drawable.library_fragment_text_background));
                // Scrolls the outer list so the tapped row is in view before its child list
                // appears.
                owner.recyclerView.getLayoutManager().scrollToPosition(position);
                holder.childRecycler.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on every open, so the child list is
                // rebuilt from the loaded titles each time.
                holder.childRecycler.setLayoutManager(new LinearLayoutManager(holder.childRecycler.getContext()));
                // LibraryChildAdapter reads "HeadingName" back when it builds each lesson's
                // completion key, so this must be committed before the child adapter binds.
                owner.editor.putString("HeadingName", heading);
                owner.editor.putString("HeadingNameUrdu", headingUrdu);
                owner.editor.commit();

                // If the first load throws JSONException, both arrays stay empty and the child
                // list has zero rows.
                String childTitles[] = new String[]{};
                String childTitlesUrdu[] = new String[]{};
                try {

                    // Grade defaults to "Grade 6" and book to "English". The English list is
                    // looked up by heading and the Urdu list by headingUrdu.
                    childTitles = LibraryApplication.getLibraryItems(holder.childRecycler.getContext(), owner.prefs.getString("GradeSelected", "Grade 6"), owner.prefs.getString("LibraryFragment", "English"), heading);
                    childTitlesUrdu = UrduLibraryApplication.getLibraryItems(holder.childRecycler.getContext(), owner.prefs.getString("GradeSelected", "Grade 6"), owner.prefs.getString("LibraryFragment", "English"), headingUrdu);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppEventLogger eventLogger = owner.analytics;
                Bundle bundle = new Bundle();
                bundle.putString("topic_name", heading);
                // The same "button_open" event and topic_name bundle go to both analytics
                // libraries, using the context held by the owner's AppEventLogger.
                FirebaseAnalytics.getInstance(eventLogger.context).logEvent("button_open", bundle);
                AppEventsLogger.newLogger(eventLogger.context).logEvent("button_open", bundle);
                holder.childRecycler.setAdapter(new LibraryChildAdapter(owner.context, childTitles, childTitlesUrdu));
            } else {
                //hide it
                AppEventLogger eventLogger = owner.analytics;
                Bundle bundle = new Bundle();
                bundle.putString("topic_name", heading);
                FirebaseAnalytics.getInstance(eventLogger.context).logEvent("button_close", bundle);
                AppEventsLogger.newLogger(eventLogger.context).logEvent("button_close", bundle);

                // Matches the collapsed look set on bind and by CollapseOnScrollListener.
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.collaps_down), null);
                holder.titleText.setBackground(owner.context.getResources().getDrawable(R.drawable.library_fragment_heading_background));
                holder.childRecycler.setVisibility(View.GONE);
            }
        }else{
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.collaps_down), null);
                holder.titleText.setBackground(owner.context.getResources().getDrawable(R.drawable.library_fragment_heading_background));
                holder.childRecycler.setVisibility(View.GONE);

        }

    }
}
