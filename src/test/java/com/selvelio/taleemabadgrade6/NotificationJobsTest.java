package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import app.library.TaleemDatabaseHelper;
import app.library.VideoDataLoader;
import app.notification.NotificationDatabase;
import app.notification.NotificationPreparer;

import com.selvelio.taleemabadgrade6.Notification.AlarmReceiver;
import com.selvelio.taleemabadgrade6.Notification.WeeklyAlarmReceiver;
import com.selvelio.taleemabadgrade6.firebaseNotification.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private static final String LESSON = "Grade 6/English/Nouns/Common and Proper Nouns";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    private List<String> alarmTargets() {
        List<String> targets = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName()
                    + " every " + alarm.interval / AlarmManager.INTERVAL_HOUR + " h");
        }
        Collections.sort(targets);
        return targets;
    }

    private void fire(Class<?> receiver) {
        app.sendBroadcast(new Intent(app, receiver));
        ScreenTestSupport.waitMs(10);
    }

    private static CharSequence title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE);
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void startSchedulesBothAlarmsAndABootSetsThemAgain() {
        ScreenTestSupport.prefs().edit().putString("GradeSelected", "Grade 6").putBoolean("initialized", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Each alarm fires once exactly while idle and then repeats: daily, and weekly.
        List<String> both = Arrays.asList(".Notification.AlarmReceiver every 24 h", ".Notification.WeeklyAlarmReceiver every 168 h");
        assertEquals(Arrays.asList(".Notification.AlarmReceiver every 0 h", both.get(0),
                ".Notification.WeeklyAlarmReceiver every 0 h", both.get(1)), alarmTargets());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ScreenTestSupport.waitMs(10);
        assertEquals(both, alarmTargets());
    }

    @Test
    public void dailyAlarmPostsThePendingLessonAndMarksItReceived() {
        ScreenTestSupport.prefs();
        new VideoDataLoader(app).loadVideos();
        fire(AlarmReceiver.class);
        assertEquals(0, shadowOf(notifications).size());

        NotificationDatabase.getInstance(app).insertNotification("Personalized", "TestIncomplete", LESSON, 100);
        fire(AlarmReceiver.class);
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("You're on the right track! Finish testing Common and Proper Nouns ?", title(posted).toString());
        assertEquals(TestActivity.class.getName(), tap(posted).getComponent().getClassName());
        assertEquals(LESSON, tap(posted).getStringExtra("InteractiveId"));
        assertNull(new NotificationPreparer(app).getNextNotification());
    }

    @Test
    public void aVideoOpenedFromTheDailyAlarmIsStoredUnderItsLessonsSubject() {
        ScreenTestSupport.prefs().edit().putString("SupervisedSubjectSelected", "Science").commit();
        new VideoDataLoader(app).loadVideos();
        NotificationDatabase.getInstance(app).insertNotification("Personalized", "VideosIncomplete", LESSON, 100);
        fire(AlarmReceiver.class);
        Robolectric.buildActivity(VideoActivity.class, tap(shadowOf(notifications).getNotification(1))).setup().destroy();
        Cursor row = TaleemDatabaseHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT Subject FROM VideoSessionData", null);
        row.moveToFirst();
        assertEquals("English", row.getString(0));
        row.close();
    }

    @Test
    public void weeklyAlarmOpensTheParentPortalAndADismissalLogsTheLastNotification() throws PendingIntent.CanceledException {
        SharedPreferences prefs = ScreenTestSupport.prefs();
        prefs.edit().putString("UniqueId", "pupil-7").commit();
        new VideoDataLoader(app).loadVideos();
        NotificationDatabase.getInstance(app).insertNotification("Personalized", "VideosNext", LESSON, 100);
        fire(AlarmReceiver.class);
        fire(WeeklyAlarmReceiver.class);
        Notification weekly = shadowOf(notifications).getNotification(1);
        assertEquals(" Use the parent portal to track your progress.", title(weekly).toString());
        assertEquals(MainActivity.class.getName(), tap(weekly).getComponent().getClassName());
        assertTrue(tap(weekly).getBooleanExtra("NotiClick", false));

        weekly.deleteIntent.send();
        ScreenTestSupport.waitMs(10);
        String logged = "event notification_dismissed {notification_id=pupil-7, notification_text=Test yourself to see how much"
                + " you learned from  Common and Proper Nouns, notification_time=100, notification_trigger=VideosNext,"
                + " notification_type=Personalized}";
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            found |= item.msg.equals(logged);
        }
        assertTrue(found);
    }

    @Test
    public void pushMessageWithATestOpensThatTestWithOrWithoutANotificationPart() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("gcm.n.title", "New test").putExtra("gcm.n.body", "Nouns are waiting")
                .putExtra("TestUID", LESSON).putExtra("TestSubject", "English").putExtra("TestGrade", "Grade 6");
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(push, 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("New test", title(posted).toString());
        Intent test = tap(posted);
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("FirebaseNotification", test.getStringExtra("Source"));
        assertEquals(LESSON, test.getStringExtra("InteractiveId"));
        assertEquals("English", test.getStringExtra("testSubject"));
        assertEquals("Grade 6", test.getStringExtra("testGrade"));

        Intent dataOnly = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("TestUID", "Grade 6/Science/Plants/Photosynthesis");
        Robolectric.buildService(MyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 2);
        assertEquals("Grade 6/Science/Plants/Photosynthesis", tap(shadowOf(notifications).getNotification(1)).getStringExtra("InteractiveId"));
    }
}
