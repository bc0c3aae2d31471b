/*
 * Builds the career tab of the player screen from two inputs: the career from its own task and the
 * player info that the host pushes through an observable. update stores the info and builds if a
 * career is already held; the career handler stores the career and builds if the info is already
 * held, so either arrival order works. build picks the hockey or football builder by the info's
 * sport and puts an info row above the builder's rows. The observer is added in onCreate and
 * removed in onDestroy.
 */
package ru.pelrorex.ui.fragments.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.player.PlayerCareer;
import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.Amplua;
import ru.pelrorex.task.player.PlayerCareerTask;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.adapter.player.PlayerCareerAdapter;
import ru.pelrorex.ui.builders.PlayerInfoItemBuilder;
import ru.pelrorex.ui.builders.player.FootballPlayerCareerBuilder;
import ru.pelrorex.ui.builders.player.HockeyPlayerCareerBuilder;
import ru.pelrorex.ui.builders.player.PlayerCareerBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.util.CollectionUtils;

/**
 * Career tab: the player's position and countries over a row per season; the rows are built once
 * both the career and the player info are there.
 */
public class PlayerCareerFragment extends PlayerFragmentBase implements Observer {
    @Inject protected Provider<PlayerCareerTask> careerTasks;
    @Inject protected PlayerInfoItemBuilder infoItemBuilder;
    @Inject protected FootballPlayerCareerBuilder footballBuilder;
    @Inject protected HockeyPlayerCareerBuilder hockeyBuilder;

    private PlayerCareerAdapter adapter;
    /**
     * Set by update from the host's observable; null until the info arrives.
     */
    private PlayerInfo playerInfo;
    /**
     * Kept only when it has seasons, so a non-null value means build has rows to show.
     */
    private PlayerCareer career;
    private int careerTaskToken;

    /**
     * Kept as a field so the adapter holds one callback for the fragment's whole life.
     */
    private final PlayerCareerAdapter.Callback adapterCallback = new PlayerCareerAdapter.Callback() {
        @Override
        public void onTeamClick(long tagId) {
            Activity activity = getActivity();
            // getActivity is null while the fragment is detached, and the tap is then dropped.
            if (activity != null) {
                activity.startActivity(TeamActivity.newIntent(activity, tagId));
            }
        }

        @Override
        public void bindHeader(View headerView) {
            // the career list has no header
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new PlayerCareerAdapter(getContext(), adapterCallback);
        // Removed again in onDestroy, so the host's observable keeps no reference to a destroyed
        // page.
        getPlayerInfo().addObserver(this);
    }

    @Override
    public void onDestroy() {
        getPlayerInfo().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.tab_career;
    }

    @Override
    public int getTabId() {
        return 2;
    }

    @Override
    public String getScreenName() {
        // Null until the info arrives; for player id 42 the screen name comes from Screen.withId
        // with "player/%d/career" and 42.
        return playerInfo != null ? Screen.withId("player/%d/career", playerInfo.getId()) : null;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected void executeRequest(boolean refresh) {
        // Requested by the host's tag with a new task per call; the refresh flag is not used here.
        careerTaskToken = executor.execute(careerTasks.get().withParams(getTagId()));
    }

    @Override
    public void update(Observable observable, Object data) {
        // The host's observable sends the player info itself as the data argument.
        playerInfo = (PlayerInfo) data;
        if (career != null) {
            build();
        }
    }

    public void onEventMainThread(PlayerCareerTask.Event event) {
        if (careerTaskToken != event.getToken() || handleEvent(event)) return;

        career = event.getValue();
        if (career == null || CollectionUtils.isEmpty(career.getSeasons())) {
            // An empty or null career is cleared so that a later info update does not build an
            // empty list.
            career = null;
            updateZeroView(false);
        } else if (playerInfo != null) {
            build();
        }
    }

    private void build() {
        boolean hockey = Categories.isHockey(playerInfo.getSportId());
        PlayerCareerBuilder builder = hockey ? hockeyBuilder : footballBuilder;
        // The position is looked up against the player's own sport, so the same amplua value is
        // read per sport before comparing it with GOALKEEPER.
        boolean goalkeeper = Amplua.get(playerInfo.getSportId(), playerInfo.getAmplua()) == Amplua.GOALKEEPER;
        List<Item> items = new ArrayList<>();
        items.add(infoItemBuilder.build(playerInfo));
        items.addAll(builder.build(career, goalkeeper));
        // The info row is always present, so the list is never empty once built.
        updateZeroView(true);
        adapter.setItems(items);
    }
}
