package ru.pelrorex.ui.delegates;

import android.content.res.Resources;
import android.widget.ImageView;

import javax.inject.Inject;

import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.analytics.Event;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.ui.glide.ImageLoader;

/**
 * The match centre's list of the day's games, with following of matches.
 */
public class MatchCenterDelegate {
    private final Resources resources;
    private final AsyncFavManager favManager;
    private final ImageLoader imageLoader;
    private final Analytics analytics;

    @Inject
    public MatchCenterDelegate(Resources resources, AsyncFavManager favManager, ImageLoader imageLoader, Analytics analytics) {
        this.resources = resources;
        this.favManager = favManager;
        this.imageLoader = imageLoader;
        this.analytics = analytics;
    }

    /**
     * Team logos of the followed matches on top of the match centre.
     */
    public void loadTeamLogo(String url, ImageView view) {
        imageLoader.loadTeamLogo(url, view);
    }

    /**
     * Follows the match (favourite type 1, which also drives its pushes) or stops following it.
     */
    public void switchFavorite(Match match) {
        // Built from the match before its flag flips.
        Favorite favorite = FavoriteFactory.newInstance(match);
        if (match.isFavorite()) {
            favManager.remove(favorite);
        } else {
            favManager.add(favorite);
            // Only adding is tracked; removal sends no event.
            analytics.track(Event.getAddFavoriteEvent(1), match.getId());
        }
        // Flipped right after the manager call. Nothing from that call is checked, so the screen
        // shows the new state at once.
        match.setFavorite(!match.isFavorite());
    }
}
