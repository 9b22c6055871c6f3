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
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Re-registers the weekly alarm after the device restarts.
 */
public class WeeklyBootReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.wtf("WeeklyBootReceiver","on recieve");

        if (Objects.equals(intent.getAction(),  "android.intent.action.BOOT_COMPLETED")) {
            Intent intent1 = new Intent(context, WeeklyAlarmReceiver.class);
            PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            calendar.set(Calendar.HOUR_OF_DAY,18);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 1);
            // Moves to Saturday of the current calendar week. That week follows the locale's first
            // day of the week, so the result may already be in the past.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            // If so, move it to Saturday of the following week.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                calendar.add(Calendar.WEEK_OF_YEAR, 1);


            GregorianCalendar calendarNext = new GregorianCalendar();
            // The key is written by both alarm receivers, one day ahead of their last post.
            long nextNotifyTime = sharedPrefs.getLong("nextNotifyTime", Calendar.getInstance().getTimeInMillis());
            calendarNext.setTimeInMillis(nextNotifyTime);

            // Push back by an hour when the scheduled time is past the stored next notification time
            if(calendar.after(calendarNext))
            {
                calendar.add(Calendar.HOUR, 1);
            }
            // The repeat interval is seven days, one week after the first
            // trigger.
            if(alarmManager!=null)
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY * 7, mAlarmSender);
        }
    }
}
