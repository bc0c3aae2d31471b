/*
 * Application entry point that, at process start, sets up crash reporting, social SDKs, the DBFlow
 * database, analytics and ad settings. It then builds the Dagger app component that the rest of
 * the app reaches through component(). The device's Android ID is read once and shared by the
 * Crashlytics keys and AppModule. One step depends on order: initPreferences reads push
 * preferences from the component, so it must run after the component is built. The drawer image
 * loader is installed globally, so drawer avatars load through Glide as circular bitmaps.
 */
package ru.pelrorex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.appodeal.ads.Appodeal;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tribuna.ua.R;
import com.vk.sdk.VKSdk;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.fabric.sdk.android.Fabric;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.di.components.DaggerAppComponent;
import ru.pelrorex.di.modules.AppModule;
import ru.pelrorex.util.Typefaces;

public class SportsApplication extends MultiDexApplication {
    /**
     * This is set only in onCreate, so component() returns null before then.
     */
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The ID is read once and passed to both Crashlytics and AppModule, so both see the same
        // identifier.
        String androidId = getAndroidId(this);

        initCrashlytics(androidId);
        FacebookSdk.sdkInitialize(this);
        // This must run before any DBFlow model access elsewhere in the app.
        FlowManager.init(new FlowConfig.Builder(this).build());
        VKSdk.initialize(this);

        YandexMetricaConfig metricaConfig = YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").setLogEnabled().build();
        YandexMetrica.activate(this, metricaConfig);
        YandexMetrica.enableActivityAutoTracking(this);

        // APPODEAL
        Appodeal.setAutoCacheNativeIcons(false);
        Appodeal.setAutoCacheNativeMedia(false);
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.setLogging(true);

        // The component is built after the SDK setup above and before initPreferences, which is
        // its first user here.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this, androidId))
                .build();

        Typefaces.init(this);
        initDrawer();

        initPreferences();
    }

    /**
     * This is the dependency graph accessor; it returns null if called before onCreate has run.
     */
    public AppComponent component() {
        return appComponent;
    }

    private void initCrashlytics(String androidId) {
        // Fabric is started with Crashlytics before the keys are set, so the device details are
        // attached to later crash reports.
        Fabric.with(this, new Crashlytics.Builder()
                .build());
        Crashlytics.setString("PLATFORM_VERSION", android.os.Build.VERSION.RELEASE);
        Crashlytics.setString("MANUFACTORER", android.os.Build.MANUFACTURER);
        Crashlytics.setString("ANDROID_ID", androidId);
        Crashlytics.setString("MODEL", android.os.Build.MODEL);
    }

    private void initPreferences() {
        appComponent.getPushPreferences().initDefaults();
    }

    /**
     * Installs a process-wide loader for the navigation drawer. set loads the URI through Glide
     * with the default avatar as placeholder, cancel clears a pending Glide request for the view,
     * and placeholder supplies the avatar only for the drawer_profile_icon tag.
     */
    private void initDrawer() {
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(final ImageView imageView, Uri uri, Drawable placeholder) {
                final Context ctx = imageView.getContext();
                Glide.with(ctx)
                        .load(uri)
                        .asBitmap()
                        .asIs()
                        .placeholder(R.drawable.ic_avatar_default)
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wraps the decoded bitmap in a drawable that clips to a circle,
                                // so avatars show round whatever the source shape.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }


            @Override
            public void cancel(ImageView imageView) {
                // Stops any in-flight load for this view, so a reused ImageView does not later
                // receive an image meant for an earlier URI.
                Glide.clear(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                // Any other tag falls back to the library default; tag must not be null, since
                // equals is called on it.
                return tag.equals("drawer_profile_icon")
                        ? ContextCompat.getDrawable(ctx, R.drawable.ic_avatar_default)
                        : super.placeholder(ctx, tag);
            }
        });
    }

    /**
     * Reads the per-device ANDROID_ID string from secure settings.
     */
    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
