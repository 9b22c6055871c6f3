/*
 * Handles a click on a library row's test button. If MenuSound is on it plays the touch sound,
 * then stores the topic titles in preferences. It logs a test_library event to Firebase Analytics
 * and the Facebook app events logger, and opens TestActivity for that topic.
 */
package app.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelio.taleemabadgrade6.TestActivity;

public class TestItemClickListener implements View.OnClickListener{

    public final LibraryChildAdapter owner;
    public final String title;
    public final String titleUrdu;
    public final LibraryChildAdapter.ChildViewHolder holder;


    public TestItemClickListener(LibraryChildAdapter owner, String title, String titleUrdu, LibraryChildAdapter.ChildViewHolder holder) {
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

        // The uid joins GradeSelected, LibraryFragment, HeadingName and TitleName, keeps only
        // ASCII letters and digits, and lowercases the result. For example, Grade 6, Videos, Unit
        // 1 and Nouns give grade6videosunit1nouns. The grade default here is 6.
        String uid = (owner.prefs.getString("GradeSelected", "6")
                + owner.prefs.getString("LibraryFragment", "")
                + owner.prefs.getString("HeadingName", "")
                + owner.prefs.getString("TitleName", ""))
                .replaceAll("[^a-zA-Z0-9]", "")
                .toLowerCase();

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(owner.analytics.context);
        Bundle bundle = AppUtils.bundleOf("test_name", title, "uid", uid);
        firebaseAnalytics.logEvent("test_library", bundle);
        AppEventsLogger.newLogger(owner.analytics.context).logEvent("test_library", bundle);

        // The Intent is built from the button's context and carries the Source and topic extras.
        Intent intent = new Intent(holder.testButton.getContext(), TestActivity.class);
        intent.putExtra("Source", "Library");
        intent.putExtra("topic", title);
        holder.testButton.getContext().startActivity(intent);
    }
}
