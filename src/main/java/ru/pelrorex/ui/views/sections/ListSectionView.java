/*
 * Builds a section step by step: the with-methods only store values, and nothing appears until
 * create(). create rebuilds the container from scratch on every call, then applies the title, the
 * button and visibility. Subclasses override the with-methods to return their own type. They also
 * override create to prepare the rows before calling the base create. init attaches the inflated
 * layout's children to this view and finds the title, container and button.
 */
package ru.pelrorex.ui.views.sections;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.ResourcesUtils;
import ru.pelrorex.util.callbacks.ICallback;

/**
 * Section of a page: a title, rows divided by lines and a button under them. Set up by the
 * with-calls, then shown by create(); a tap on a row reports its index, missing (null) rows are
 * skipped.
 */
public class ListSectionView extends LinearLayout {

    private TextView titleView;
    private LinearLayout container;
    private TextView buttonView;

    /**
     * items and ids are parallel arrays, with ids[i] tagging items[i]. If ids is shorter than
     * items, create throws ArrayIndexOutOfBoundsException.
     */
    private View[] items;
    private long[] ids;
    private boolean removeLastDivider;
    private CharSequence title;
    private CharSequence button;
    private ICallback<Integer> onItemPressed;
    private ICallback<Void> onButtonPressed;

    public ListSectionView(Context context) {
        super(context);
        init(context);
    }

    public ListSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // With this view as root, the layout's views are attached under this LinearLayout.
        inflate(context, R.layout.view_section, this);
        titleView = Views.find(this, R.id.section_title);
        container = Views.find(this, R.id.section_container);
        buttonView = Views.find(this, R.id.section_button);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ListSectionView withItems(View[] items) {
        this.items = items;
        return this;
    }

    /**
     * Ids of the rows, kept as the rows' tags.
     */
    public ListSectionView withIds(long[] ids) {
        this.ids = ids;
        return this;
    }

    public ListSectionView withRemovingLastDivider(boolean removeLastDivider) {
        this.removeLastDivider = removeLastDivider;
        return this;
    }

    public ListSectionView withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ListSectionView withTitle(int titleRes) {
        // The resource is resolved at once, so the stored title is a String.
        return withTitle(getContext().getString(titleRes));
    }

    public ListSectionView withButton(CharSequence button) {
        this.button = button;
        return this;
    }

    public ListSectionView withButton(int buttonRes) {
        return withButton(getContext().getString(buttonRes));
    }

    public ListSectionView withItemPressedCallback(ICallback<Integer> onItemPressed) {
        this.onItemPressed = onItemPressed;
        return this;
    }

    public ListSectionView withButtonPressedCallback(ICallback<Void> onButtonPressed) {
        this.onButtonPressed = onButtonPressed;
        return this;
    }

    public ListSectionView create() {
        // Clearing first keeps repeated create calls from adding the rows twice.
        container.removeAllViews();
        int count = items != null ? items.length : 0;
        for (int i = 0; i < count; i++) {
            View item = items[i];
            // A null entry is skipped but still counts for i, so ids and reported positions keep
            // the array's indexes.
            if (item == null) {
                continue;
            }
            if (ids != null) {
                // The id is stored as a boxed Long tag.
                item.setTag(ids[i]);
            }
            if (onItemPressed != null) {
                // Each row's listener captures its own index in items, not its position among the
                // container's children.
                final int position = i;
                item.setOnClickListener(v -> onItemPressed.handle(position));
            }
            container.addView(item);
            // Example: with three rows and removeLastDivider set, dividers follow rows 0 and 1
            // only. The check uses the array index, so if the last entry is null, the row before
            // it still gets a divider.
            if (i < count - 1 || !removeLastDivider) {
                View divider = new View(getContext());
                divider.setBackgroundResource(R.drawable.list_divider);
                // Each divider is full width and 1dp high.
                container.addView(divider, LayoutParams.MATCH_PARENT, ResourcesUtils.dpToPx(getContext(), 1));
            }
        }

        titleView.setText(title);
        // A null or empty title hides the title view, and the same rule applies to the button
        // below.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        buttonView.setText(button);
        buttonView.setVisibility(TextUtils.isEmpty(button) ? GONE : VISIBLE);
        // Without a callback the listener is set to null, removing any listener left from an
        // earlier create.
        buttonView.setOnClickListener(onButtonPressed != null ? v -> onButtonPressed.handle(null) : null);
        // create always makes the section visible, so it can start out hidden in a layout.
        setVisibility(VISIBLE);
        return this;
    }
}
