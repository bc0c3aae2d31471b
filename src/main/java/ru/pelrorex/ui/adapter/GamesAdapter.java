/*
 * Shows a games list from an array supplied by the caller, with layout ids as view types:
 * tournament headers, head matches and match rows. Each holder binds itself through
 * ItemViewHolder.bind. setItems stores the array and a count, and the count, not the array length,
 * sets how many rows appear. Two SharedInfo objects are built once and shared by every holder of
 * their kind.
 */
package ru.pelrorex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.ItemAdapter;
import ru.pelrorex.ui.holders.BaseMatchViewHolder;
import ru.pelrorex.ui.holders.HeadMatchViewHolder;
import ru.pelrorex.ui.holders.ItemViewHolder;
import ru.pelrorex.ui.holders.MatchViewHolder;
import ru.pelrorex.ui.holders.TournamentViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

public class GamesAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemAdapter {

    private final MatchItemCallback callback;
    private final TournamentViewHolder.SharedInfo tournamentSharedInfo;
    private final BaseMatchViewHolder.SharedInfo matchSharedInfo;
    private Item[] items;
    private int count;

    public GamesAdapter(Context context, MatchItemCallback callback) {
        this.callback = callback;
        tournamentSharedInfo = new TournamentViewHolder.SharedInfo(context);
        matchSharedInfo = new BaseMatchViewHolder.SharedInfo(context);
        // Ids are still reported by getItemId, but with stable ids off RecyclerView does not rely
        // on them.
        setHasStableIds(false);
    }

    /**
     * No notify call is made, and count must not exceed items.length. For example, an array of 50
     * with count 30 shows positions 0 to 29.
     */
    public void setItems(Item[] items, int count) {
        this.items = items;
        this.count = count;
    }

    @Override
    public Item getItem(int position) {
        return items[position];
    }

    @Override
    public int getItemViewType(int position) {
        return items[position].getViewType();
    }

    @Override
    public long getItemId(int position) {
        return items[position].getId();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ItemViewHolder holder;
        switch (viewType) {
            case R.layout.item_games_tournament:
                holder = new TournamentViewHolder(layout, tournamentSharedInfo, callback);
                break;

            case R.layout.item_games_head:
                holder = new HeadMatchViewHolder(layout, matchSharedInfo, callback);
                break;

            case R.layout.item_games_match:
                holder = new MatchViewHolder(layout, matchSharedInfo, callback);
                break;

            default:
                // A view type outside these three layouts fails fast instead of producing a holder
                // that cannot bind.
                throw new IllegalStateException("Unexpected viewType (= " + viewType + ")");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items[position]);
    }

    @Override
    public int getItemCount() {
        // Before setItems, count is 0, so no position reaches the unset array.
        return count;
    }

}
