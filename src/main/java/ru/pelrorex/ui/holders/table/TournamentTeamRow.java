/*
 * Binds one team row of a tournament table. The first column is a composite cell with a colour
 * indicator, place, logo, home/guest marker and name. The remaining columns show the stats. bind
 * marks the team whose id equals the home or guest id passed in, and stores the team tag id, which
 * onClick passes to the Callback; taps are ignored while that id is negative.
 */
package ru.pelrorex.ui.holders.table;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.table.TournamentTeamItem;
import ru.pelrorex.ui.util.ViewCompat;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.IconView;

public class TournamentTeamRow extends Row implements View.OnClickListener {
    /**
     * There are eight ids. Index 0 is the team cell, and indexes 1 to 7 receive stats[0] to
     * stats[6].
     */
    private static final int[] IDS = new int[]{
            R.id.table_col0,
            R.id.table_col1,
            R.id.table_col2,
            R.id.table_col3,
            R.id.table_col4,
            R.id.table_col5,
            R.id.table_col6,
            R.id.table_col7
    };

    private final Callback callback;
    private final Resources resources;
    private final ImageLoader imageLoader;

    private View indicatorView;
    private TextView placeText;
    private ImageView logoImage;
    private IconView selectionIcon;
    private TextView nameText;

    private long teamTagId = -1;

    public TournamentTeamRow(View itemView, Callback callback, ImageLoader imageLoader) {
        super(itemView, IDS);
        resources = itemView.getResources();
        this.callback = callback;
        this.imageLoader = imageLoader;

        // The team cell's views are looked up inside the first column rather than in the whole
        // row.
        View firstColumn = columns[0];
        this.indicatorView = Views.find(firstColumn, R.id.view_indicator);
        this.placeText = Views.find(firstColumn, R.id.text_place);
        this.logoImage = Views.find(firstColumn, R.id.image_logo);
        this.selectionIcon = Views.find(firstColumn, R.id.icon_selection);
        this.nameText = Views.find(firstColumn, R.id.text_name);

        itemView.setOnClickListener(this);
    }

    public void bind(TournamentTeamItem rowItem, long homeTeamId, long guestTeamId) {
        TournamentTable.Command command = rowItem.command;
        this.teamTagId = command.getTagId();

        // Codes 1–4 map to position colours; null, 0 and any other code mean no indicator.
        int colorId = command.getColor() != null ? TournamentTeamRow.toColorId(command.getColor()) : 0;
        if (colorId != 0) {
            int color = resources.getColor(colorId);
            indicatorView.setBackgroundColor(color);
        } else {
            // Resource 0 clears the background, so a recycled row does not keep the colour of its
            // previous team.
            indicatorView.setBackgroundResource(0);
        }

        placeText.setText(rowItem.number);
        imageLoader.loadTeamLogo(command.getLogo(), logoImage);
        // A team matching both ids gets the home icon, because the home id is checked first.
        if (command.getId() == homeTeamId) {
            selectionIcon.setBackgroundResource(R.drawable.ic_team_home);
        } else if (command.getId() == guestTeamId) {
            selectionIcon.setBackgroundResource(R.drawable.ic_team_guest);
        } else {
            // Clearing the marker for all other teams stops a recycled row from showing a stale
            // home or guest icon.
            ViewCompat.setBackground(selectionIcon, null);
        }
        nameText.setText(command.getName());

        View[] columns = this.columns;
        String[] stats = rowItem.stats;
        // stats may have at most seven entries, one per stat column after the team cell.
        for (int i = 0; i < stats.length; ++i) {
            String stat = stats[i];

            // Stat i goes to column i+1 because column 0 is the team cell; for example, stats[0]
            // lands in table_col1.
            TextView columnView = (TextView) columns[i + 1];
            // Columns that Row could not find are skipped.
            if (columnView == null) continue;

            // A null stat is shown as "0". Null and "0" both disable the column, so the layout can
            // style zero values differently.
            columnView.setText(stat != null ? stat : "0");
            columnView.setEnabled(stat != null && !stat.equals("0"));
        }
    }

    @Override
    public void onClick(View view) {
        if (teamTagId >= 0) {
            callback.onTeamClick(teamTagId);
        }
    }

    private static int toColorId(int code) {
        switch (code) {
            case 1:
                return R.color.command_position1;
            case 2:
                return R.color.command_position2;
            case 3:
                return R.color.command_position3;
            case 4:
                return R.color.command_position4;
            default:
                return 0;
        }
    }

    public interface Callback {
        void onTeamClick(long tagId);
    }
}
