/*
 * Click handler for the second test slot of a topic row. It plays the click sound, logs the launch
 * and opens TestActivity for lesson 1 of the topic at position. Unlike the first and third test
 * handlers, it leaves the hosting activity running beneath the test.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.selvelio.taleemabadgrade6.TestActivity;

public class SecondTestClickListener implements View.OnClickListener {

    public final StructuredLearningAdapter adapter;
    public final int position;
    public final StructuredLearningAdapter.StructuredItemHolder itemHolder;

    public SecondTestClickListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder itemHolder, int position) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(View clickedView) {
        this.adapter.playClickSound();
        Intent intent = new Intent(itemHolder.testIcon1.getContext(), TestActivity.class);
        intent.putExtra("Source", "Structured");
        intent.putExtra("InteractiveId", this.adapter.topics.get(position).lessons.get(1).third);
        // The event name is "test_structured_" plus the selected subject, defaulting to English;
        // lesson 1's first and third strings are logged with it.
        this.adapter.resourceHelper.logTestNamedEvent(AppUtils.newBuilder("test_structured_").append(this.adapter.prefs.getString("SupervisedSubjectSelected", "English")).toString(), this.adapter.topics.get(position).lessons.get(1).first, this.adapter.topics.get(position).lessons.get(1).third);
        itemHolder.testLayout1.getContext().startActivity(intent);
    }
}
