/*
 * Binds the larger match card: the shared match parts from the base class, team names and logos,
 * and the tournament name colored by whether it is a favorite.
 */
package ru.pelrorex.ui.holders;

import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.Match;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.TeamView;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

public class HeadMatchViewHolder extends BaseMatchViewHolder {
    private TeamView homeTeamView;
    private TeamView guestTeamView;
    private TextView tournamentView;

    public HeadMatchViewHolder(View itemView, SharedInfo sharedInfo, MatchItemCallback callback) {
        super(itemView, sharedInfo, callback);
        homeTeamView = Views.find(itemView, R.id.games_favorite_team_home);
        guestTeamView = Views.find(itemView, R.id.games_favorite_team_guest);
        tournamentView = Views.find(itemView, R.id.games_favorite_tournament);
    }

    @Override
    public void bind(Item item) {
        // The adapter must pass a MatchItem here; any other Item fails the cast.
        MatchItem matchItem = (MatchItem) item;
        bind(matchItem);

        Match match = matchItem.getMatch();
        // Names go into the name views inside each TeamView, so the base class's winner font and
        // penalty asterisk apply to them.
        bindTeamNames(match, homeTeamView.getNameView(), guestTeamView.getNameView());

        // Logo loading is left to the callback, which receives the URL and the target ImageView.
        callback.loadTeamLogo(match.getHomeTeam().getLogoUrl(), homeTeamView.getLogoView());
        callback.loadTeamLogo(match.getGuestTeam().getLogoUrl(), guestTeamView.getLogoView());

        Match.Tournament tournament = match.getTournament();
        tournamentView.setText(tournament.getName());
        tournamentView.setTextColor(tournament.isFavorite()
                ? sharedInfo.favoriteColor
                : sharedInfo.tournamentColor);
    }
}
