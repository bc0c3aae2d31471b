/*
 * Binds a plain match row. The base class sets the icons, status and score, then both team names
 * go into two RichTextViews with the winner font, favorite coloring and the football penalty
 * asterisk.
 */
package ru.pelrorex.ui.holders;

import android.view.View;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.views.text.RichTextView;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

public class MatchViewHolder extends BaseMatchViewHolder {
    private RichTextView homeTeamView;
    private RichTextView guestTeamView;

    public MatchViewHolder(View itemView, SharedInfo sharedInfo, MatchItemCallback callback) {
        super(itemView, sharedInfo, callback);
        homeTeamView = findView(itemView, R.id.games_team_home);
        guestTeamView = findView(itemView, R.id.games_team_guest);
    }

    @Override
    public void bind(Item item) {
        // Only a MatchItem is accepted; other items fail the cast.
        MatchItem matchItem = (MatchItem) item;
        bind(matchItem);
        bindTeamNames(matchItem.getMatch(), homeTeamView, guestTeamView);
    }
}
