/*
 * Click handler for the test in lesson index 6 of one topic row. It plays the click sound and
 * starts TestActivity with source "Structured" and that lesson's third value as "InteractiveId".
 * It logs "test_structured_" plus the selected subject with the lesson's first and third values,
 * then finishes the hosting MainActivity.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.TestActivity;

public class StructuredTestListener6 implements View.OnClickListener {

    public final StructuredLearningAdapter adapter;
    public final StructuredLearningAdapter.StructuredItemHolder holder;
    public final int position;

    public StructuredTestListener6(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.playClickSound();

        Intent intent = new Intent(holder.testIcon6.getContext(), TestActivity.class);
        intent.putExtra("Source", "Structured");
        // Index 6 is the seventh lesson, so the topic needs at least seven lessons or get throws
        // IndexOutOfBoundsException.
        intent.putExtra("InteractiveId", adapter.topics.get(position).lessons.get(6).third);

        StringBuilder interactiveBuilder = AppUtils.newBuilder("test_structured_");
        // With no stored subject the name becomes "test_structured_English".
        interactiveBuilder.append(adapter.prefs.getString("SupervisedSubjectSelected", "English"));

        adapter.resourceHelper.logTestNamedEvent(interactiveBuilder.toString(), adapter.topics.get(position).lessons.get(6).first, adapter.topics.get(position).lessons.get(6).third);

        // This starts from the context of testLayout6. adapter.context must be a MainActivity,
        // since it is cast before finish.
        holder.testLayout6.getContext().startActivity(intent);
        ((MainActivity) adapter.context).finish();
    }
}
