/*
 * Calendar adapter built on TableAdapter, with layout ids as view types. Match rows, section
 * headings and 10dp spacers are handled here. Any other type falls through to the protected
 * onCreateViewHolder(View, int) and onBindViewHolder(holder, Item) hooks, and the default bind
 * hook hands the row to Callback.bindHeader. createMatchViewHolder lets a subclass supply a
 * different match holder, and one SharedInfo is passed to every match holder.
 */
package ru.pelrorex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.holders.MatchViewHolderBase;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.holders.SpaceViewHolder;
import ru.pelrorex.ui.holders.calendar.CalendarMatchViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.calendar.CalendarMatchItem;
import ru.pelrorex.ui.items.calendar.CalendarSectionItem;
import ru.pelrorex.util.ResourcesUtils;

public class CalendarAdapter extends TableAdapter {

    private final LayoutInflater inflater;
    private final Callback callback;
    private final MatchViewHolderBase.SharedInfo matchSharedInfo;

    public CalendarAdapter(Context context, Callback callback) {
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        setHasStableIds(false);
        // Created once and given to every match holder.
        matchSharedInfo = new MatchViewHolderBase.SharedInfo(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(viewType, parent, false);
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case R.layout.item_calendar_match:
                vh = createMatchViewHolder(v, matchSharedInfo, callback);
                break;

            case R.layout.item_calendar_section:
                vh = new SimpleViewHolder(v);
                break;

            case R.layout.item_space:
                // The spacer height is 10dp converted to pixels for this device.
                vh = new SpaceViewHolder(v, ResourcesUtils.dpToPx(v.getContext(), 10));
                break;

            default:
                // Calls the View-taking overload, not this method, so there is no recursion.
                vh = onCreateViewHolder(v, viewType);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = getItem(position);
        // The type comes from the item, so the casts below assume the holder was created for that
        // same type.
        int viewType = item.getViewType();
        switch (viewType) {
            case R.layout.item_calendar_match:
                bind((CalendarMatchViewHolder) holder, (CalendarMatchItem) item);
                break;

            case R.layout.item_calendar_section:
                bind((SimpleViewHolder) holder, (CalendarSectionItem) item);
                break;

            case R.layout.item_space:
                // Spacer rows have nothing to bind.
                break;

            default:
                onBindViewHolder(holder, item);
                break;
        }
    }

    protected CalendarMatchViewHolder createMatchViewHolder(View v, MatchViewHolderBase.SharedInfo sharedInfo, MatchViewHolderBase.Callback callback) {
        return new CalendarMatchViewHolder(v, sharedInfo, callback);
    }

    protected RecyclerView.ViewHolder onCreateViewHolder(View v, int viewType) {
        return new SimpleViewHolder(v);
    }

    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Item item) {
        // Any other row type is bound by the callback, which gets the row's root view and its
        // layout id to tell the headers apart.
        callback.bindHeader(holder.itemView, item.getViewType());
    }

    private void bind(CalendarMatchViewHolder viewHolder, CalendarMatchItem item) {
        viewHolder.bindData(item);
    }

    private void bind(SimpleViewHolder viewHolder, CalendarSectionItem item) {
        ((TextView) viewHolder.getView()).setText(item.name);
    }

    /**
     * Match-holder callbacks plus a hook for binding the extra header types.
     */
    public interface Callback extends MatchViewHolderBase.Callback {

        void bindHeader(View v, int viewType);
    }
}
