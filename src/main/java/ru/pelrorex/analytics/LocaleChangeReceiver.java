/*
 * On each locale-change broadcast, reports the device's current language code to analytics as the
 * LOCALE property.
 */
package ru.pelrorex.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.pelrorex.SportsApplication;

public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the application context to be a SportsApplication.
        Analytics analytics = ((SportsApplication) context.getApplicationContext()).component().getAnalytics();
        analytics.trackProperty(Property.LOCALE, context.getResources().getConfiguration().locale.getLanguage());
    }
}
