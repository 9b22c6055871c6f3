/*
 * Opens VideoActivity for the third lesson (index 2) of one topic row in
 * StructuredLearningAdapter: onClick plays the adapter's click sound, puts that lesson's two
 * titles and path plus the adapter's initialized flag into the intent, logs a named video event
 * and starts the activity. The row's position must still exist in topics and its topic must hold
 * at least three lessons.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.VideoActivity;

public class VideoClickListener implements View.OnClickListener {

    public final StructuredLearningAdapter adapter;
    public final StructuredLearningAdapter.StructuredItemHolder holder;
    /**
     * Fixed at construction, so a click reads whatever topic sits at this index then.
     */
    public final int position ;

    // Constructor
    public VideoClickListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.playClickSound();
        Intent videoIntent = new Intent(holder.playIcon2.getContext(), VideoActivity.class);

        videoIntent.putExtra("Source","Structured");

        videoIntent.putExtra("TitleName", adapter.topics.get(position).lessons.get(2).first);
        videoIntent.putExtra("TitleNameUrdu", adapter.topics.get(position).lessons.get(2).second);
        videoIntent.putExtra("Path", adapter.topics.get(position).lessons.get(2).third );

        videoIntent.putExtra("demoVideo", adapter.initialized);

        // The event id is the prefix plus SupervisedSubjectSelected, giving
        // video_structured_English when unset.
        String videoID = AppUtils.newBuilder("video_structured_").append(adapter.prefs.getString("SupervisedSubjectSelected","English")).toString();

        adapter.resourceHelper.logVideoNamedEvent(videoID, adapter.topics.get(position).lessons.get(2).first,adapter.topics.get(position).lessons.get(2).third);

        holder.playLayout2.getContext().startActivity(videoIntent);

    }

}
