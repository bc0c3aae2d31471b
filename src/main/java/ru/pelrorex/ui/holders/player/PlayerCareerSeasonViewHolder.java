/*
 * Shows one season row of a player's career: season name, team flag, team name and stat columns,
 * with a tap on the row reported as a click on that season's team. The constructor looks up the
 * views once, styles the columns through the RowViewHolder helpers and registers the holder as the
 * row's click listener. bind copies an item into the views and stores the team tag id that onClick
 * later passes to the callback.
 */
package ru.pelrorex.ui.holders.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.RowViewHolder;
import ru.pelrorex.ui.items.player.PlayerCareerSeasonItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.text.RichTextView;

public class PlayerCareerSeasonViewHolder extends RowViewHolder implements View.OnClickListener {
    private final Callback callback;
    private RichTextView[] columnViews;
    private TextView seasonView;
    private ImageView flagView;
    private TextView teamView;

    /**
     * -1 means no team: onClick forwards only non-negative ids, so a row that was never bound, or
     * was bound with a negative id, ignores taps.
     */
    private long teamTagId = -1;

    public PlayerCareerSeasonViewHolder(View itemView, Callback callback, TextStyle textStyle) {
        super(itemView);
        this.callback = callback;
        this.seasonView = Views.find(itemView, R.id.season_name);
        this.flagView = Views.find(itemView, R.id.team_flag);
        this.teamView = Views.find(itemView, R.id.team_name);
        this.columnViews = findColumns(itemView);
        applyStyle(columnViews, textStyle);
        itemView.setOnClickListener(this);
    }

    public void bind(PlayerCareerSeasonItem item) {
        // Overwritten on every bind, so a recycled holder always reports the team of the item it
        // now shows.
        this.teamTagId = item.getTeamTagId();

        seasonView.setText(item.getSeasonName());
        flagView.setImageDrawable(item.getFlag());
        teamView.setText(item.getTeamName());
        bindWithZeroDisabled(columnViews, item.getValues());
    }

    @Override
    public void onClick(View view) {
        if (teamTagId >= 0) {
            callback.onTeamClick(teamTagId);
        }
    }

    public interface Callback {
        void onTeamClick(long tagId);
    }
}
