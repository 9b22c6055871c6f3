/*
 * Chooses the next notification to show from the pending rows of NotificationDatabase.
 * getNextNotification returns null when the table is empty or no row has ReceivedTimestamp 0.
 * Otherwise it picks the larger of the video group (VideosIncomplete plus VideosNext) and the test
 * group, then the larger type inside that group, and finally the row with the smallest ID. Every
 * getPendingNotifications call reruns the query, so counts are read fresh each time.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class NotificationPreparer {

    public SharedPreferences preferences;
    public String uniqueId;
    public Context context;
    public NotificationDatabase database;

    public NotificationPreparer(Context context) {
        this.context = context;
        database = NotificationDatabase.getInstance(context);
    }

    public NotificationDatabase.NotificationRecord getNextNotification() {

        // preferences and uniqueId are refreshed on every call; the four counters read below are
        // only written to the log.
        preferences = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        uniqueId = preferences.getString("UniqueId", "");


        Log.wtf("NotificationPreparer", "user :" + uniqueId);
        int videoPlayed = preferences.getInt("NumberOfVideosPlayed", 0);
        int videoComplete = preferences.getInt("NumberOfVideosCompleted", 0);
        int testStarted = preferences.getInt("NumberOfTestStarted", 0);
        int testCompleted = preferences.getInt("NumberOfTestCompleted", 0);

        Log.wtf("NotificationPreparer", "no. of videos played :" + videoPlayed);
        Log.wtf("NotificationPreparer", "no. of videos completed :" + videoComplete);
        Log.wtf("NotificationPreparer", "no. of test started :" + testStarted);
        Log.wtf("NotificationPreparer", "no. of test complted :" + testCompleted);

        boolean database_blank =
                DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "NotificationTable") == 0;

        SQLiteDatabase db = database.getReadableDatabase();
        // Counts pending rows across all types.
        Cursor cursor = db.rawQuery("SELECT * FROM " + "NotificationTable" + "  WHERE ReceivedTimestamp = 0", null);
        int pendingCount = cursor.getCount();
        cursor.close();

        // return null if the table is empty or nothing is pending

        if (database_blank || pendingCount == 0) {
            return null;
        }

        NotificationDatabase.NotificationRecord[] notifications;

        // Ties go to the test group, since videos win only when their pending count is strictly
        // larger. Example: 2 VideosIncomplete plus 1 VideosNext against 1 TestIncomplete plus 1
        // TestNext gives 3 > 2, so videos; then 2 > 1 selects VideosIncomplete.
        if ((database.getPendingNotifications("VideosIncomplete").length + database.getPendingNotifications("VideosNext").length) > (database.getPendingNotifications("TestIncomplete").length + database.getPendingNotifications("TestNext").length)) {

            if (database.getPendingNotifications("VideosIncomplete").length > database.getPendingNotifications("VideosNext").length) {
                Log.wtf("priority_test", "VideosIncomplete");
                notifications = database.getPendingNotifications("VideosIncomplete");
            } else {
                Log.wtf("priority_test", "VideosNext");
                notifications = database.getPendingNotifications("VideosNext");
            }
        } else {

            // Within a group Next wins ties, so with 1 TestIncomplete and 1 TestNext the TestNext
            // rows are used.
            if (database.getPendingNotifications("TestIncomplete").length > database.getPendingNotifications("TestNext").length) {
                Log.wtf("priority_test", "TestIncomplete");
                notifications = database.getPendingNotifications("TestIncomplete");
            } else {
                Log.wtf("priority_test", "TestNext");
                notifications = database.getPendingNotifications("TestNext");
            }
        }

        Log.wtf("priority_", "total length is : " + notifications.length);

        // The chosen type can still have no rows, for example when pending rows exist only under
        // other NotificationType values. Both groups are then 0, the choice falls to TestNext, and
        // null is returned at the end.
        if (notifications.length > 0) {

            int min;
            int minIndex = 0;
            // The smallest ID is the earliest inserted row, since ID is an AUTOINCREMENT key; for
            // IDs 7, 3 and 5 the record with ID 3 at index 1 is returned.
            min = notifications[0].id;
            Log.wtf("priority_", "get min index :");
            for (int i = 0; i < notifications.length; i++) {
                if (notifications[i].id < min) {
                    min = notifications[i].id;
                    minIndex = i;
                }
            }
            return notifications[minIndex];
        }


        return null;
    }

}
