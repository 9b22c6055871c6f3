/*
 * Click handler for the first test slot of a topic row in the structured learning list. It plays
 * the adapter's click sound and opens TestActivity for lesson 0 of the topic at position. It logs
 * the launch and then finishes the hosting activity. The adapter's context must be a MainActivity,
 * or the final cast throws.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.TestActivity;

public class FirstTestClickListener implements View.OnClickListener {

    public final StructuredLearningAdapter adapter;
    public final int position;
    public final StructuredLearningAdapter.StructuredItemHolder itemHolder;

    public FirstTestClickListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder itemHolder, int position) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(View clickedView) {
        this.adapter.playClickSound();
        Intent intent = new Intent(itemHolder.testIcon0.getContext(), TestActivity.class);
        intent.putExtra("Source", "Structured");
        intent.putExtra("InteractiveId", this.adapter.topics.get(position).lessons.get(0).third);
        // The event name joins "test_structured_" with the selected subject, such as
        // "test_structured_Math", and falls back to English; lesson 0's first and third strings
        // are logged with it.
        this.adapter.resourceHelper.logTestNamedEvent(AppUtils.newBuilder("test_structured_").append(this.adapter.prefs.getString("SupervisedSubjectSelected", "English")).toString(), this.adapter.topics.get(position).lessons.get(0).first, this.adapter.topics.get(position).lessons.get(0).third);
        itemHolder.testLayout0.getContext().startActivity(intent);
        ((MainActivity)this.adapter.context).finish();
    }
}
