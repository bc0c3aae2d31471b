/*
 * A calendar match row that differs from CalendarMatchItem only by using the item_team_feed_match
 * layout.
 */
package ru.pelrorex.ui.items.team;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.calendar.CalendarMatchItem;

public class TeamFeedMatchItem extends CalendarMatchItem {

    @Override
    public int getViewType() {
        return R.layout.item_team_feed_match;
    }
}
