/*
 * Loads the squad rows for the team's tag and category with one task and hands them to the
 * adapter. The adapter's callback loads player photos and opens a player's page. Only the event
 * matching the latest token is shown, and an empty result shows the zero view.
 */
package ru.pelrorex.ui.fragments.team;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.tribuna.ua.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.task.team.TeamLineUpFragmentTask;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.adapter.team.TeamLineUpAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.util.CollectionUtils;

/**
 * Squad tab: the trainer, then the players by position; a player opens his page.
 */
public class TeamLineUpFragment extends TeamFragmentBase {
    @Inject protected Provider<TeamLineUpFragmentTask> lineUpTasks;
    @Inject protected ImageLoader imageLoader;

    private TeamLineUpAdapter adapter;
    private int loadTaskToken;

    private final TeamLineUpAdapter.Callback adapterCallback = new TeamLineUpAdapter.Callback() {
        @Override
        public void loadPlayerLogo(String logoUrl, ImageView logoImage) {
            // Photos use the small player size of the shared ImageLoader.
            imageLoader.loadSmallPlayerLogo(logoUrl, logoImage);
        }

        @Override
        public void onPlayerClick(long tagId) {
            // A click can arrive after the fragment has left its activity, when getActivity is
            // null; the click is then ignored.
            Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(PlayerActivity.newIntent(activity, tagId));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TeamLineUpAdapter(getContext(), adapterCallback);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.tab_lineup;
    }

    @Override
    public int getTabId() {
        // Tab id 1, between the profile (0) and the calendar (2).
        return 1;
    }

    @Override
    public String getScreenName() {
        return getScreenName("team/%d/lineup");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected void executeRequest(boolean refresh) {
        // refresh is unused; every call starts a new load with a new token, so an older answer is
        // dropped.
        loadTaskToken = executor.execute(lineUpTasks.get().withParams(getTagId(), getCategoryId()));
    }

    public void onEventMainThread(TeamLineUpFragmentTask.Event event) {
        if (loadTaskToken != event.getToken() || handleEvent(event)) return;

        List<Item> items = event.getValue();
        // An empty result switches to the zero view, and the adapter still receives the list.
        updateZeroView(!CollectionUtils.isEmpty(items));
        adapter.setItems(items);
    }
}
