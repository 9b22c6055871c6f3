package com.selvelio.taleemabadgrade6.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Objects;

/**
 * Re-registers the daily alarm when the device restarts, because alarms set with AlarmManager do
 * not survive a reboot.
 */
public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.wtf("AlarmBootReceiver", "on recieve");

        // Objects.equals tolerates a null action. Any action other than boot completion leaves
        // this receiver doing nothing beyond the log line.
        if (Objects.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            Intent intent1 = new Intent(context, AlarmReceiver.class);
            // Uses request code 0 and only the immutable flag, so this matches any earlier broadcast
            // PendingIntent for AlarmReceiver with the same code.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            // Daily notification time, 7:15 by default
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int hour = sharedPrefs.getInt("dailyNotificationHour", 7);
            int min = sharedPrefs.getInt("dailyNotificationMin", 15);
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            calendar.set(Calendar.MINUTE,min);
            calendar.set(Calendar.SECOND, 1);

            // Move to tomorrow when today's scheduled time has already passed
            if(calendar.before(Calendar.getInstance()))
            {
                calendar.add(Calendar.DATE, 1);
            }

            if (alarmManager != null) {
                // The repeat interval is one day.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }

}
