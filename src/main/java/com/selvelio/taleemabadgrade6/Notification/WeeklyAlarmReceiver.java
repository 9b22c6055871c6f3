/*
 * Posts the weekly reminder that points to the parent portal, on the alarm scheduled by
 * WeeklyBootReceiver. On each broadcast it builds a notification on the shared "default" channel.
 * A tap opens MainActivity with NotiClick set, and a swipe-away reaches
 * NotificationDismissedReceiver. After posting it sets two Firebase user properties and moves
 * nextNotifyTime in the default preferences one day ahead.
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
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.quiz.analytics.tracker.AppEventLogger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class WeeklyAlarmReceiver extends BroadcastReceiver {
    public String message;
    public SharedPreferences prefs;
    public AppEventLogger analyticsWrapper;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.wtf("WeeklyAlarmReceiver","on recieve");
        prefs = context.getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefs.edit();
        prefs.getString("UniqueId", "");
        analyticsWrapper = new AppEventLogger(context);
        String timestampSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        // The weekly message is fixed and does not depend on any stored progress.
        message=" Use the parent portal to track your progress.";
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Objects.requireNonNull(context)).edit();
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        Intent startIntent = new Intent(context, MainActivity.class);
        // MainActivity receives NotiClick=true here. The daily notification's MainActivity
        // fallback sends no such extra.
        startIntent.putExtra("NotiClick",true);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses the same request code 0 as AlarmReceiver. Matching ignores extras, so for a
        // MainActivity target FLAG_UPDATE_CURRENT replaces the extras of that shared PendingIntent
        // with NotiClick.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Registers the same "default" channel as the daily notification, so both share one set of
        // user channel settings.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
        // As in the daily notification, the message is the title and the body is the fixed text
        // "INFO".
        streamNotification.setContentTitle(message);
        streamNotification.setContentText("INFO");


        //Listen dismis action
        Intent notiDimissIntent = new Intent(context, NotificationDismissedReceiver.class);
        // Nothing is written to the preferences here. Dismissing this notification therefore
        // reports the delivery time, text and type stored by the last daily notification.
        PendingIntent pendingNotiDimissIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1, notiDimissIntent, PendingIntent.FLAG_IMMUTABLE);
        streamNotification.setDeleteIntent(pendingNotiDimissIntent);

        streamNotification.setContentIntent(pendingIntent);

        if (mNotificationManager != null) {
            // Id 1 is shared with AlarmReceiver, so this post replaces a daily notification that
            // is still showing.
            mNotificationManager.notify(1, streamNotification.build());

            // Both user properties are set only when a notification manager was available and the
            // notification was posted.
            FirebaseAnalytics.getInstance(analyticsWrapper.context).setUserProperty ( "notification_received", "True" );
            FirebaseAnalytics.getInstance(analyticsWrapper.context).setUserProperty ( "weekly_noti_recieved", "True" );

            // Remember when the next notification is due
            Calendar calendarNext = Calendar.getInstance();
            // Writes the same nextNotifyTime key as the daily alarm; WeeklyBootReceiver reads it.
            calendarNext.add(Calendar.DAY_OF_MONTH, 1);

            // A post on Saturday at 18:00 stores Sunday 18:00. WeeklyBootReceiver compares its
            // next Saturday slot against this value and delays the slot by an hour when the slot
            // falls after it.
            editor.putLong("nextNotifyTime", calendarNext.getTimeInMillis());
            editor.apply();

        }


    }
}
