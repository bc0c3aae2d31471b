package ru.pelrorex.ui.items.stats;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

/**
 * Row of the stats tournament list: a tournament itself (positive id) or a group (id 0) whose
 * children are inserted below it when expanded.
 */
public class GroupItem extends Item {

    private final String name;
    private final int[] flagIds;
    private final Item[] children;
    /**
     * Starts collapsed; setting the flag only stores it and does not insert or remove children.
     */
    private boolean expanded;

    public GroupItem(long id, String name, int[] flagIds, Item[] children) {
        super(id);
        this.name = name;
        this.flagIds = flagIds;
        this.children = children;
    }

    @Override
    public int getViewType() {
        return R.layout.item_stats_group;
    }

    public String getName() {
        return name;
    }

    public int[] getFlagIds() {
        return flagIds;
    }

    public Item[] getChildren() {
        return children;
    }

    public int getChildCount() {
        // A null children array counts as no children, so a tournament row reports 0.
        return children != null ? children.length : 0;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
