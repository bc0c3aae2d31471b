/*
 * Shows a list from a given adapter in a vertical RecyclerView inside a PopupWindow. The
 * constructor may cut the number of visible rows on smaller landscape screens and sizes the window
 * from that count and dimension resources. It also installs a layout manager that allows scrolling
 * only when the adapter has more items than fit. open places the window relative to a parent view,
 * and dismiss closes it.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.BaseAdapter;
import ru.pelrorex.ui.util.Views;

public class PopupMenu extends FrameLayout {

    private RecyclerView menu;
    private PopupWindow window;

    private int padding;

    public PopupMenu(Context context, BaseAdapter adapter, int maxVisibleItemsCount) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_popup_menu, this, true);
        menu = Views.find(this, R.id.menu);

        int visibleItemsCount = maxVisibleItemsCount;
        // Only requests of five or more rows in landscape are cut: small screens get 3 and normal
        // screens get 4. Other sizes, and portrait, keep the requested count.
        if (visibleItemsCount >= 5 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    visibleItemsCount = 3;
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    visibleItemsCount = 4;
                    break;
            }
        }

        PopupLayoutManager lm = new PopupLayoutManager(context, adapter, visibleItemsCount);

        menu.setLayoutManager(lm);
        menu.setAdapter(adapter);

        window = new PopupWindow(getContext());
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setOutsideTouchable(true);
        window.setContentView(this);
        window.setFocusable(true);

        padding = getResources().getDimensionPixelSize(R.dimen.appbar_popup_padding);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.appbar_popup_item_height);
        // For example, 4 rows with a 48 px item height and 8 px padding give 4 * 48 + 8 * 3 = 216
        // px.
        int popupHeight = visibleItemsCount * itemHeight + padding * 3;
        window.setHeight(popupHeight);
        window.setWidth(getResources().getDimensionPixelSize(R.dimen.appbar_popup_width));
    }

    public void open(View parentView, int xOffset, int yOffset) {
        int loc[] = new int[2];
        // showAtLocation expects window coordinates, so the parent's position in its window is
        // added to the offsets.
        parentView.getLocationInWindow(loc);
        window.showAtLocation(parentView, Gravity.NO_GRAVITY, loc[0] + xOffset, loc[1] + yOffset);
    }

    public void dismiss() {
        window.dismiss();
    }

    private class PopupLayoutManager extends LinearLayoutManager {

        private BaseAdapter adapter;
        private int visibleItemsCount;

        public PopupLayoutManager(Context context, BaseAdapter adapter, int visibleItemsCount) {
            super(context);
            this.adapter = adapter;
            this.visibleItemsCount = visibleItemsCount;
        }

        @Override
        public boolean canScrollVertically() {
            // With 4 visible rows, 4 items do not scroll but 5 do.
            return adapter.getItemCount() > visibleItemsCount;
        }

    }

}
