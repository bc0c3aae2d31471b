/*
 * Downloads a list of apps from a fixed JSON URL and turns it into list items: standalone apps
 * first, then one group item per group that keeps at least one app. Apps with no link, or whose
 * bundle id is this app's own package, are dropped. Results use the nested Event type.
 */
package ru.pelrorex.task.common;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.OurApps;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.apps.AppGroupItem;
import ru.pelrorex.ui.items.apps.AppItem;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.exceptions.NetworkException;
import ru.pelrorex.util.text.StringUtils;

public class LoadOurAppsTask extends TaskBase<List<Item>> {

    private SportsApi api;
    private AppPreferences preferences;

    @Inject
    public LoadOurAppsTask(SportsApi api, AppPreferences preferences) {
        this.api = api;
        this.preferences = preferences;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {

        String domain = "http://apps.example";
        String language = "ua";
        String url = String.format("%1$s/s5o/docs/desktop/apps/data/%2$s/apps.json", domain, language);
        Call<OurApps> call = api.getOurApps(url);
        Response<OurApps> response = call.execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("Failed to load our apps. Server sent status code " + response.code());
        }
        OurApps ourApps = response.body();
        return constructItems(ourApps);
    }

    private List<Item> constructItems(OurApps ourApps) {

        // Capacity is one slot per possible item, main apps plus groups; it is only a sizing hint.
        List<Item> result = new ArrayList<>(ourApps.getMain().size() + ourApps.getGroups().size());

        for (OurApps.App app : ourApps.getMain()) {
            if (shouldSkip(app)) {
                continue;
            }
            result.add(new AppItem(app));
        }

        for (OurApps.AppGroup group : ourApps.getGroups()) {
            List<AppItem> apps = new ArrayList<>(group.getApps().size());
            for (OurApps.App app : group.getApps()) {
                if (shouldSkip(app)) {
                    continue;
                }
                apps.add(new AppItem(app));
            }

            // A group whose apps were all skipped is left out instead of appearing empty.
            if (CollectionUtils.notEmpty(apps)) {
                result.add(new AppGroupItem(group, apps));
            }
        }

        return result;
    }

    private boolean shouldSkip(OurApps.App app) {
        // && binds tighter than ||, so an app is skipped when its link is empty, or when it has a
        // bundle id equal to "com.tribuna.ua"; an app with a link and no bundle id is kept.
        return  StringUtils.isEmpty(app.getLink()) || StringUtils.notEmpty(app.getBundleId()) && app.getBundleId().equals("com.tribuna.ua");
    }

    public static class Event extends BaseEvent<List<Item>> {}
}
