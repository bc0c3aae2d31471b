/*
 * Puts header rows in front of the table rows. getItem maps positions below the header count to
 * the headers, and the rest, shifted down, to the item list. The base class asks getItem for view
 * types and ids, so headers get theirs the same way.
 */
package ru.pelrorex.ui.adapter.base;

import ru.pelrorex.ui.holders.LegendViewHolder;
import ru.pelrorex.ui.holders.SectionViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;

/**
 * Table rows after a fixed run of header rows (e.g. the season spinners); setItems replaces only
 * the rows, the headers stay.
 */
public abstract class TableAdapter extends BaseItemAdapter<Item> implements ItemAdapter {

    private Item[] headers = new Item[0];

    public void setHeaderItems(Item... headers) {
        this.headers = headers;
        notifyDataSetChanged();
    }

    public int getHeaderItemCount() {
        return headers.length;
    }

    @Override
    public Item getItem(int position) {
        // With 2 headers, position 5 returns item 3; past the end the base getItem yields null.
        return position < headers.length ? headers[position] : super.getItem(position - headers.length);
    }

    @Override
    public int getItemCount() {
        return headers.length + items.size();
    }

    protected void bind(SectionViewHolder holder, SectionItem section) {
        holder.bind(section);
    }

    protected void bind(LegendViewHolder holder, Item item) {
        // The row must be a LegendItem, or the cast throws.
        holder.bind((LegendItem) item);
    }
}
