/*
 * Handles a tap on a topic's second play icon. It follows the same steps as the first-lesson
 * listener but for lesson 1: click sound, a VideoActivity intent with titles, path and
 * "demoVideo", a named video event, then the activity start.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.selvelio.taleemabadgrade6.VideoActivity;

public class VideoSecondClickListener implements View.OnClickListener {

    public final StructuredLearningAdapter owner;
    public final StructuredLearningAdapter.StructuredItemHolder holder;
    public final int position;

    //params: ob = owning StructuredLearningAdapter, h = enclosing StructuredItemHolder, position = item index
    public VideoSecondClickListener(StructuredLearningAdapter ob, StructuredLearningAdapter.StructuredItemHolder h, int position)
    {
        this.owner = ob;
        this.holder = h;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        owner.playClickSound();
        Intent resultIntent = new Intent(holder.playIcon1.getContext(),VideoActivity.class);
        resultIntent.putExtra("Source","Structured");
        // The topic needs at least two lessons; with fewer, get(1) throws
        // IndexOutOfBoundsException.
        resultIntent.putExtra("TitleName",owner.topics.get(position).lessons.get(1).first);
        resultIntent.putExtra("TitleNameUrdu",owner.topics.get(position).lessons.get(1).second);
        resultIntent.putExtra("Path",owner.topics.get(position).lessons.get(1).third);
        // "demoVideo" carries the flag's value before this tap. The flag is set to false after the
        // start, so later video taps through this owner pass false until it is set to true again.
        resultIntent.putExtra("demoVideo",owner.initialized);

        String event = "video_structured_" + owner.prefs.getString("SupervisedSubjectSelected","English");

        owner.resourceHelper.logVideoNamedEvent(event, owner.topics.get(position).lessons.get(1).first,owner.topics.get(position).lessons.get(1).third);
        holder.playLayout1.getContext().startActivity(resultIntent);
        //first time video fetch false
        owner.initialized = false;
    }
}
