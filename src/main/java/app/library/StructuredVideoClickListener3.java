/*
 * Opens the video player for the sixth lesson, at index 5, of one topic row in a
 * StructuredLearningAdapter. onClick plays the adapter's click sound, puts that lesson's title,
 * Urdu title and path into an Intent for VideoActivity, logs an event named from the
 * SupervisedSubjectSelected preference and starts the activity.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.selvelio.taleemabadgrade6.VideoActivity;

public class StructuredVideoClickListener3 implements View.OnClickListener {
    public final StructuredLearningAdapter.StructuredItemHolder holder;
    /**
     * Fixed at construction, so the lessons list of the topic at this position must hold at least
     * six entries when clicked.
     */
    public final int position;
    public final StructuredLearningAdapter owner;

    public StructuredVideoClickListener3(StructuredLearningAdapter owner, StructuredLearningAdapter.StructuredItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.playClickSound();
        Intent toStructuredPlayer = new Intent(holder.playIcon5.getContext(), VideoActivity.class);
        toStructuredPlayer.putExtra("Source", "Structured");
        toStructuredPlayer.putExtra("TitleName", owner.topics.get(position).lessons.get(5).first);
        toStructuredPlayer.putExtra("TitleNameUrdu", owner.topics.get(position).lessons.get(5).second);
        toStructuredPlayer.putExtra("Path", owner.topics.get(position).lessons.get(5).third);
        // Passes the adapter's initialized flag through as demoVideo.
        toStructuredPlayer.putExtra("demoVideo", owner.initialized);
        // The event name ends with the subject from preferences, defaulting to English, and
        // carries the lesson title and path.
        owner.resourceHelper.logVideoNamedEvent("video_structured_"+owner.prefs.getString("SupervisedSubjectSelected", "English"), owner.topics.get(position).lessons.get(5).first, owner.topics.get(position).lessons.get(5).third );
        holder.playLayout5.getContext().startActivity(toStructuredPlayer);
    }
}
