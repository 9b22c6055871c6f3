/*
 * Handles a tap on a structured topic's first play icon. It plays the owner's click sound and
 * opens VideoActivity for lesson 0 of that topic, passing the English and Urdu titles, the path
 * and the owner's initialized flag as "demoVideo". A debug line and a named video event are logged
 * before the activity starts.
 */
package app.library;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selvelio.taleemabadgrade6.VideoActivity;

public class VideoFirstClickListener implements View.OnClickListener {
    public final StructuredLearningAdapter owner;
    public final StructuredLearningAdapter.StructuredItemHolder holder;
    public final int position;

    //params: ob = owning StructuredLearningAdapter, h = enclosing StructuredItemHolder, position = item index
    public VideoFirstClickListener(StructuredLearningAdapter ob, StructuredLearningAdapter.StructuredItemHolder h, int position)
    {
        this.owner = ob;
        this.holder = h;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.playClickSound();
        Intent resultIntent = new Intent(holder.playIcon0.getContext(),VideoActivity.class);
        resultIntent.putExtra("Source","Structured");
        resultIntent.putExtra("TitleName",owner.topics.get(position).lessons.get(0).first);
        resultIntent.putExtra("TitleNameUrdu",owner.topics.get(position).lessons.get(0).second);
        resultIntent.putExtra("Path",owner.topics.get(position).lessons.get(0).third);
        // Passed as is; this listener leaves owner.initialized unchanged, so it can still be true
        // for a later tap.
        resultIntent.putExtra("demoVideo",owner.initialized);
        Log.wtf("structured_topSelection_demo", "TitleName :"+owner.topics.get(position).lessons.get(0).first+"structured_topSelection_demo"+"TitleNameUrdu :"+owner.topics.get(position).lessons.get(0).second+"structured_topSelection_demo"+"Path :"+owner.topics.get(position).lessons.get(0).third+"structured_topSelection_demo"+"demoVideo :"+owner.initialized);

        // For example, a stored subject "Science" gives "video_structured_Science"; an unset
        // subject gives "video_structured_English".
        String event = "video_structured_" + owner.prefs.getString("SupervisedSubjectSelected","English");

        owner.resourceHelper.logVideoNamedEvent(event, owner.topics.get(position).lessons.get(0).first,owner.topics.get(position).lessons.get(0).third);
        holder.playLayout0.getContext().startActivity(resultIntent);
    }
}
