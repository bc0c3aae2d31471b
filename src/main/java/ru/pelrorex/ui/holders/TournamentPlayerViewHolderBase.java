/*
 * Player row for tournament statistics that adds a team logo and a team name to the base player
 * row. Its callback both receives player clicks through getCallback and loads the logo into the
 * image view on each bind.
 */
package ru.pelrorex.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.tournament.TournamentStatPlayerItem;
import ru.pelrorex.ui.util.Views;

public class TournamentPlayerViewHolderBase extends PlayerViewHolderBase {

    private final Callback callback;

    private ImageView logoImage;
    private TextView teamText;

    public TournamentPlayerViewHolderBase(View itemView, Callback callback) {
        super(itemView);
        this.callback = callback;

        logoImage = Views.find(itemView, R.id.player_logo);
        teamText = Views.find(itemView, R.id.player_team);
    }

    @Override
    protected PlayerViewHolderBase.Callback getCallback() {
        return callback;
    }

    public void bind(TournamentStatPlayerItem player) {
        super.bind(player);

        // The callback is used here without a null check, so this holder needs a non-null callback
        // to bind.
        callback.loadPlayerLogo(player.getLogoUrl(), logoImage);
        teamText.setText(player.getTeamName());
    }

    public interface Callback extends PlayerViewHolderBase.Callback {
        void loadPlayerLogo(String imageUrl, ImageView view);
    }
}
