/*
 * Turns a scheduled alarm broadcast into a study reminder. It asks NotificationPreparer for the
 * next pending notification, and if there is one it logs a notification_generated event to
 * Firebase and Facebook and marks that record as received in NotificationDatabase. It then posts a
 * notification whose tap opens a video, a test or the main screen. The text and the target depend
 * on the notification type and on whether TaleemDatabaseHelper finds a topic for its keyword.
 * Type, style, uid, delivered timestamp and final text are saved in the app-private preferences so
 * NotificationDismissedReceiver can report the same notification later, and nextNotifyTime in the
 * default preferences is moved one day ahead for WeeklyBootReceiver.
 */
package com.selvelio.taleemabadgrade6.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.library.TaleemDatabaseHelper;
import app.notification.NotificationDatabase;
import app.notification.NotificationPreparer;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;

import com.facebook.appevents.AppEventsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;
import com.selvelio.taleemabadgrade6.VideoActivity;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * All work runs synchronously in onReceive. The public fields hold the values that are passed
 * between its steps.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public NotificationDatabase eventTracker;
    public NotificationPreparer notificationStore;
    public TaleemDatabaseHelper videoHelper;
    public int notificationId;
    /**
     * keyword identifies the lesson or test. It is looked up for a topic name and an Urdu
     * subtopic, and it is passed on as the Path or InteractiveId extra.
     */
    public String keyword, notiType, timestampSeconds, notificationText, uniqueId;
    public Intent targetIntent;
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mPrefsEditor;
    public AppEventLogger analyticsWrapper;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.wtf("AlarmReceiver", "onReceive");
        // This is a named preferences file, separate from the default one. It holds UniqueId and
        // receives the notification_* keys that NotificationDismissedReceiver reads back.
        mPrefs = context.getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        mPrefsEditor = mPrefs.edit();
        // Falls back to an empty string when no id is stored. The value is sent as notification_id
        // in both analytics events.
        uniqueId = mPrefs.getString("UniqueId", "");
        analyticsWrapper = new AppEventLogger(context);
        // Set on every alarm, before the code checks whether any notification is pending.
        FirebaseAnalytics.getInstance(analyticsWrapper.context).setUserProperty("notification_received", "True");
        // Epoch seconds kept as a string. Each tracker update parses it back with
        // Integer.parseInt, which works while the value stays below Integer.MAX_VALUE
        // (2147483647).
        timestampSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        notificationStore = new NotificationPreparer(context);
        videoHelper = new TaleemDatabaseHelper(context);
        eventTracker = new NotificationDatabase(context);

        // getNextNotification() is called again for every field. When it returns null, nothing is
        // logged, stored or posted.
        if (notificationStore.getNextNotification() != null) {

            AppUtils.logWithId("onReceive ID :", notificationStore.getNextNotification().id,"AlarmReceiver");
            notificationId = notificationStore.getNextNotification().id;
            AppUtils.logWithId("onReceive ID :", notificationId,"AlarmReceiver");
            keyword = notificationStore.getNextNotification().keyword;
            AppUtils.appendAndLog(AppUtils.newBuilder("onReceive keyword :"), keyword,"AlarmReceiver");
            notiType = notificationStore.getNextNotification().notificationType;
            AppUtils.appendAndLog(AppUtils.newBuilder("notiType :"), notiType,"AlarmReceiver");

            // Log that the notification was generated
            String trigger = notificationStore.getNextNotification().notificationType;
            String styleType = notificationStore.getNextNotification().styleType;
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(analyticsWrapper.context);
            // Here notification_time is the current epoch-seconds string, whereas the dismissal
            // event sends the stored delivery_time as an int.
            Bundle bundle = AppUtils.bundleOf("notification_time", timestampSeconds, "notification_text", "notification generated");
            bundle.putString("notification_trigger", trigger);
            // notification_trigger carries notificationType and notification_type carries
            // styleType, the same mapping the dismissal event uses.
            bundle.putString("notification_type", styleType);
            bundle.putString("notification_id", uniqueId);
            analytics.logEvent("notification_generated", bundle);
            // The same bundle goes to Facebook's AppEventsLogger under the same event name.
            AppEventsLogger.newLogger(analyticsWrapper.context).logEvent("notification_generated", bundle);

            // Four exact, case-sensitive type strings are handled. Each branch saves delivery
            // metadata to mPrefs, marks the tracker record as Received with timestamps, and
            // chooses notificationText and targetIntent.
            if (notiType.equals("VideosIncomplete")) {


                // delivery_time and the keys below are read back by NotificationDismissedReceiver.
                // The notification_text written here is overwritten with the final text after the
                // branch.
                mPrefsEditor.putInt("delivery_time", notificationStore.getNextNotification().deliveredTimestamp);
                mPrefsEditor.putString("notification_text", notificationText);
                mPrefsEditor.putString("notification_type", notificationStore.getNextNotification().notificationType);
                mPrefsEditor.putString("notification_styletype", notificationStore.getNextNotification().styleType);
                mPrefsEditor.putString("notification_uid", uniqueId);
                // A topic of "No_Next" means no lesson was found for the keyword. The notification
                // then opens MainActivity with a generic message instead of a specific video.
                String topic = videoHelper.getVideoName(keyword);

String subtopicurdu=videoHelper.getSubtopicUrdu(keyword);
                                                if (topic.equals("No_Next")) {
                    targetIntent = new Intent(context, MainActivity.class);
                    notificationText = "Continue watching video  or try the test?";

                } else {
                    notificationText = "Continue watching , " + topic + " , or try the test?";

                    targetIntent = new Intent(context, VideoActivity.class);
                    targetIntent.putExtra("Source", "Notification");
                    // Concatenating with "" always yields a String extra, so a null keyword or
                    // topic becomes the text "null".
                    targetIntent.putExtra("Path", "" + keyword);
                    targetIntent.putExtra("topic", "" + topic);
                    targetIntent.putExtra("TitleName", "" + topic);
                    targetIntent.putExtra("TitleNameUrdu", "" + subtopicurdu);
                }

                eventTracker.updateStringField(notificationId, "Received", "True");
                // ActionPerformedTimestamp and ReceivedTimestamp both get the same receipt time
                // here.
                eventTracker.updateIntField(notificationId, "ActionPerformedTimestamp", Integer.parseInt(timestampSeconds));
                eventTracker.updateIntField(notificationId, "ReceivedTimestamp", Integer.parseInt(timestampSeconds));
                mPrefsEditor.apply();

            } else if (notiType.equals("VideosNext")) {

                mPrefsEditor.putInt("delivery_time", notificationStore.getNextNotification().deliveredTimestamp);
                mPrefsEditor.putString("notification_text", notificationText);
                mPrefsEditor.putString("notification_type", notificationStore.getNextNotification().notificationType);
                mPrefsEditor.putString("notification_styletype", notificationStore.getNextNotification().styleType);
                mPrefsEditor.putString("notification_uid", uniqueId);
                AppUtils.appendAndLog(new StringBuilder().append("keyword :") , keyword,"VideosNext");
                String topic = videoHelper.getVideoName(keyword);
                eventTracker.updateStringField(notificationId, "Received", "True");
                eventTracker.updateIntField(notificationId, "ReceivedTimestamp", Integer.parseInt(timestampSeconds));
                eventTracker.updateStringField(notificationId, "Received", "True");
                eventTracker.updateIntField(notificationId, "ReceivedTimestamp", Integer.parseInt(timestampSeconds));
                eventTracker.updateIntField(notificationId, "ActionPerformedTimestamp", Integer.parseInt(timestampSeconds));
                // With No_Next the user goes to MainActivity. Otherwise TestActivity opens with
                // the keyword as its InteractiveId.
                if (topic.equals("No_Next")) {
                    targetIntent = new Intent(context, MainActivity.class);
                    notificationText = "Test yourself to see how much you learned.";

                } else {

                    notificationText = "Test yourself to see how much you learned from  " + topic;
                    targetIntent = new Intent(context, TestActivity.class);
                    targetIntent.putExtra("Source", "Notification");
                    targetIntent.putExtra("InteractiveId", "" + keyword);

                }

                mPrefsEditor.apply();
            } else if (notiType.equals("TestIncomplete")) {

                mPrefsEditor.putInt("delivery_time", notificationStore.getNextNotification().deliveredTimestamp);
                mPrefsEditor.putString("notification_text", notificationText);
                mPrefsEditor.putString("notification_type", notificationStore.getNextNotification().notificationType);
                mPrefsEditor.putString("notification_styletype", notificationStore.getNextNotification().styleType);
                mPrefsEditor.putString("notification_uid", uniqueId);
                AppUtils.appendAndLog(new StringBuilder().append("") , keyword,"TestIncomplete");
                // As in VideosNext, the topic only chooses the text and the screen. On a match the
                // keyword goes to TestActivity as its InteractiveId.
                String topic = videoHelper.getVideoName(keyword);

                AppUtils.appendAndLog(AppUtils.newBuilder("") , keyword,"TestIncomplete");

                eventTracker.updateStringField(notificationId, "Received", "True");
                eventTracker.updateIntField(notificationId, "ReceivedTimestamp", Integer.parseInt(timestampSeconds));
                eventTracker.updateIntField(notificationId, "ActionPerformedTimestamp", Integer.parseInt(timestampSeconds));

                if (topic.equals("No_Next")) {
                    targetIntent = new Intent(context, MainActivity.class);
                    notificationText = "You're on the right track! Finish testing ?";


                } else {
                    notificationText = "You're on the right track! Finish testing " + topic + " ?";
                    targetIntent = new Intent(context, TestActivity.class);
                    targetIntent.putExtra("Source", "Notification");
                    targetIntent.putExtra("InteractiveId", "" + keyword);
                }


                mPrefsEditor.apply();

            } else if (notiType.equals("TestNext")) {
                mPrefsEditor.putInt("delivery_time", notificationStore.getNextNotification().deliveredTimestamp);
                mPrefsEditor.putString("notification_text", notificationText);
                mPrefsEditor.putString("notification_type", notificationStore.getNextNotification().notificationType);
                mPrefsEditor.putString("notification_styletype", notificationStore.getNextNotification().styleType);
                mPrefsEditor.putString("notification_uid", uniqueId);
                AppUtils.appendAndLog(new StringBuilder().append("") , keyword,"testNext");
                String topic = videoHelper.getVideoName(keyword);
                String subtopicurdu=videoHelper.getSubtopicUrdu(keyword);
                // For TestNext the text is fixed and never contains the topic. Only the target
                // screen depends on whether a topic was found.
                notificationText = " The harder you try, the better you get! Ready to watch your next lesson?";

                eventTracker.updateStringField(notificationId, "Received", "True");
                eventTracker.updateIntField(notificationId, "ReceivedTimestamp", Integer.parseInt(timestampSeconds));
                eventTracker.updateIntField(notificationId, "ActionPerformedTimestamp", Integer.parseInt(timestampSeconds));

                if (topic.equals("No_Next")) {
                    targetIntent = new Intent(context, MainActivity.class);

                } else {
                    targetIntent = new Intent(context, VideoActivity.class);
                    targetIntent.putExtra("Source", "Notification");
                    targetIntent.putExtra("Path", "" + keyword);
                    targetIntent.putExtra("topic", "" + topic);
                    targetIntent.putExtra("TitleName", "" + topic);
                    targetIntent.putExtra("TitleNameUrdu", "" + subtopicurdu);

                }


                mPrefsEditor.apply();

            }

            // Save the final notification text for the dismissal event
            mPrefsEditor.putString("notification_text", notificationText);
            mPrefsEditor.apply();


            // Default preferences, a different file from mPrefs. WeeklyBootReceiver reads
            // nextNotifyTime from here.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Objects.requireNonNull(context)).edit();
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);


            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and
            // removes the activities above it, instead of stacking a new copy.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the
            // same activity and replaces its extras with this call's. A tap therefore carries the
            // latest keyword and topic.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Channels exist only from Android O on. Creating the "default" channel again on every
            // alarm keeps the user's settings for it and only refreshes its name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String notificationChannelId = "default";
                String channelName = "Daily Notification";
                String channelDescription = "Daily Notification";
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(channelDescription);
                if (mNotificationManager != null)
                    mNotificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder streamNotification = new NotificationCompat.Builder(context, "default");
            streamNotification.setAutoCancel(true);
            streamNotification.setDefaults(Notification.DEFAULT_ALL);
            streamNotification.setWhen(System.currentTimeMillis());
            streamNotification.setSmallIcon(R.mipmap.ic_launcher);
            streamNotification.setStyle(new NotificationCompat.BigTextStyle());
            streamNotification.setTicker("{Time to watch some cool stuff!}");
            // The message is shown as the title, and the body is always the fixed text "INFO".
            streamNotification.setContentTitle(notificationText);
            streamNotification.setContentText("INFO");
            Intent notiDimissIntent = new Intent(context, NotificationDismissedReceiver.class);
            // The delete intent uses request code 1 and has no extras. The dismissal receiver
            // learns what was shown only from the preferences written above, so they must be saved
            // before the notification can be swiped away.
            PendingIntent pendingNotiDimissIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1, notiDimissIntent, PendingIntent.FLAG_IMMUTABLE);
            streamNotification.setDeleteIntent(pendingNotiDimissIntent);

            streamNotification.setContentIntent(pendingIntent);

            if (mNotificationManager != null) {
                // Notification id 1 is also used by WeeklyAlarmReceiver, so each post replaces
                // whichever of the two is still showing.
                mNotificationManager.notify(1, streamNotification.build());
                // Remember when the next daily notification is due
                Calendar calendarNext = Calendar.getInstance();
                // The time is one day from the moment of posting, not from the preferred hour. A
                // post at about 07:15 stores about 07:15 the next day.
                calendarNext.add(Calendar.DAY_OF_MONTH, 1);
                // nextNotifyTime is written only when a notification was actually posted.
                editor.putLong("nextNotifyTime", calendarNext.getTimeInMillis());
                editor.apply();

            }

        }
    }
}
