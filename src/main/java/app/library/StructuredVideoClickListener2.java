/*
 * Opens VideoActivity for the fifth lesson (index 4) of the topic at a fixed adapter position when
 * clicked, after playing the adapter's click sound and logging an analytics event.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.selvelio.taleemabadgrade6.VideoActivity;

public class StructuredVideoClickListener2 implements View.OnClickListener {
    public final StructuredLearningAdapter owner;
    public final StructuredLearningAdapter.StructuredItemHolder holder;
    /**
     * Captured at construction, so the click refers to whichever topic is at this index in
     * owner.topics when clicked; topics there must have at least five lessons.
     */
    public final int position;


    public StructuredVideoClickListener2(StructuredLearningAdapter structuredLearningAdapter, StructuredLearningAdapter.StructuredItemHolder holder, int position) {
        this.owner = structuredLearningAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.playClickSound();
        Intent intent = new Intent(holder.playIcon4.getContext(), VideoActivity.class);
        intent.putExtra("Source", "Structured");
        intent.putExtra("TitleName", owner.topics.get(position).lessons.get(4).first);
        intent.putExtra("TitleNameUrdu", owner.topics.get(position).lessons.get(4).second);
        intent.putExtra("Path", owner.topics.get(position).lessons.get(4).third);
        intent.putExtra("demoVideo", owner.initialized);
        // The event name joins a prefix with the selected subject, defaulting to English, for
        // example video_structured_English; the lesson title and path go along as parameters.
        owner.resourceHelper.logVideoNamedEvent(new StringBuilder("video_structured_").append(owner.prefs.getString("SupervisedSubjectSelected", "English")).toString(), owner.topics.get(position).lessons.get(4).first, owner.topics.get(position).lessons.get(4).third);
        holder.playLayout4.getContext().startActivity(intent);
    }
}
