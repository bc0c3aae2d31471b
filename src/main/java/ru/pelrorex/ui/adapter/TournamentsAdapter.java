/*
 * Shows a flat list of tournaments, each row with its first country flag, its name and a favourite
 * star, and reports row taps to a Listener set after construction. The list is held by reference,
 * so changes to it appear only after the caller notifies the adapter.
 */
package ru.pelrorex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.domain.model.Country;
import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.util.CollectionUtils;

public class TournamentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Tournament> items;

    private Listener listener;

    public TournamentsAdapter(List<Tournament> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_favorite_item_to_add, viewGroup, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemHolder holder = (ItemHolder) viewHolder;

        final Tournament item = items.get(position);

        ViewUtils.showHide(holder.image, holder.circleImage);

        // Rows with no flags keep the image invisible rather than gone, so their names stay
        // aligned with rows that have a flag.
        if (CollectionUtils.isEmpty(item.getFlags())) {
            holder.image.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // Only the first flag is shown; its id is looked up in Countries to get the drawable
            // resource.
            Country country = Countries.get(item.getFlags()[0].getId());
            holder.image.setImageResource(country.flagResId);
        }

        holder.name.setText(item.getName());
        holder.star.setSelected(item.isFavorite());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setListener to have been called before a row is tapped; the position
                // passed is the one captured when the row was bound.
                listener.onItemClick(item, position);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        protected ImageView circleImage;

        protected ImageView image;

        protected TextView name;

        protected View star;

        public ItemHolder(View v) {
            super(v);
            circleImage = (ImageView) v.findViewById(R.id.circle_image);
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
            star = v.findViewById(R.id.star);
        }

    }

    public interface Listener {
        void onItemClick(Tournament tournament, int position);
    }

}
