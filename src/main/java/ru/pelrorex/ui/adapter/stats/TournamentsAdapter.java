/*
 * Shows an expandable list of tournament groups and their child entries, using one holder class
 * over two layouts. Group rows bind flags, name and an expand arrow, while child rows bind only
 * the name. A click on an item with a positive id reports that id to the callback. Otherwise, a
 * click on a group with children toggles it, inserting its children directly after it or removing
 * that many rows. The list contents therefore depend on each group's expanded flag matching what
 * is currently shown.
 */
package ru.pelrorex.ui.adapter.stats;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.Arrays;

import ru.pelrorex.extensions.HolderExtensions;
import ru.pelrorex.ui.adapter.base.BaseItemAdapter;
import ru.pelrorex.ui.adapter.base.ItemAdapter;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.stats.ChildItem;
import ru.pelrorex.ui.items.stats.GroupItem;
import ru.pelrorex.ui.util.Views;

public class TournamentsAdapter extends BaseItemAdapter<Item> implements ItemAdapter
{
    public interface Callback
    {
        void onTournamentClick(long tournamentTagId);
    }

    private final Callback callback;

    public TournamentsAdapter(Callback callback)
    {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is the layout id, so group and child rows share one holder class built
        // over different layouts.
        return new ViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        Item item = getItem(pos);
        ViewHolder vh = (ViewHolder)holder;
        // Any item whose type isn't the group layout is treated as a ChildItem.
        if (item.getViewType() == R.layout.item_stats_group) {
            vh.bind((GroupItem)item);
        } else {
            vh.bind((ChildItem)item);
        }
    }

    /**
     * Items with a positive id are selectable tournaments and only fire the callback, so a group
     * with its own id is never expanded by a click.
     */
    private void onItemClick(int pos)
    {
        Item item = getItem(pos);
        if (item.getId() > 0) {
            callback.onTournamentClick(item.getId());
            return;
        }

        if (item.getViewType() == R.layout.item_stats_group) {
            GroupItem group = (GroupItem)item;
            // Collapsing removes exactly getChildCount() rows after the group, which relies on
            // those rows being the children inserted by the earlier expand. For example, a group
            // at position 2 with 3 children fills positions 3 to 5 when expanded, and collapsing
            // removes those same three.
            if (group.getChildCount() > 0) {
                if (group.isExpanded()) {
                    removeItems(pos + 1, group.getChildCount());
                } else {
                    insertItems(pos + 1, Arrays.asList(group.getChildren()));
                }
                // The flag flips after the list change, and the group row is then refreshed so
                // that bind() swaps the arrow icon.
                group.setExpanded(!group.isExpanded());
                notifyItemChanged(pos);
            }
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ViewGroup flagGroup;
        private TextView nameView;
        private View expandButton;

        public ViewHolder(View itemView)
        {
            super(itemView);
            flagGroup = Views.find(itemView, R.id.flags);
            nameView = Views.find(itemView, R.id.name);
            // Only group rows use this button; bind(ChildItem) never touches it.
            expandButton = itemView.findViewById(R.id.button_expand);
            itemView.setOnClickListener(this);
        }

        public void bind(GroupItem group)
        {
            HolderExtensions.bindFlags(flagGroup, group.getFlagIds());
            nameView.setText(group.getName());

            boolean hasChildren = group.getChildCount() > 0;
            expandButton.setVisibility(hasChildren ? View.VISIBLE : View.GONE);
            if (hasChildren) {
                expandButton.setBackgroundResource(group.isExpanded() ? R.drawable.ic_arrow_collapse : R.drawable.ic_arrow_expand);
            }
        }

        public void bind(ChildItem child)
        {
            nameView.setText(child.getName());
        }

        @Override
        public void onClick(View v)
        {
            int pos = getAdapterPosition();
            // NO_POSITION is reported when the row was removed or is waiting for layout, for
            // example right after a collapse, so such clicks are ignored.
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick(pos);
            }
        }
    }

}
