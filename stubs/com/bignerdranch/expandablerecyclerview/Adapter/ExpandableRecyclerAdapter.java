// Stand-in for the expandablerecyclerview 1.0 API (served versions have another API): a RecyclerView adapter that
// shows parent rows and, once a parent is clicked, its children below it.
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private static final long DEFAULT_ROTATE_DURATION_MS = 200;

    private final List<Object> items = new ArrayList<>();
    private final Set<ParentObject> expanded = new HashSet<>();
    private int customParentAnimationViewId = View.NO_ID;
    private long animationDuration;
    private boolean parentAndIconClickable;

    public ExpandableRecyclerAdapter(Context context, List<ParentObject> parentItemList) {
        items.addAll(parentItemList);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup viewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup viewGroup);

    public abstract void onBindParentViewHolder(PVH holder, int position, Object parentObject);

    public abstract void onBindChildViewHolder(CVH holder, int position, Object childObject);

    public void setCustomParentAnimationViewId(int id) {
        customParentAnimationViewId = id;
    }

    public void setParentClickableViewAnimationDefaultDuration() {
        animationDuration = DEFAULT_ROTATE_DURATION_MS;
    }

    public void setParentAndIconExpandOnClick(boolean clickable) {
        parentAndIconClickable = clickable;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ParentObject ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        if (!(item instanceof ParentObject)) {
            onBindChildViewHolder((CVH) holder, position, item);
            return;
        }
        onBindParentViewHolder((PVH) holder, position, item);
        final View icon = holder.itemView.findViewById(customParentAnimationViewId);
        if (icon != null) icon.setRotation(expanded.contains(item) ? 180f : 0f);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle((ParentObject) item, holder.getAdapterPosition(), icon);
            }
        };
        if (parentAndIconClickable || icon == null) holder.itemView.setOnClickListener(toggle);
        if (icon != null) icon.setOnClickListener(toggle);
    }

    private void toggle(ParentObject parent, int position, View icon) {
        List<Object> children = parent.getChildObjectList();
        int count = children == null ? 0 : children.size();
        if (expanded.remove(parent)) {
            items.subList(position + 1, position + 1 + count).clear();
            notifyItemRangeRemoved(position + 1, count);
        } else {
            expanded.add(parent);
            if (count > 0) items.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, count);
        }
        if (icon != null) icon.animate().rotation(expanded.contains(parent) ? 180f : 0f).setDuration(animationDuration);
    }
}
