/*
 * Handles a click on a library row's play button. If MenuSound is on it plays the touch sound,
 * then stores the titles in preferences. It logs a video_library event to Firebase Analytics and
 * the Facebook app events logger, and opens VideoActivity.
 */
package app.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelio.taleemabadgrade6.VideoActivity;

public class VideoItemClickListener implements View.OnClickListener{

    public final LibraryChildAdapter owner;
    public final String title;
    public final String titleUrdu;
    public final LibraryChildAdapter.ChildViewHolder holder;


    public VideoItemClickListener(LibraryChildAdapter owner, String title, String titleUrdu, LibraryChildAdapter.ChildViewHolder holder) {
        // copy references
        this.owner = owner;
        this.title = title;
        this.titleUrdu = titleUrdu;
        this.holder = holder;
       }


    @Override
    public void onClick(View v) {
        if(owner.prefs.getBoolean("MenuSound", true)) {
            owner.playTouchSound();
        }
        owner.editor.putString("TitleName", title);
        owner.editor.putString("TitleNameUrdu",titleUrdu);
        // Committed before the uid below reads TitleName back from owner.prefs.
        owner.editor.commit();

        // Same id scheme as the test listener, but the grade default here is Grade 6. For example,
        // Grade 6, Videos, Unit 1 and Nouns give grade6videosunit1nouns.
        String uid = (owner.prefs.getString("GradeSelected", "Grade 6")
                + owner.prefs.getString("LibraryFragment", "")
                + owner.prefs.getString("HeadingName", "")
                + owner.prefs.getString("TitleName", ""))
                .replaceAll("[^a-zA-Z0-9]", "")
                .toLowerCase();

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(owner.analytics.context);
        Bundle bundle = AppUtils.bundleOf("video_name", title, "uid", uid);
        firebaseAnalytics.logEvent("video_library", bundle);
        AppEventsLogger.newLogger(owner.analytics.context).logEvent("video_library", bundle);

        // Only the Source extra is attached to this Intent; no topic extra is added.
        Intent intent =new Intent(holder.playButton.getContext(), VideoActivity.class);
        intent.putExtra("Source","Library");
        holder.playButton.getContext().startActivity(intent);
    }
}
