/*
 * Match row for a calendar list that adds home and guest team names and an optional section label
 * to what the base match holder binds.
 */
package ru.pelrorex.ui.holders.calendar;

import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.MatchViewHolderBase;
import ru.pelrorex.ui.items.calendar.CalendarMatchItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.text.RichTextView;

public class CalendarMatchViewHolder extends MatchViewHolderBase<CalendarMatchItem> {

    private RichTextView homeTeamText;
    private RichTextView guestTeamText;
    private TextView sectionText;

    public CalendarMatchViewHolder(View view, SharedInfo sharedInfo, Callback callback) {
        super(view, sharedInfo, callback);

        homeTeamText = Views.find(view, R.id.match_team_home);
        guestTeamText = Views.find(view, R.id.match_team_guest);
        sectionText = Views.find(view, R.id.match_section);
    }

    @Override
    public void bindData(CalendarMatchItem matchItem) {
        // The base class binds its own views first; this override only adds the team names and the
        // section.
        super.bindData(matchItem);

        bindTeamNames(homeTeamText, guestTeamText, matchItem);

        sectionText.setText(matchItem.getSectionName());
        // Only a null section name hides the label; an empty one leaves it visible but blank.
        sectionText.setVisibility(matchItem.getSectionName() != null ? View.VISIBLE : View.GONE);
    }
}
