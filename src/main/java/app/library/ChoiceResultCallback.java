package app.library;

public class ChoiceResultCallback implements c.e.b.m.d_2.b_2 {

    public final SaveProgressTask owner;
    public final int index;

    public ChoiceResultCallback(SaveProgressTask saveProgressTask, int index) {
        this.owner = saveProgressTask;
        this.index = index;
    }

    @Override
    public void a(c.e.b.m.b_2 error, c.e.b.m.d_2 response) {
        // On failure -1 is passed instead of a row id, and gradeRow is kept.
        if (error != null) {
            TaleemDatabaseHelper.getInstance(owner.context).markTestSynced(-1);
        }
        else {
            // On success gradeRow is cleared and the id at index is marked synced.
            owner.gradeRow = null;
            TaleemDatabaseHelper.getInstance(owner.context).markTestSynced(owner.gradeIds.get(index));
        }
    }
}
