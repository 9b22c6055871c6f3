/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a local notification that opens
 * TestActivity. onMessageReceived takes the title and body from the notification payload and three
 * test fields from the data map. showTestNotification packs those fields into intent extras and
 * wraps the intent in an immutable PendingIntent. It then makes sure a "default" channel exists on
 * Android O and later and posts the notification. onNewToken only logs the current registration
 * token.
 */
package com.selvelio.taleemabadgrade6.firebaseNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(String s)
    {
        super.onNewToken(s);

        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        Log.wtf("-fcm_","FCM Token : " + fcmToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.wtf("-fcm_","data : " + remoteMessage.getData());


        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification block, so title and body stay null and reach
        // the notification as the text "null" after the string concatenation below. The same goes
        // for any missing data key.
        String title = notification != null ? notification.getTitle() : null;
        String message = notification != null ? notification.getBody() : null;
        String data_path = remoteMessage.getData().get("TestUID");
        String data_subject = remoteMessage.getData().get("TestSubject");
        String data_grade = remoteMessage.getData().get("TestGrade");

        Log.wtf("-fcm_","data path : " + data_path);
        Log.wtf("-fcm_","data subject : " + data_subject);
        Log.wtf("-fcm_","data grade : " + data_grade);
        Log.wtf("-fcm_","data title : " + title);
        Log.wtf("-fcm_","data message : " + message);

        showTestNotification("" + title,"" + message,"" + data_path,"" + data_subject,"" + data_grade);
    }
    public void showTestNotification( String title, String message,String testUID,String testSubject,String testGrade) {

        Intent myIntent = new Intent(this, TestActivity.class);
        myIntent.putExtra("Source", "FirebaseNotification");
        myIntent.putExtra("InteractiveId", "" + testUID);
        myIntent.putExtra("testSubject", "" + testSubject);
        myIntent.putExtra("testGrade", "" + testGrade);
        // With both flags, an existing TestActivity on top of the task gets the new extras through
        // onNewIntent instead of a second instance, and any activities above it in the stack are
        // cleared.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its extras are
        // replaced by the latest message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "default";

        // Channels exist only from Android O. Creating a channel that already exists with this id
        // does not duplicate it, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Test Notification", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("Test Notification");

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());


        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setContentTitle(title);

        builder.setContentText(message);
        builder.setContentIntent(pendingIntent);

        if (notificationManager != null) {
            // The fixed id 1 makes each new notification replace the one already shown instead of
            // stacking.
            notificationManager.notify(1, builder.build());
        }

    }



}
