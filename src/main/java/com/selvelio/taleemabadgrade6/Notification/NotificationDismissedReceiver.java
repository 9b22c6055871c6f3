/*
 * Reports a dismissed reminder. When the user swipes away a notification whose delete intent
 * targets this receiver, it reads the delivery time, text, type and style that AlarmReceiver last
 * saved in the app-private preferences. It logs them as a notification_dismissed event to Firebase
 * and Facebook. The broadcast carries no extras, so the event always describes the last stored
 * daily notification, whichever notification was actually dismissed.
 */
package com.selvelio.taleemabadgrade6.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.quiz.analytics.tracker.AppEventLogger;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    public AppEventLogger analyticsWrapper;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.wtf("NotificationDismissedReceiver", "onRecieve");

        analyticsWrapper = new AppEventLogger(context);

        SharedPreferences mPrefs = context.getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        String uniqueId = mPrefs.getString("UniqueId", "");

        // Log that the notification was dismissed
        int deliveryTime = mPrefs.getInt("delivery_time", 0);
        String notificationText = mPrefs.getString("notification_text", "");
        String notificationType = mPrefs.getString("notification_type", "");
        String styleType = mPrefs.getString("notification_styletype", "");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(analyticsWrapper.context);
        Bundle bundle = new Bundle();
        // If nothing was ever stored, the time is 0 and the text, trigger and type fall back to
        // empty strings.
        bundle.putInt("notification_time", deliveryTime);
        bundle.putString("notification_text", notificationText);
        bundle.putString("notification_trigger", notificationType);
        bundle.putString("notification_type", styleType);
        bundle.putString("notification_id", uniqueId);
        analytics.logEvent("notification_dismissed", bundle);
        AppEventsLogger.newLogger(analyticsWrapper.context).logEvent("notification_dismissed", bundle);


    }
}
