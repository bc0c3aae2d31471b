/*
 * Binds a football tournament player row. The base class fills the shared fields, then each stat
 * value goes into its cell of a TournamentStatCellLayout, with card icons beside the cells only
 * for the fouls table.
 */
package ru.pelrorex.ui.holders;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.TournamentStatTypes;
import ru.pelrorex.ui.items.tournament.FootballTournamentStatItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.tournament.TournamentStatCellLayout;

public class FootballTournamentPlayerViewHolder extends TournamentPlayerViewHolderBase {
    private static final int[] sFoulsIconIds = new int[] {
            R.drawable.ic_red_card, R.drawable.ic_yellow_card
    };
    /**
     * Zero means no icon; this table is used for every stat type other than FOULS.
     */
    private static final int[] sZeroIconIds = new int[] { 0, 0 };

    private final Resources res;

    private TournamentStatCellLayout cellLayout;

    public FootballTournamentPlayerViewHolder(View itemView, Callback callback) {
        super(itemView, callback);
        res = itemView.getResources();
        cellLayout = Views.find(itemView, R.id.cell_layout);
    }

    public void bind(FootballTournamentStatItem item) {
        super.bind(item);
        bindValues(item.getValues(), item.getType());
    }

    private void bindValues(CharSequence[] values, TournamentStatTypes types) {
        TextView[] cells = cellLayout.getCells();
        ImageView[] icons = cellLayout.getIcons();
        int[] iconIds = getIconIds(types);

        // Values, cells, icons and the icon table are matched by index. So values may hold no more
        // entries than any of them, and the icon tables have two.
        for (int i = 0; i < values.length; i++) {
            TextView cell = cells[i];
            CharSequence value = values[i];
            // A missing value is shown as "0" in a disabled cell.
            cell.setText(value != null ? value : "0");
            cell.setEnabled(value != null);

            ImageView icon = icons[i];
            if (iconIds[i] != 0) {
                icon.setImageDrawable(res.getDrawable(iconIds[i]));
            } else {
                // Clearing matters because a recycled row may still show a card icon from a fouls
                // table.
                icon.setImageDrawable(null);
            }
        }
    }

    private static int[] getIconIds(TournamentStatTypes types) {
        return types == TournamentStatTypes.FOULS ? sFoulsIconIds : sZeroIconIds;
    }
}
