/*
 * Handles completion of one Firebase database write made by SaveProgressTask, telling
 * TaleemDatabaseHelper which local test row to mark as synced.
 */
package app.library;

public class ChoiceResultCallback implements com.google.firebase.database.DatabaseReference.CompletionListener {

    public final SaveProgressTask owner;
    public final int index;

    public ChoiceResultCallback(SaveProgressTask saveProgressTask, int index) {
        this.owner = saveProgressTask;
        this.index = index;
    }

    @Override
    public void onComplete(com.google.firebase.database.DatabaseError error, com.google.firebase.database.DatabaseReference response) {
        // A failed write passes -1 instead of an id; a successful one clears gradeRow and passes
        // the gradeIds entry at index.
        if (error != null) {
            TaleemDatabaseHelper.getInstance(owner.context).markTestSynced(-1);
        }
        else {
            owner.gradeRow = null;
            TaleemDatabaseHelper.getInstance(owner.context).markTestSynced(owner.gradeIds.get(index));
        }
    }
}
