/*
 * Feeds the child list under an opened heading, one row per lesson title, each with a completion
 * tick, a play button and a test button. Binding chooses the English or Urdu title and font from
 * the stored menu language and book, and shows the tick when the stored progress for that lesson
 * equals 3. It then attaches a global-layout listener and video and test click listeners, each
 * built from this adapter and the holder. Preferences are reopened from the application context
 * partway through each bind. playTouchSound plays the tap sound and frees each player when it
 * ends.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.R;

public class LibraryChildAdapter extends RecyclerView.Adapter<LibraryChildAdapter.ChildViewHolder>
{
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public AppEventLogger analytics;
    public int itemWidth;
    public String[] titles;
    public String[] titlesUrdu;
    public Context context1;
    public MediaPlayer mediaPlayer;

    /**
     * titlesArrayUrdu must be at least as long as titlesArray, because getItemCount uses
     * titles.length and both arrays are indexed by position.
     */
    public LibraryChildAdapter(Context context, String[] titlesArray, String[] titlesArrayUrdu)
    {
        titles = titlesArray;
        titlesUrdu = titlesArrayUrdu;
        context1 = context;
        prefs = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);

        analytics = new AppEventLogger(this.context1);
    }
    @Override
    public LibraryChildAdapter.ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_fragment_child_recyclerview_item_layout, parent, false);
        // Recomputed on every holder creation as 40 dp converted to pixels with the system display
        // metrics; at density 3.0 that is 120.
        itemWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)40.0, Resources.getSystem().getDisplayMetrics());
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LibraryChildAdapter.ChildViewHolder holder, final int position) {

            final String title = titles[position];
            final String titleUrdu = titlesUrdu[position];

        // With menu language "en", the Urdu book shows the Urdu title in kohinoor and any other
        // book the English title. Other menu languages show Urdu titles except for the English book.
        String selectedLang = prefs.getString("MenuLanguage", "en");

        if(selectedLang.equalsIgnoreCase("en")){
            // Here an unset book reads as Urdu, so the Urdu title is shown; in the other branch an
            // unset book reads as English.
            String lang = prefs.getString("LibraryFragment", "Urdu");

            if(lang.equalsIgnoreCase("Urdu")){

                Typeface type= ResourcesCompat.getFont(this.context1, R.font.kohinoor_regular);
                holder.titleText.setText(titleUrdu);
                holder.titleText.setTypeface(type);
            }
            else{

                Typeface type= ResourcesCompat.getFont(this.context1, R.font.montesrrat_semiboldfont);
                holder.titleText.setText(title);
                holder.titleText.setTypeface(type);
            }
        }

        else{
            String lang = prefs.getString("LibraryFragment", "English");
            if(lang.equalsIgnoreCase("English")){

                Typeface type= ResourcesCompat.getFont(this.context1, R.font.montesrrat_semiboldfont);
                holder.titleText.setText(title);
                holder.titleText.setTypeface(type);

            }
            else{
                Typeface type= ResourcesCompat.getFont(this.context1, R.font.kohinoor_regular);
                holder.titleText.setText(titleUrdu);
                holder.titleText.setTypeface(type);

            }
        }

            // This reopening happens after the title is chosen, so the language checks above used
            // the preferences from the constructor or the previous bind. A fresh editor is made
            // each time.
            prefs = (holder.playButton.getContext().getApplicationContext()).getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
            editor = prefs.edit();

            // Holders are recycled, so the tick is hidden before the check; otherwise a row that
            // showed a tick would keep it for a lesson whose stored value is not 3.
            holder.tickIcon.setImageResource(R.drawable.tick_icon);
            holder.tickIcon.setVisibility(View.GONE);
            // Tick only when the stored int equals 3. The key is grade + LibraryFragment +
            // HeadingName + this row's title, with spaces removed from the last two only. For
            // example, "Grade 6", "English", "Parts of Speech" and "Nouns" give "Grade
            // 6EnglishPartsofSpeechNouns".
            if(prefs.getInt(prefs.getString("GradeSelected","Grade 6")+prefs.getString("LibraryFragment","")+prefs.getString("HeadingName","").replaceAll(" ","")+title.replaceAll(" ",""), 0) == 3)
            {
                holder.tickIcon.setVisibility(View.VISIBLE);
            }

            holder.playButton.setImageResource(R.drawable.play_icon);
            holder.testButton.setImageResource(R.drawable.test_button_icon);

        // A new global-layout listener is added on every bind and receives this adapter, the
        // position and the holder.
        HeaderMarginListener onGlobalLayoutListener = new HeaderMarginListener(this, position, holder);
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // Fresh click listeners per bind carry this row's titles, replacing those left on a reused
        // holder.
        holder.playButton.setOnClickListener(new VideoItemClickListener(this, title, titleUrdu, holder));

            holder.testButton.setOnClickListener(new TestItemClickListener(this, title, titleUrdu, holder));

    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Each call makes a new player and overwrites mediaPlayer. Every player frees itself in its
     * own completion callback, so overlapping taps do not free each other's players.
     */
    public void playTouchSound(){
        mediaPlayer = MediaPlayer.create(context1, R.raw.touchone);
        mediaPlayer.start(); // no need to call prepare(); create() does that for you
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * A non-static inner class; the four views are looked up by id in the child row layout.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public ImageView tickIcon;
        public ImageButton playButton;
        public ImageButton testButton;

        public ChildViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.libraryFragmentPanelChildItemText);
            tickIcon = (ImageView) itemView.findViewById(R.id.libraryFragmentPanelChildImageView);
            playButton = (ImageButton) itemView.findViewById(R.id.libraryFragmentPanelChildPlayButton);
            testButton = (ImageButton) itemView.findViewById(R.id.libraryFragmentPanelChildTestButton);
        }
    }
}
