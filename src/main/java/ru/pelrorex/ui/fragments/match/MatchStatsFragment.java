/*
 * Fills the stats tab after the base class reports the match: onMatchLoaded starts two tasks by
 * match id, one for the team statistics and one for the past meetings of the two teams, and keeps
 * their tokens. MatchStatsAdapter turns the statistics into plain rows that are added to a fixed
 * container, while TeamsMatchesDelegate turns the meetings into items for the list's adapter. Only
 * the meetings decide the zero view. Taps on a meeting or a team open the match or team screen.
 */
package ru.pelrorex.ui.fragments.match;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.model.match.MatchTeamsStat;
import ru.pelrorex.api.model.match.TeamsMatches;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.task.match.MatchTeamsStatTask;
import ru.pelrorex.task.match.TeamsMatchesTask;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.adapter.match.MatchStatsAdapter;
import ru.pelrorex.ui.adapter.match.TeamsMatchesAdapter;
import ru.pelrorex.ui.delegates.TeamsMatchesDelegate;
import ru.pelrorex.ui.util.Views;

/**
 * The stats tab: the team statistics of the match over the past meetings of the two teams.
 */
public class MatchStatsFragment extends BaseMatchFragment implements TeamsMatchesAdapter.Callback {

    @Inject protected Provider<MatchTeamsStatTask> teamsStatTasks;
    @Inject protected Provider<TeamsMatchesTask> teamsMatchesTasks;
    @Inject protected TeamsMatchesDelegate teamsMatchesDelegate;

    private MatchStatsAdapter statsAdapter;
    private TeamsMatchesAdapter adapter;
    /**
     * Plain container that holds one child view per stats row; nothing is recycled.
     */
    private ViewGroup statsView;
    private int teamsStatTaskToken, teamsMatchesTaskToken;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsAdapter = new MatchStatsAdapter(getContext());
        // The same delegate later builds the items for this adapter in the TeamsMatchesTask
        // handler.
        adapter = teamsMatchesDelegate.createAdapter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        statsView = Views.find(view, R.id.match_stats);
        RecyclerView list = Views.find(view, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off for this list, which shares its layout with the stats
        // container.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onMatchLoaded(MatchOnline match) {
        teamsStatTaskToken = executor.execute(teamsStatTasks.get().withParams(match.getId()));
        teamsMatchesTaskToken = executor.execute(teamsMatchesTasks.get().withParams(match.getId()));
    }

    public void onEventMainThread(MatchTeamsStatTask.Event event) {
        MatchTeamsStat stat = event.getValue();
        // Rows are drawn only when both teams have stats and the view exists; otherwise the
        // container keeps what it already shows, e.g. a failed reload after a good one changes
        // nothing.
        if (event.getToken() != teamsStatTaskToken || event.isError() || stat == null
                || stat.getFirstTeamStat() == null || stat.getSecondTeamStat() == null || statsView == null) {
            return;
        }
        statsAdapter.scatter(stat);
        // Cleared first so a second result replaces the rows instead of adding to them; each row
        // comes from getView with no old view to reuse.
        statsView.removeAllViews();
        for (int i = 0; i < statsAdapter.getCount(); i++) {
            statsView.addView(statsAdapter.getView(i, null, statsView));
        }
    }

    public void onEventMainThread(TeamsMatchesTask.Event event) {
        if (event.getToken() != teamsMatchesTaskToken || handleEvent(event)) {
            return;
        }
        TeamsMatches matches = event.getValue();
        // A null result turns on the zero view and keeps the previous items; the team statistics
        // never affect the zero view.
        updateZeroView(matches != null);
        if (matches != null) {
            // The delegate combines the base class's match field with the meetings to build the
            // list items.
            adapter.setItems(teamsMatchesDelegate.build(match, matches));
        }
    }

    @Override
    public void onMatchClick(int position) {
        // The position indexes the adapter's items, and the item's id is passed on as the match
        // id.
        startActivity(MatchActivity.newIntent(getContext(), adapter.getItem(position).getId()));
    }

    @Override
    public void onSubscribeButtonClick(int position) {
    }

    @Override
    public void onCalendarIconClick(int position) {
    }

    @Override
    public void onTeamClick(long teamId) {
        startActivity(TeamActivity.newIntent(getContext(), teamId));
    }

    @Override
    public void onAdBind(FrameLayout view) {
    }

    @Override
    public void bindHeader(View v, int viewType) {
    }
}
