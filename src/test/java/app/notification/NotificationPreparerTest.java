package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPreparerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationDatabase database;

    @Before
    public void setUp() {
        NotificationDatabase.instance = null;
        database = NotificationDatabase.getInstance(context);
    }

    @Test
    public void withNothingPendingThereIsNoNotification() {
        assertNull(new NotificationPreparer(context).getNextNotification());
        database.insertNotification("BigText", "TestNext", "Grade 6/English/Nouns/Common and Proper Nouns", 100);
        NotificationDatabase.NotificationRecord record = new NotificationPreparer(context).getNextNotification();
        database.updateIntField(record.id, "ReceivedTimestamp", 200);
        assertNull(new NotificationPreparer(context).getNextNotification());
    }

    @Test
    public void videosWinOnlyWithMorePendingAndTheOldestOfTheTypeIsChosen() {
        database.insertNotification("BigText", "VideosNext", "video-a", 100);
        database.insertNotification("BigText", "TestIncomplete", "test-a", 101);
        // one video against one test: tests win the tie, and TestIncomplete beats an empty TestNext
        NotificationDatabase.NotificationRecord record = new NotificationPreparer(context).getNextNotification();
        assertEquals("TestIncomplete", record.notificationType);
        assertEquals("test-a", record.keyword);

        database.insertNotification("BigText", "VideosIncomplete", "video-b", 102);
        database.insertNotification("BigText", "VideosNext", "video-c", 103);
        // three videos against one test; VideosNext (2) beats VideosIncomplete (1), oldest first
        record = new NotificationPreparer(context).getNextNotification();
        assertEquals("VideosNext", record.notificationType);
        assertEquals("video-a", record.keyword);
        assertEquals(100, record.deliveredTimestamp);
    }
}
