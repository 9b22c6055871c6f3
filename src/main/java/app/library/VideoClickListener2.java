/*
 * Click handler for the video in slot 6 of a topic row. It plays the click sound and starts
 * VideoActivity with that lesson's titles and path. It logs a video event named
 * "video_structured_" plus the selected subject. The hosting activity is not finished.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.VideoActivity;

public class VideoClickListener2 implements View.OnClickListener {

    public final StructuredLearningAdapter adapter;
    public final int position;
    public final StructuredLearningAdapter.StructuredItemHolder itemHolder;

    public VideoClickListener2(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder itemHolder, int position) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(View clickedView) {
        this.adapter.playClickSound();
        Intent intent = new Intent(itemHolder.playIcon6.getContext(), VideoActivity.class);
        intent.putExtra("Source", "Structured");
        // Lesson 6's first, second and third strings supply the English title, the Urdu title and
        // the path, in that order.
        intent.putExtra("TitleName", this.adapter.topics.get(position).lessons.get(6).first);
        intent.putExtra("TitleNameUrdu", this.adapter.topics.get(position).lessons.get(6).second);
        intent.putExtra("Path", this.adapter.topics.get(position).lessons.get(6).third);
        // The demoVideo extra carries the adapter's initialized flag as it stands at click time.
        intent.putExtra("demoVideo", this.adapter.initialized);
        this.adapter.resourceHelper.logVideoNamedEvent(AppUtils.newBuilder("video_structured_").append(this.adapter.prefs.getString("SupervisedSubjectSelected", "English")).toString(), this.adapter.topics.get(position).lessons.get(6).first, this.adapter.topics.get(position).lessons.get(6).third);
        itemHolder.playLayout6.getContext().startActivity(intent);
    }
}
