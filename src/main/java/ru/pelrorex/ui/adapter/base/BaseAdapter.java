package ru.pelrorex.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of its own: setItems copies the given list, so later adds and
 * removals never touch the caller's one.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position, Object extra);
    }

    /**
     * Replaced, not cleared, by setItems; subclasses read it directly for their counts.
     */
    protected List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Rows report their current adapter position, so a click on a row being removed is dropped.
     */
    protected void setOnItemClickListenerInViewHolder(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position, null);
            }
        });
    }

    /**
     * A null list empties the adapter.
     */
    public void setItems(List<? extends T> items) {
        this.items = items != null ? new ArrayList<T>(items) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input changes nothing and sends no notification.
     */
    public void addItems(List<? extends T> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            int start = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }
    }

    /**
     * newItems must not be null; position may be from 0 up to the current size.
     */
    public void insertItems(int position, List<? extends T> newItems) {
        items.addAll(position, newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    /**
     * The range must lie within the list; e.g. position 2 with count 3 clears indexes 2 to 4.
     */
    public void removeItems(int position, int count) {
        items.subList(position, position + count).clear();
        notifyItemRangeRemoved(position, count);
    }

    /**
     * Only the first equal item is removed; an absent item is ignored.
     */
    public void removeItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Null outside the list, e.g. for a footer row.
     */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
