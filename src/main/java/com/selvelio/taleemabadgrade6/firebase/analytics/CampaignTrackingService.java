/*
 * A bare service with no work of its own; onBind returns null, so a bindService call gets no
 * binder from it.
 */
package com.selvelio.taleemabadgrade6.firebase.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CampaignTrackingService extends Service {
    public CampaignTrackingService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
