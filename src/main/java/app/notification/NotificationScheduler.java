/*
 * Registers repeating alarms that broadcast to AlarmReceiver once a day and to WeeklyAlarmReceiver
 * once a week, then enables the matching boot receiver component. Both methods follow the same
 * steps: build the target time, push it forward one period if it has passed, set the repeating
 * alarm, add an exact first alarm on API 23 and above, and enable the receiver. Calling a method
 * again with the same intent and request code replaces the earlier alarm rather than adding one.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selvelio.taleemabadgrade6.Notification.AlarmBootReceiver;
import com.selvelio.taleemabadgrade6.Notification.AlarmReceiver;
import com.selvelio.taleemabadgrade6.Notification.WeeklyAlarmReceiver;
import com.selvelio.taleemabadgrade6.Notification.WeeklyBootReceiver;

import java.util.Calendar;

public class NotificationScheduler {

    public static void scheduleDaily(Context context) {
        Log.wtf("NotificationHelper", "setNotification");

        PreferenceManager.getDefaultSharedPreferences(context);
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, AlarmBootReceiver.class);


        PendingIntent alarmIntent;
        AlarmManager alarmMgr;

        // minute is used as the SECOND field, so the daily target is 12:59:01 local time.
        int minute = 1;

        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, minute);

        // If 12:59:01 has already passed today the target moves to tomorrow, so a call at 15:00
        // targets 12:59:01 the next day.
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);


        if (alarmMgr != null) {
            // On API 23 and above the repeating series starts one day after the target, and the
            // exact alarm below covers the target itself; below API 23 the repeating alarm fires
            // at the target.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, Build.VERSION.SDK_INT >= 23
                            ? calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY : calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarmIntent);

            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 1 makes this a separate PendingIntent from the one with request
                // code 0, so it does not replace the repeating alarm.
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE));
            }
        }

        // enable BootReceiver
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


    }

    public static void scheduleWeekly(Context context) {
        Log.wtf("WeeklyNotificationHelper", "setNotification");

        PreferenceManager.getDefaultSharedPreferences(context);

        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, WeeklyBootReceiver.class);

        PendingIntent alarmIntent;
        AlarmManager alarmMgr;

        int minute = 1;

        Intent intent = new Intent(context, WeeklyAlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        // Targets 18:01:01 local time on Saturday of the current week.
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, minute);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        // A Saturday time that has already passed this week moves to the next Saturday.
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 7);


        if (alarmMgr != null) {
            // Mirrors scheduleDaily with a seven-day interval: on API 23 and above the series
            // starts one week after the target, and the exact alarm below covers the target
            // itself.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, Build.VERSION.SDK_INT >= 23
                            ? calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7 : calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY * 7, alarmIntent);

            if (Build.VERSION.SDK_INT >= 23) {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE));
            }
        }

        // enable BootReceiver
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


    }
}
