/*
 * Lists other apps, taken either from an AppGroupItem in the arguments or from LoadOurAppsTask,
 * and sends taps on groups, apps and app links to their screens. With a group argument the items
 * are used at once, and nothing is loaded or subscribed. Otherwise onCreate registers the
 * subscriber and starts the load before any view exists. The result is kept in items, so
 * onCreateView, whenever it runs, shows either the list or the spinner. A failed load shows the
 * retry view, whose action calls load again.
 */
package ru.pelrorex.ui.fragments.preferences;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.model.OurApps;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.task.common.LoadOurAppsTask;
import ru.pelrorex.ui.activities.preferences.OurAppsActivity;
import ru.pelrorex.ui.adapter.OurAppsAdapter;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.apps.AppGroupItem;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.util.IntentUtils;

/**
 * The maker's other apps: the apps of the group in extra_group, or without it the list loaded from
 * the site, whose groups open in a screen of their own.
 */
public class OurAppsFragment extends BaseFragment {
    @Inject protected Provider<LoadOurAppsTask> loadOurAppsTasks;

    private OurAppsAdapter adapter;
    private List<? extends Item> items;
    /**
     * Token of the latest load; after a retry, a late event from the earlier run still carries the
     * old token and is dropped.
     */
    private int loadToken;
    private RecyclerView list;
    private ProgressView progress;
    private ZeroDataView zeroData;

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(LoadOurAppsTask.Event event) {
            if (event.getToken() == loadToken) {
                if (event.isError()) {
                    // The view fields stay null until onCreateView, so the error state is drawn
                    // only when a view exists.
                    if (getView() != null) ViewUtils.showHide(zeroData, list, progress);
                } else {
                    showItems(event.getValue());
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OurAppsAdapter(
                group -> OurAppsActivity.start(getActivity(), group),
                this::openApp,
                app -> IntentUtils.openUrl(getActivity(), app.getLink()));

        // When there are no arguments or no extra, group is null and the list is loaded instead.
        AppGroupItem group = getArguments() != null ? (AppGroupItem) getArguments().getParcelable("extra_group") : null;
        if (group != null) {
            items = group.getAppItems();
        } else {
            eventManager.register(subscriber);
            load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        list = Views.find(v, R.id.list);
        progress = Views.find(v, R.id.progress);
        zeroData = Views.find(v, R.id.zero_data);
        Views.find(v, R.id.swipe_refresh).setEnabled(false);

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        zeroData.setMessage(R.string.error_try_later);
        zeroData.setAction(R.string.action_retry);
        zeroData.setCallback(aVoid -> load());

        // Items are already set when a group was passed, or when the load finished before this
        // view was made.
        if (items != null) {
            adapter.setItems(items);
            ViewUtils.showHide(list, progress, zeroData);
        } else {
            ViewUtils.showHide(progress, list, zeroData);
        }
        return v;
    }

    private void load() {
        // The first call comes from onCreate, before a view exists, so only a retry redraws the
        // spinner here.
        if (getView() != null) ViewUtils.showHide(progress, list, zeroData);
        loadToken = executor.execute(loadOurAppsTasks.get());
    }

    private void showItems(List<? extends Item> items) {
        // Kept so that a view made later shows these items without a new load.
        this.items = items;
        adapter.setItems(items);
        if (getView() != null) ViewUtils.showHide(list, progress, zeroData);
    }

    private void openApp(OurApps.App app) {
        // If an installed app answers for the bundle id, it is opened; otherwise its store page is
        // opened.
        if (IntentUtils.isIntentSafe(getContext(), app.getBundleId())) {
            IntentUtils.openAnotherApp(getActivity(), app.getBundleId());
        } else {
            IntentUtils.openGooglePlay(getContext(), app.getBundleId());
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
