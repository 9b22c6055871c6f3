/*
 * Starts the video screen for the fourth lesson of the topic at a fixed adapter position when
 * tapped. The adapter supplies the topic list, click sound, preferences and event logging, while
 * the holder only supplies a context.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.selvelio.taleemabadgrade6.VideoActivity;

public class StructuredVideoClickListener implements View.OnClickListener
{
  public final StructuredLearningAdapter.StructuredItemHolder holder;
  public final StructuredLearningAdapter adapter;
  public final int position;

  public StructuredVideoClickListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder, int position)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    adapter.playClickSound();

    Intent intent = new Intent(holder.playIcon3.getContext(), VideoActivity.class);
    intent.putExtra("Source", "Structured");
    // Index 3 is fixed, so each topic reaching this listener needs at least four lessons; first,
    // second and third feed the title, Urdu title and path extras.
    intent.putExtra("TitleName", adapter.topics.get(position).lessons.get(3).first);
    intent.putExtra("TitleNameUrdu", adapter.topics.get(position).lessons.get(3).second);
    intent.putExtra("Path", adapter.topics.get(position).lessons.get(3).third);
    // The event name appends the supervised subject, e.g. "video_structured_English" when none is
    // stored.
    adapter.resourceHelper.logVideoNamedEvent(new StringBuilder("video_structured_").append(adapter.prefs.getString("SupervisedSubjectSelected", "English")).toString(), adapter.topics.get(position).lessons.get(3).first, adapter.topics.get(position).lessons.get(3).third);
    holder.playLayout3.getContext().startActivity(intent);
  }
}
