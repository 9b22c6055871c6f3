package app.library;

public class ChoiceResultCallbackB implements c.e.b.m.d_2.b_2 {

    public final SaveProgressTask owner;
    public final int index;

    public ChoiceResultCallbackB(SaveProgressTask saveProgressTask, int index) {
        this.owner = saveProgressTask;
        this.index = index;
    }

    @Override
    public void a(c.e.b.m.b_2 error, c.e.b.m.d_2 response) {

        // This is the reverse of ChoiceResultCallback. Failure clears videoRows and passes -1,
        // while success marks only the id at index and keeps videoRows.
        if (error != null) {

            owner.videoRows = null;
            TaleemDatabaseHelper.getInstance(owner.context).markVideoSessionSynced(-1);

        }
        else {
            TaleemDatabaseHelper.getInstance(owner.context).markVideoSessionSynced(owner.videoIds.get(index));
        }

    }
}
