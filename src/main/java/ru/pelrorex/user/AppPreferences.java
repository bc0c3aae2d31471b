/*
 * Wraps the default SharedPreferences for app-wide settings through a PreferencesAdapter. The
 * constructor assigns a persistent user group on first use and caches the vip and subscription
 * flags in fields. The setters for those flags update both the field and storage. Text sizes come
 * from the keys in TextSizeKind, with a resource default. Values written through getAdapter bypass
 * the cached fields, so isVip and hasSubscription would not see them.
 */
package ru.pelrorex.user;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.tribuna.ua.R;

import java.util.Random;

import javax.inject.Inject;

import ru.pelrorex.util.text.TextUtils;

public class AppPreferences {

    /**
     * These keys are stored under TextUtils.md5 of fixed names, while others such as "vip_account"
     * are stored plainly. Changing an input string orphans the stored value.
     */
    private static final String KEY_USER_GROUP_ID = TextUtils.md5("user_group");
    private static final String KEY_TEST_SERVER = TextUtils.md5("key_test_server");
    private static final String KEY_SUBSCRIPTION_NO_ADS = TextUtils.md5("subscription_no_ads");
    private static final String KEY_SUBSCRIPTION_CHECK_TIME = TextUtils.md5("subscription_check_time");

    private PreferencesAdapter adapter;
    private boolean isVip;
    private boolean hasSubscription;
    private Resources resources;

    @Inject
    public AppPreferences(Context context) {
        adapter = new PreferencesAdapter(PreferenceManager.getDefaultSharedPreferences(context));

        // A group is assigned only when none is stored. nextInt(2) gives 0 or 1, so the group is 1
        // or 2, and it stays the same across later instances.
        if (adapter.get(KEY_USER_GROUP_ID, -1) < 0) {
            int userGroup = new Random(System.currentTimeMillis()).nextInt(2) + 1;
            adapter.put(KEY_USER_GROUP_ID, userGroup);
        }

        isVip = adapter.get("vip_account", false);

        hasSubscription = adapter.get(KEY_SUBSCRIPTION_NO_ADS, false);

        resources = context.getResources();
    }

    public int getAppVersion() {
        return adapter.get("app_version_code", -1);
    }

    public void setAppVersion(int appVersion) {
        adapter.put("app_version_code", appVersion);
    }

    /**
     * The default of 1 applies only if the value is missing, which the constructor prevents after
     * first use.
     */
    public int getUserGroupId() {
        return adapter.get(KEY_USER_GROUP_ID, 1);
    }

    public void setVip(boolean vip) {
        isVip = vip;
        adapter.put("vip_account", vip);
    }

    public boolean isVip() {
        return isVip;
    }

    public PreferencesAdapter getAdapter() {
        return adapter;
    }

    /**
     * This returns 0 until setHasSubscription has been called at least once.
     */
    public long getSubscriptionCheckTime() {
        return adapter.get(KEY_SUBSCRIPTION_CHECK_TIME, 0L);
    }

    public void enableTestServer(boolean enable) {
        adapter.put(KEY_TEST_SERVER, enable);
    }

    public boolean isTestServerEnabled() {
        return adapter.get(KEY_TEST_SERVER, false);
    }

    public boolean getShowImages() {
        return adapter.get("show_images", true);
    }

    public boolean getShowImagesOnlyWiFi() {
        return adapter.get("show_images_only_wifi", false);
    }

    public boolean hasSubscription() {
        return hasSubscription;
    }

    public void setHasSubscription(boolean hasSubscription) {
        this.hasSubscription = hasSubscription;
        adapter.put(KEY_SUBSCRIPTION_NO_ADS, hasSubscription);
        // The check time is refreshed on every call, whether the flag is set true or false.
        adapter.put(KEY_SUBSCRIPTION_CHECK_TIME, System.currentTimeMillis());
    }

    public void set(String key, int value) {
        adapter.put(key, value);
    }

    /**
     * kind must not be null, because switching on a null enum throws NullPointerException. Each
     * case reads that kind's own preferenceKey, and an unset key yields default_text_size.
     */
    public int getTextSize(TextSizeKind kind) {
        int defaultSize = resources.getInteger(R.integer.default_text_size);

        switch (kind) {
            case TITLE:
                defaultSize = adapter.get(TextSizeKind.TITLE.preferenceKey, defaultSize);
                break;
            case CONTENT:
                defaultSize = adapter.get(TextSizeKind.CONTENT.preferenceKey, defaultSize);
                break;
            case COMMENTS:
                defaultSize = adapter.get(TextSizeKind.COMMENTS.preferenceKey, defaultSize);
                break;
        }

        return defaultSize;
    }

}
