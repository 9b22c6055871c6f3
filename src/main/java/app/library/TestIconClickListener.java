/*
 * Handles a tap on a grade row's test icon. It may play the tap sound, then builds a TestActivity
 * intent for the row's first lesson, logs a named test event, starts the activity and finishes the
 * host activity. Items, prefs, eventLogger, mediaPlayer and context all come from the owning
 * SubjectGradeAdapter.
 */
package app.library;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

public class TestIconClickListener implements View.OnClickListener
{
    public final SubjectGradeAdapter owner;
    public final SubjectGradeAdapter.GradeViewHolder holder;
    public final int position;

    //params: ob = owning SubjectGradeAdapter, h = enclosing GradeViewHolder, position = item index
    public TestIconClickListener(SubjectGradeAdapter ob, SubjectGradeAdapter.GradeViewHolder h, int position)
    {
        this.owner = ob;
        this.holder = h;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Log.wtf("testicon","clicked");
        if(owner.prefs.getBoolean("MenuSound",true))
        {
            owner.mediaPlayer = MediaPlayer.create(owner.context, R.raw.touchone);
            owner.mediaPlayer.start();
            owner.mediaPlayer.setOnCompletionListener(new TestSoundReleaseListener(owner));
        }

        Intent intent = new Intent(holder.gradeText.getContext(), TestActivity.class);
        intent.putExtra("Source","Structured");
        // Only lesson 0 of the row's item is used; its third field becomes "InteractiveId", and
        // its first and third fields go to the log call below.
        intent.putExtra("InteractiveId",owner.items.get(position).lessons.get(0).third);

        // For example, a stored subject "Math" gives "test_structured_Math"; an unset subject
        // gives "test_structured_English".
        String event = "test_structured_" + owner.prefs.getString("SupervisedSubjectSelected","English");

        owner.eventLogger.logTestNamedEvent(event, owner.items.get(position).lessons.get(0).first, owner.items.get(position).lessons.get(0).third);
        // After starting the test, the owner's context is cast to MainActivity and finished, so
        // that context must be a MainActivity or the cast throws ClassCastException.
        holder.testLayout.getContext().startActivity(intent);

        ((MainActivity)owner.context).finish();
    }
}
