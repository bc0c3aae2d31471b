/*
 * Lists categories as checkable rows, with the row at the selected position checked. selectedItem
 * starts at 0, so the first row is checked until setSelectedCategory is called.
 */
package ru.pelrorex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.Category;
import ru.pelrorex.ui.adapter.base.BaseAdapter;

public class CategoriesAdapter extends BaseAdapter<Category> {

    private int selectedItem;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        View v = inf.inflate(R.layout.item_category, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(v);
        setOnItemClickListenerInViewHolder(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = getItem(position);
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        categoryHolder.name.setText(category.getName());
        // Both branches are needed because a recycled holder keeps its checked state from the
        // previous row.
        if(position == this.selectedItem){
            categoryHolder.name.setChecked(true);
        } else {
            categoryHolder.name.setChecked(false);
        }
    }

    /**
     * Only the position is stored, with no notify call, so rows redraw with the new check only
     * when the caller refreshes the adapter.
     */
    public void setSelectedCategory(int position){
        this.selectedItem = position;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected CheckedTextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The inflated row's root must be a CheckedTextView, or this cast throws.
            name = (CheckedTextView) itemView;
        }
    }

}
