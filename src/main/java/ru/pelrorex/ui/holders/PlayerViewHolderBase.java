/*
 * Base row for a player in a list. The constructor finds the number, name and flag views and makes
 * the whole row clickable. bind copies one player item into those views and keeps its tag id. A
 * click then reports that id through whatever callback the subclass returns from getCallback.
 */
package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.extensions.HolderExtensions;
import ru.pelrorex.ui.items.PlayerItemBase;
import ru.pelrorex.ui.util.Views;

public abstract class PlayerViewHolderBase extends RowViewHolder implements View.OnClickListener {

    private TextView numberText;
    private TextView nameText;
    private ViewGroup flagGroup;

    /**
     * Tag id of the player last passed to bind, read when the row is clicked.
     */
    private long playerTagId;

    public PlayerViewHolderBase(View itemView) {
        super(itemView);

        numberText = Views.find(itemView, R.id.player_number);
        nameText = Views.find(itemView, R.id.player_name);
        flagGroup = Views.find(itemView, R.id.player_flags);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Callback callback = getCallback();

        // Clicks are dropped when the subclass supplies no callback or the holder has no adapter
        // position, as while its item is being removed.
        if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            callback.onPlayerClick(playerTagId);
        }
    }

    protected void bind(PlayerItemBase player) {
        playerTagId = player.getTagId();

        numberText.setText(player.getNumber());
        nameText.setText(player.getName());
        HolderExtensions.bindFlags(flagGroup, player.getFlagIds());
    }

    protected abstract Callback getCallback();

    public interface Callback {
        void onPlayerClick(long tagId);
    }
}
