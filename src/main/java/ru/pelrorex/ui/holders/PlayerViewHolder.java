/*
 * Binds a player row whose value columns, found by the base class, get the column_text_selector
 * color list once at construction. After the base binding, each bind passes the item's values to
 * bindWithZeroDisabled.
 */
package ru.pelrorex.ui.holders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.PlayerItemBase;

public class PlayerViewHolder extends PlayerViewHolderBase {
    private final Callback callback;
    private TextView[] columns;

    public PlayerViewHolder(View itemView, Callback callback) {
        super(itemView);
        this.callback = callback;
        this.columns = findColumns(itemView);
        ColorStateList columnColors = itemView.getResources()
                .getColorStateList(R.color.column_text_selector);
        setTextColor(columns, columnColors);
    }

    @Override
    public void bind(PlayerItemBase item) {
        super.bind(item);

        bindWithZeroDisabled(columns, item.getValues());
    }

    @Override
    protected Callback getCallback() {
        // Hands the constructor's callback to the base class.
        return callback;
    }
}
