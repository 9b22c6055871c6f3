/*
 * Opens the test screen for one topic of the structured learning list. A click plays the adapter's
 * click sound and starts TestActivity with source "Structured" and, as InteractiveId, the third
 * field of the topic's lesson at index 3. It logs the test event under "test_structured_" plus the
 * supervised subject, then finishes the hosting MainActivity.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.TestActivity;

import app.util.AppUtils;

public class StructuredTestClickListener implements View.OnClickListener {

    public final StructuredLearningAdapter owner;
    public final StructuredLearningAdapter.StructuredItemHolder holder;
    public final int position;
    public StructuredTestClickListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder itemHolder, int itemPosition) {
        owner = adapter;
        holder = itemHolder;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        owner.playClickSound();
        Intent intent1 = new Intent(holder.testIcon3.getContext(), TestActivity.class);
        intent1.putExtra("Source", "Structured");
        // Index 3 needs at least four lessons in the topic, or get throws
        // IndexOutOfBoundsException.
        intent1.putExtra("InteractiveId", owner.topics.get(position).lessons.get(3).third);
        owner.resourceHelper.logTestNamedEvent(AppUtils.newBuilder("test_structured_").append(owner.prefs.getString("SupervisedSubjectSelected", "English")).toString(), owner.topics.get(position).lessons.get(3).first, owner.topics.get(position).lessons.get(3).third);


        holder.testLayout0.getContext().startActivity(intent1);
        ((MainActivity) owner.context).finish();

    }
}
