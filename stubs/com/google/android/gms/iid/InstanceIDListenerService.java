// Stand-in for Google's InstanceIDListenerService (push service, not served): a Service that calls onTokenRefresh
// when it is started (action com.google.android.gms.iid.InstanceID).
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, whatever the intent; the real service calls it only when a refresh
        // is due.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
