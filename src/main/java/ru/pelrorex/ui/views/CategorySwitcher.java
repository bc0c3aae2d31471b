/*
 * A header view that shows the selected category's name and opens a popup list of categories when
 * touched. It is set up through chainable with* setters and must then be finished with create(),
 * which checks the selection, builds the adapter and popup, and installs the touch handler.
 * Calling dismiss before create fails because the popup does not exist yet. Picking a different
 * category updates the title, the adapter's highlight and the stored position, then reports the
 * new index to the callback.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.ArrayList;

import ru.pelrorex.api.model.Category;
import ru.pelrorex.ui.adapter.CategoriesAdapter;
import ru.pelrorex.ui.adapter.base.BaseAdapter;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.exceptions.CategoryNotFoundException;

public class CategorySwitcher extends LinearLayout {
    private TextView title;
    private TextView smallTitle;
    private PopupMenu menu;
    /**
     * Called without a null check when a new category is picked, so withCallback must be used
     * before the user can choose.
     */
    private ICallback<Integer> onCategorySelected;

    private ArrayList<Category> categories;
    /**
     * Index into categories; it starts at 0 and is updated on each new choice.
     */
    private int selectedPosition;

    public CategorySwitcher(Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.view_categories_switcher, this, true);
        title = Views.find(this, R.id.title);
        smallTitle = Views.find(this, R.id.small_title);
    }

    public CategorySwitcher withTitle(int res) {
        smallTitle.setText(res);
        return this;
    }

    public CategorySwitcher withCategories(ArrayList<Category> data) {
        this.categories = data;
        return this;
    }

    public CategorySwitcher withSelected(int selected) {
        this.selectedPosition = selected;
        return this;
    }

    public CategorySwitcher withCallback(ICallback<Integer> callback) {
        this.onCategorySelected = callback;
        return this;
    }

    public CategorySwitcher create() {
        if (categories == null) throw new IllegalStateException("Categories in CategorySwitcher are null.");

        // An index past the end, such as 5 with three categories, is reset to 0 and logged.
        if (selectedPosition > categories.size() - 1) {
            selectedPosition = 0;
            Logger.error(this, "Selected category position is out of bounds, set to 0.");
        }

        Category selected = categories.get(selectedPosition);

        // A null entry at the chosen index is reported as CategoryNotFoundException.
        if (selected == null) {
            throw new CategoryNotFoundException("Selected category is null.");
        }

        title.setText(selected.getName());

        final CategoriesAdapter adapter = new CategoriesAdapter();
        adapter.setItems(categories);
        adapter.setSelectedCategory(selectedPosition);

        // The popup shows at most six rows at once: 4 for four categories, 6 for ten.
        int visibleItemsCount = Math.min(adapter.getItemCount(), 6);
        menu = new PopupMenu(getContext(), adapter, visibleItemsCount);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object extra) {
                // The popup closes on every tap, including a tap on the current category; only a
                // different category triggers the update and callback.
                dismiss();

                if (position != selectedPosition) {
                    title.setText(categories.get(position).getName());
                    adapter.setSelectedCategory(position);
                    adapter.notifyDataSetChanged();

                    selectedPosition = position;
                    onCategorySelected.handle(position);
                }
            }
        });

        // Only ACTION_DOWN is consumed, and it opens the popup; every other touch action returns
        // false.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    open();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return this;
    }

    private void open() {
        Resources res = getContext().getResources();
        // Both offsets are the dimension resources negated before being passed to the popup.
        int xOff = -res.getDimensionPixelOffset(R.dimen.appbar_popup_x_offset);
        int yOff = -res.getDimensionPixelOffset(R.dimen.appbar_popup_y_offset);
        menu.open(this, xOff, yOff);
    }

    public void dismiss() {
        menu.dismiss();
    }
}
