package ru.pelrorex.ui.builders;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.Tournament;
import ru.pelrorex.ui.items.center.TournamentItem;

/**
 * Builds the collapsed tournament rows of the match centre; a row tells how many of its matches
 * are being played.
 */
public class TournamentItemBuilder {
    private final Resources res;

    @Inject
    public TournamentItemBuilder(Resources res) {
        this.res = res;
    }

    public List<TournamentItem> build(List<Tournament> tournaments) {
        // There is one row per tournament, in input order. The list must not be null.
        List<TournamentItem> result = new ArrayList<>(tournaments.size());
        for (Tournament tournament : tournaments) {
            TournamentItem item = new TournamentItem(tournament);
            int live = tournament.getLiveCount();
            // No live text while none of its matches is on.
            if (live > 0) {
                // The count picks the plural form and also fills the text, e.g. 3 gives the form
                // for 3 with "3" in it.
                item.setLiveText(res.getQuantityString(R.plurals.x_matches_live, live, live));
            }
            result.add(item);
        }
        return result;
    }
}
