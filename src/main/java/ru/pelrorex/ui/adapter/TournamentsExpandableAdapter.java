/*
 * Shows tournaments grouped under countries in an expandable list driven by the
 * ExpandableRecyclerAdapter library: TournamentCountry objects are the parent rows and Tournament
 * objects are their children. Both row kinds inflate the same layout. Parents show a country flag,
 * a name and an expand arrow, while children show a tournament name and a favourite star. Only
 * child rows get a click handler here, and it reports taps to a Listener set after construction.
 */
package ru.pelrorex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.domain.model.Country;
import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.domain.model.TournamentCountry;
import ru.pelrorex.ui.util.ViewUtils;

public class TournamentsExpandableAdapter extends ExpandableRecyclerAdapter<TournamentsExpandableAdapter.ParentHolder, TournamentsExpandableAdapter.ChildHolder> {

    private Listener listener;

    private final LayoutInflater inflater;


    /**
     * Each entry of parentItemList must be a TournamentCountry, since onBindParentViewHolder casts
     * parent objects to that type.
     */
    public TournamentsExpandableAdapter(Context context, List<ParentObject> parentItemList) {
        super(context, parentItemList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ParentHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_favorite_item_to_add, viewGroup, false);
        return new ParentHolder(v);
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_favorite_item_to_add, viewGroup, false);
        return new ChildHolder(v);
    }

    @Override
    public void onBindParentViewHolder(final ParentHolder holder, final int position, final Object parentObject) {

        TournamentCountry item = (TournamentCountry) parentObject;

        Country country = item.getCountry();

        ViewUtils.showHide(holder.image, holder.circleImage);
        holder.image.setImageResource(country.flagResId);
        holder.name.setText(country.nameResId);
        // On parent rows, the star view of the shared layout serves as the expand arrow, so its
        // image is set here.
        holder.arrow.setImageResource(R.drawable.ic_arrow_expand);
    }

    @Override
    public void onBindChildViewHolder(ChildHolder holder, final int position, final Object childObject) {
        // Every child object must be a Tournament or this cast fails.
        final Tournament item = (Tournament) childObject;

        // Both images are made invisible rather than gone, so the child's name keeps the same
        // position as in the shared layout.
        holder.image.setVisibility(View.INVISIBLE);
        holder.circleImage.setVisibility(View.INVISIBLE);

        holder.name.setText(item.getName());
        holder.star.setSelected(item.isFavorite());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index given at bind time; listener must be set before a child
                // is clicked.
                listener.onItemClick(item, position);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(Tournament tournament, int position);
    }

    /**
     * ChildHolder and ParentHolder look up the same ids because both inflate
     * adapter_favorite_item_to_add.
     */
    public static class ChildHolder extends ChildViewHolder {

        protected ImageView circleImage;

        protected ImageView image;

        protected TextView name;

        protected View star;

        public ChildHolder(View v) {
            super(v);
            circleImage = (ImageView)v.findViewById(R.id.circle_image);
            image = (ImageView)   v.findViewById(R.id.image);
            name  = (TextView)    v.findViewById(R.id.name);
            star  = v.findViewById(R.id.star);
        }

    }

    public static class ParentHolder extends ParentViewHolder {

        protected ImageView circleImage;

        protected ImageView image;

        protected TextView name;

        protected ImageView arrow;

        public ParentHolder(View v) {
            super(v);
            circleImage = (ImageView)v.findViewById(R.id.circle_image);
            image = (ImageView)   v.findViewById(R.id.image);
            name  = (TextView)    v.findViewById(R.id.name);
            // The arrow is bound to R.id.star, the same view that children use for the favourite
            // star.
            arrow = (ImageView)   v.findViewById(R.id.star);
        }

    }

}
