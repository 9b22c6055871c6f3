package com.selvelio.taleemabadgrade6.firebaseNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import b.h.e.g_2;
import b.h.e.h_2;

import c.e.b.v.b_2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void a(String s)
    {
        super.a(s);

        String fcmToken = FirebaseInstanceId.n().c();
        Log.wtf("-fcm_","FCM Token : " + fcmToken);
    }

    @Override
    public void a(b_2 remoteMessage)
    {
        Log.wtf("-fcm_","data : " + remoteMessage.h());


        String title = remoteMessage.i().a ;
        String message = remoteMessage.i().b ;
        String data_path = remoteMessage.h().get("TestUID");
        String data_subject = remoteMessage.h().get("TestSubject");
        String data_grade = remoteMessage.h().get("TestGrade");

        Log.wtf("-fcm_","data path : " + data_path);
        Log.wtf("-fcm_","data subject : " + data_subject);
        Log.wtf("-fcm_","data grade : " + data_grade);
        Log.wtf("-fcm_","data title : " + title);
        Log.wtf("-fcm_","data message : " + message);

        // The "" + prefix turns a missing value into the text "null", so the arguments are never
        // null.
        showTestNotification("" + title,"" + message,"" + data_path,"" + data_subject,"" + data_grade);
    }
    public void showTestNotification( String title, String message,String testUID,String testSubject,String testGrade) {

        Intent myIntent = new Intent(this, TestActivity.class);
        myIntent.putExtra("Source", "FirebaseNotification");
        myIntent.putExtra("InteractiveId", "" + testUID);
        myIntent.putExtra("testSubject", "" + testSubject);
        myIntent.putExtra("testGrade", "" + testGrade);
        // An existing TestActivity already on top is reused and gets these extras instead of a new
        // copy being stacked.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent. A tap on an older notification opens with the latest message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "default";

        // Channels exist only from API 26. Creating one with an id that already exists adds no
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Test Notification", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("Test Notification");

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        h_2 builder = new h_2(this, NOTIFICATION_CHANNEL_ID);
        builder.a(true);
        builder.a(Color.WHITE);
        Notification notification = builder.O;
        notification.when = System.currentTimeMillis();


        notification.icon = R.mipmap.ic_launcher;
        builder.a(new g_2());
        builder.b(title);

        builder.a(message);
        builder.f = pendingIntent;

        if (notificationManager != null) {
            // Fixed id 1 means each new message replaces the previous notification instead of
            // adding another.
            notificationManager.notify(1, builder.a());
        }

    }



}
