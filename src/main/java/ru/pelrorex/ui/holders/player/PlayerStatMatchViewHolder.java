/*
 * Shows one match row of a player's statistics: date, teams and stat columns. The text style is
 * applied to the columns once in the constructor. bind only sets values, so one holder can be
 * rebound to any item.
 */
package ru.pelrorex.ui.holders.player;

import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.RowViewHolder;
import ru.pelrorex.ui.items.player.PlayerStatMatchItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.text.RichTextView;

public class PlayerStatMatchViewHolder extends RowViewHolder {
    private RichTextView[] columnViews;
    private TextView teamsView;
    private TextView dateView;

    public PlayerStatMatchViewHolder(View itemView, TextStyle textStyle) {
        super(itemView);
        this.dateView = Views.find(itemView, R.id.match_date);
        this.teamsView = Views.find(itemView, R.id.match_teams);
        this.columnViews = findColumns(itemView);
        applyStyle(columnViews, textStyle);
    }

    public void bind(PlayerStatMatchItem item) {
        dateView.setText(item.getDate());
        teamsView.setText(item.getTeams());
        bindWithZeroDisabled(columnViews, item.getValues());
    }
}
