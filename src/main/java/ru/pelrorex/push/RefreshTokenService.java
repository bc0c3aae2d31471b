/*
 * Called by the Instance ID framework when the token changes or its data is lost, and only asks
 * the application's PushManager to redo registration and restart sync.
 */
package ru.pelrorex.push;

import com.google.android.gms.iid.InstanceIDListenerService;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.ui.util.Logger;

/**
 * При изменении токена, или при исчезновении данных
 */

public class RefreshTokenService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Logger.debug(this, "Push token updated, will repeat registration.");
        SportsApplication app = (SportsApplication) getApplication();
        app.component().getPushManager().registerAndStartSync();
    }

}
