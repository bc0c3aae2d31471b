/*
 * Extends CalendarAdapter with rows for a head-to-head view of two teams: a progress row, an ad
 * row, a row showing both teams and a row with win and draw counts. The superclass passes an
 * already created view and the item to bind, and both overrides switch on the item's layout id,
 * throwing IllegalArgumentException for any other type. Team taps and ad binding go to the
 * Callback, which is also the superclass's callback.
 */
package ru.pelrorex.ui.adapter.match;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.CalendarAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.match.TeamsItem;
import ru.pelrorex.ui.items.match.TeamsStatItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.NewTeamView;
import ru.pelrorex.ui.views.match.MatchResultView;

public class TeamsMatchesAdapter extends CalendarAdapter {

    private final TeamsMatchesAdapter.Callback callback;
    private final ImageLoader imageLoader;

    /**
     * The same callback is passed to the superclass and also kept here, typed as this adapter's
     * Callback, for team clicks and ad binding.
     */
    public TeamsMatchesAdapter(Context context, TeamsMatchesAdapter.Callback callback, ImageLoader imageLoader) {
        super(context, callback);
        this.callback = callback;
        this.imageLoader = imageLoader;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // Progress and ad rows share SimpleViewHolder because they need no fields of their
            // own.
            case R.layout.item_progress:
                holder = new SimpleViewHolder(itemView);
                break;
            case R.layout.item_appodeal_banner:
                holder = new SimpleViewHolder(itemView);
                break;
            case R.layout.item_teams_matches_teams:
                holder = new TeamsMatchesAdapter.TeamsViewHolder(itemView, callback, imageLoader);
                break;
            case R.layout.item_teams_matches_stat:
                holder = new TeamsMatchesAdapter.TeamsStatViewHolder(itemView);
                break;
            default:
                throw new IllegalArgumentException("Unsupported viewType: " + viewType);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Item item) {
        int viewType = item.getViewType();
        switch (viewType) {
            // Nothing is bound for the progress row; its layout is shown as created.
            case R.layout.item_progress:
                break;
            case R.layout.item_appodeal_banner:
                // The cast requires the ad layout's root view to be a FrameLayout.
                callback.onAdBind(((FrameLayout) holder.itemView));
                break;
            case R.layout.item_teams_matches_teams:
                TeamsMatchesAdapter.TeamsViewHolder viewHolder = (TeamsMatchesAdapter.TeamsViewHolder) holder;
                TeamsItem teamsItem = (TeamsItem) item;
                viewHolder.bind(teamsItem);
                break;
            case R.layout.item_teams_matches_stat:
                TeamsMatchesAdapter.TeamsStatViewHolder statViewHolder = (TeamsMatchesAdapter.TeamsStatViewHolder) holder;
                TeamsStatItem statItem = (TeamsStatItem) item;
                statViewHolder.firstTeamWinsView.setValue(statItem.firstTeamWins);
                statViewHolder.secondTeamWinsView.setValue(statItem.secondTeamWins);
                statViewHolder.drawsView.setValue(statItem.draws);
                // The side with more wins is highlighted: with 3 and 1 the difference is 2, so
                // only the first view is selected, and with equal wins neither is.
                int diff = statItem.firstTeamWins - statItem.secondTeamWins;
                // Both sides are set on every bind, so a recycled holder keeps no earlier highlight.
                statViewHolder.firstTeamWinsView.setSelected(diff > 0);
                statViewHolder.secondTeamWinsView.setSelected(diff < 0);
                statViewHolder.firstMatchTimeView.setText(statItem.firstMatchTime);
                break;
            default:
                throw new IllegalArgumentException("Unsupported viewType: " + viewType);
        }
    }

    /**
     * Click listeners are attached once in the constructor, and bind stores the current item, so a
     * tap reports a team from whichever item the recycled holder shows now.
     */
    static class TeamsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Callback callback;
        private final NewTeamView homeTeam;
        private final NewTeamView guestTeam;
        private TeamsItem item;

        public TeamsViewHolder(View itemView, TeamsMatchesAdapter.Callback callback, ImageLoader imageLoader) {
            super(itemView);
            this.callback = callback;
            homeTeam = Views.find(itemView, R.id.home_team);
            guestTeam = Views.find(itemView, R.id.guest_team);
            homeTeam.setImageLoader(imageLoader);
            guestTeam.setImageLoader(imageLoader);
            homeTeam.setOnClickListener(this);
            guestTeam.setOnClickListener(this);
        }

        void bind(TeamsItem item) {
            this.item = item;
            homeTeam.scatter(item.homeTeam, true, false, false);
            guestTeam.scatter(item.guestTeam, true, false, false);
        }

        @Override
        public void onClick(View v) {
            // The tapped view decides which tag id is sent: the home view gives the home team's,
            // any other view gives the guest team's.
            long teamId = (v == homeTeam ? item.homeTeam : item.guestTeam).getTagId();
            callback.onTeamClick(teamId);
        }
    }

    static class TeamsStatViewHolder extends RecyclerView.ViewHolder {
        public final MatchResultView firstTeamWinsView;
        public final MatchResultView secondTeamWinsView;
        public final MatchResultView drawsView;
        public final TextView firstMatchTimeView;

        public TeamsStatViewHolder(View itemView) {
            super(itemView);
            firstTeamWinsView = Views.find(itemView, R.id.matches_stat_first_team_wins);
            secondTeamWinsView = Views.find(itemView, R.id.matches_stat_second_team_wins);
            drawsView = Views.find(itemView, R.id.matches_stat_draws);
            firstMatchTimeView = Views.find(itemView, R.id.matches_stat_first_match_time);

            // The titles are the same for every row, so they are set once here and bind only
            // changes the values.
            firstTeamWinsView.setTitle(R.string.wins);
            secondTeamWinsView.setTitle(R.string.wins);
            drawsView.setTitle(R.string.draws);
        }
    }

    /**
     * Adds team clicks and ad binding to the calendar callback that the superclass uses.
     */
    public interface Callback extends CalendarAdapter.Callback {
        void onTeamClick(long teamId);
        void onAdBind(FrameLayout view);
    }
}
