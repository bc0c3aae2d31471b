/*
 * Turns a match and its teams' past meetings into the list items of a stats tab, and creates the
 * adapter that shows them with the injected image loader. The list always starts with a teams row
 * and a record row, followed by one row per past meeting built by the calendar item builder.
 */
package ru.pelrorex.ui.delegates;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.match.TeamsMatches;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.ui.adapter.match.TeamsMatchesAdapter;
import ru.pelrorex.ui.builders.CalendarMatchItemBuilder;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.match.TeamsItem;
import ru.pelrorex.ui.items.match.TeamsStatItem;
import ru.pelrorex.ui.util.DateTimeUtils;

/**
 * The match stats tab's earlier games of the two teams.
 */
public class TeamsMatchesDelegate {
    private final CalendarMatchItemBuilder itemBuilder;
    private final ImageLoader imageLoader;

    @Inject
    public TeamsMatchesDelegate(CalendarMatchItemBuilder itemBuilder, ImageLoader imageLoader) {
        this.itemBuilder = itemBuilder;
        this.imageLoader = imageLoader;
    }

    public TeamsMatchesAdapter createAdapter(Context context, TeamsMatchesAdapter.Callback callback) {
        return new TeamsMatchesAdapter(context, callback, imageLoader);
    }

    /**
     * The two teams, their record (with the date of their first meeting) and the past meetings.
     */
    public List<Item> build(MatchOnline match, TeamsMatches matches) {
        List<Item> items = new ArrayList<>();
        items.add(new TeamsItem(match));
        TeamsMatches.FirstMatch first = matches.getFirstMatch();
        // The first meeting's millisecond time is formatted with the shared date format. When
        // there is no first meeting, the record row gets null in place of a date.
        items.add(new TeamsStatItem(matches,
                first != null ? DateTimeUtils.DATE_FORMAT.format(new Date(first.getTime())) : null));
        // A null list of meetings leaves only the two header rows.
        if (matches.getMatches() != null) {
            for (MatchDTO dto : matches.getMatches()) {
                items.add(itemBuilder.build(dto));
            }
        }
        return items;
    }
}
