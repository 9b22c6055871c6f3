/*
 * Stand-in for Firebase Messaging's FirebaseMessagingService (no served package brings Firebase
 * Messaging here). A push message arrives as a start of the service with the
 * com.google.firebase.MESSAGING_EVENT action, its contents in the extras; the service hands it
 * to onMessageReceived as a RemoteMessage. Nothing connects to a messaging server.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras() == null ? new Bundle() : intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
