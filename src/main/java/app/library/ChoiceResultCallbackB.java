/*
 * Handles completion of one Firebase database write for a video session queued by
 * SaveProgressTask, reporting the outcome to TaleemDatabaseHelper.
 */
package app.library;

public class ChoiceResultCallbackB implements com.google.firebase.database.DatabaseReference.CompletionListener {

    public final SaveProgressTask owner;
    public final int index;

    public ChoiceResultCallbackB(SaveProgressTask saveProgressTask, int index) {
        this.owner = saveProgressTask;
        this.index = index;
    }

    @Override
    public void onComplete(com.google.firebase.database.DatabaseError error, com.google.firebase.database.DatabaseReference response) {

        // Unlike ChoiceResultCallback, here the failure path is the one that clears the owner's
        // rows, videoRows, before passing -1.
        if (error != null) {

            owner.videoRows = null;
            TaleemDatabaseHelper.getInstance(owner.context).markVideoSessionSynced(-1);

        }
        else {
            // index selects the id in videoIds that this write corresponds to.
            TaleemDatabaseHelper.getInstance(owner.context).markVideoSessionSynced(owner.videoIds.get(index));
        }

    }
}
