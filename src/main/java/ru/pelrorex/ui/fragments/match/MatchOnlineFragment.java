/*
 * Shows the online tab of a match in one list driven by MatchViewAdapter. For each match from the
 * page, a MatchOnlineStateTask loads its state, and scatter lays out the match and the state
 * together. The fragment serves as the adapter's callback for board clicks, forecast votes, the
 * calendar toggle, video thumbnails and playback. A vote runs as a VoteTask whose result updates
 * the held state and scatters again. Live video thumbnails arrive by event into videoThumbs and
 * are read back through getUrl.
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

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.domain.model.Vote;
import ru.pelrorex.manager.SessionManager;
import ru.pelrorex.task.match.LoadLiveVideosTask;
import ru.pelrorex.task.match.MatchOnlineStateTask;
import ru.pelrorex.task.match.VoteTask;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.activities.web.UrlVideoActivity;
import ru.pelrorex.ui.adapter.MatchViewAdapter;
import ru.pelrorex.ui.delegates.CalendarDelegate;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.match.MatchBoard;
import ru.pelrorex.ui.views.match.MatchFooter;
import ru.pelrorex.ui.views.match.MatchVoteBar;

/**
 * The online tab: board, result forecast, live text and events of the match; a pull reloads the
 * whole match page.
 */
public class MatchOnlineFragment extends BaseMatchFragment implements MatchBoard.Callback, MatchVoteBar.Callback,
        MatchFooter.Callback, MatchViewAdapter.VideoCallback, MatchViewAdapter.AdCallback {

    @Inject protected ImageLoader imageLoader;
    @Inject protected FavoritesManager favoritesManager;
    @Inject protected Provider<VoteTask> voteTasks;
    @Inject protected SessionManager sessionManager;
    @Inject protected AsyncFavManager favManager;
    @Inject protected CalendarManager calendarManager;
    @Inject protected CalendarDelegate calendarDelegate;
    @Inject protected Provider<MatchOnlineStateTask> stateTasks;

    /**
     * Thumbnails of the live videos by their ids.
     */
    private final Map<String, String> videoThumbs = new HashMap<>();
    private RecyclerView list;
    private MatchViewAdapter adapter;
    /**
     * The last loaded state. Votes change it in place, and both votes and the calendar toggle
     * scatter it again.
     */
    private MatchOnlineState state;
    /**
     * Tokens of the last state load and the last vote; events with other tokens are dropped.
     */
    private int stateTaskToken, voteTaskToken;
    /**
     * The variant of the vote in flight, kept so the success event can record it as the user's
     * vote.
     */
    private int vote;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = Views.find(view, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The base call comes after the list is ready, since it may start the state load straight
        // away.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onMatchLoaded(MatchOnline match) {
        // Each new match, and each refresh, starts a new state load; the token keeps only the last
        // one.
        stateTaskToken = executor.execute(stateTasks.get().withParams(match));
    }

    /**
     * Reloads the whole page; the tab's own state reloads at once too, so the pull ends even when
     * the match cannot be loaded.
     */
    @Override
    public void onRefresh() {
        getCallback().reloadMatch();
        super.onRefresh();
    }

    public void onEventMainThread(MatchOnlineStateTask.Event event) {
        // Stale events, events handleEvent has taken, and events that arrive with no view are
        // dropped.
        if (event.getToken() != stateTaskToken || handleEvent(event) || getView() == null) {
            return;
        }
        state = event.getValue();
        // The adapter is created on the first state because it needs the match's category. Later
        // states reuse it and only scatter again.
        if (adapter == null) {
            adapter = new MatchViewAdapter(this, this, this, this, imageLoader, this, match.getCategoryId());
            list.setAdapter(adapter);
        }
        adapter.scatter(match, state);
    }

    public void onEventMainThread(LoadLiveVideosTask.Event event) {
        // Thumbnails accumulate across events. The redraw lets rows pick them up through getUrl.
        // Errors are ignored.
        if (!event.isError()) {
            videoThumbs.putAll(event.getValue());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(VoteTask.Event event) {
        if (event.getToken() != voteTaskToken || !isAdded()) {
            return;
        }
        if (event.isError()) {
            showErrorDialog(R.string.error_try_later);
        } else {
            // The returned votes replace the totals and the chosen variant becomes the user's
            // vote, so the bar updates without reloading the state.
            state.setVotes(event.getValue());
            state.setUserVote(new Vote(match.getId(), vote));
            adapter.scatter(match, state);
        }
    }

    @Override
    public void onVote(int vote) {
        // Sends only when the connection check passes. vote is stored before the launch so the
        // result handler can use it.
        if (testNetworkConnection()) {
            this.vote = vote;
            voteTaskToken = executor.execute(voteTasks.get().withParams(match.getId(), vote));
        }
    }

    @Override
    public void onCalendarClick() {
        // The toggle runs only with calendar permission, and the list is then scattered again to
        // show the change.
        withCalendarPermission(() -> {
            calendarDelegate.toggleEvent(match);
            adapter.scatter(match, state);
        });
    }

    @Override
    public void onTeamClick(long tagId) {
        startActivity(TeamActivity.newIntent(getContext(), tagId));
    }

    @Override
    public void onTournamentClick(long tournamentId) {
        startActivity(TournamentActivity.newIntent(getContext(), tournamentId));
    }

    @Override
    public String getUrl(String videoId) {
        // Null until the thumbnail for that id has arrived.
        return videoThumbs.get(videoId);
    }

    @Override
    public void playVideo(String videoId, boolean isAd) {
        // Opens the video by its id in the video screen, titled with the activity_video string.
        UrlVideoActivity.start(getActivity(), videoId, getString(R.string.activity_video));
    }

    @Override
    public void bindAd(FrameLayout container) {
    }
}
