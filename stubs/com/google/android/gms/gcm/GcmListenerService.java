// Stand-in for Google Cloud Messaging's GcmListenerService (push service, not served): a Service that hands each
// delivered message intent (com.google.android.c2dm.intent.RECEIVE) to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public abstract void onMessageReceived(String from, android.os.Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any intent is handed on whatever its action, on the main thread; the real service works
        // off it.
        if (intent != null) onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
