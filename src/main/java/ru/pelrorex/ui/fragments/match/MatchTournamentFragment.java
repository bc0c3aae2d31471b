/*
 * Fills the tournament tab after the base class reports the match. onMatchLoaded marks the two
 * teams in the table adapter, then asks for the tournament's info by tournament id and for the
 * standings by season id, each under its own token. The info becomes the single header row, and
 * the table fills the list and decides the zero view. A team tap opens that team's screen.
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

import ru.pelrorex.api.model.tournament.TournamentInfo;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.task.tournament.TournamentInfoTask;
import ru.pelrorex.task.tournament.TournamentTableTask;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.adapter.tournament.TournamentTableAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.match.MatchTournamentItem;
import ru.pelrorex.ui.util.Views;

/**
 * The tournament tab: the tournament's name and logo over the standings of the match's season,
 * with the two teams of the match marked.
 */
public class MatchTournamentFragment extends BaseMatchFragment implements TournamentTableAdapter.Callback {

    @Inject protected Provider<TournamentInfoTask> infoTasks;
    @Inject protected Provider<TournamentTableTask> tableTasks;
    @Inject protected ImageLoader imageLoader;

    private TournamentTableAdapter adapter;
    /**
     * Latest token of each task; events with any other token are ignored.
     */
    private int infoTaskToken, tableTaskToken;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TournamentTableAdapter(this, imageLoader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = Views.find(view, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onMatchLoaded(MatchOnline match) {
        // Set before any table arrives, so the first bind of the rows already marks both teams.
        adapter.setHighlightTeams(match.getHomeTeam().getId(), match.getGuestTeam().getId());
        infoTaskToken = executor.execute(infoTasks.get().withParams(match.getTournament().getId(), false));
        tableTaskToken = executor.execute(tableTasks.get().withParams(match.getTournament().getSeasonId(),
                resources.getBoolean(R.bool.wide_screen)));
    }

    public void onEventMainThread(TournamentInfoTask.Event event) {
        TournamentInfo info = event.getValue();
        // A failed or null info result leaves the header as it was.
        if (event.getToken() == infoTaskToken && !event.isError() && info != null) {
            adapter.setHeaderItems(new MatchTournamentItem(info));
        }
    }

    public void onEventMainThread(TournamentTableTask.Event event) {
        // If handleEvent from the base class returns true, the table stays as it was.
        if (event.getToken() != tableTaskToken || handleEvent(event)) {
            return;
        }
        adapter.setItems(event.getValue());
        // An empty table turns on the zero view even when the tournament header is shown.
        updateZeroView(!event.getValue().isEmpty());
    }

    @Override
    public void onTeamClick(long tagId) {
        startActivity(TeamActivity.newIntent(getContext(), tagId));
    }

    @Override
    public void bindHeader(View view, int viewType) {
    }

    @Override
    public void bindAd(FrameLayout adView) {
    }
}
