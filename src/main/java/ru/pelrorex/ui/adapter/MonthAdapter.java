/*
 * Serves an endlessly pageable month calendar from only three reused month views. The adapter
 * reports Integer.MAX_VALUE pages and treats the middle one as the initial month, so each page
 * position maps to a month offset from the initial calendar. The three views are linked in a ring:
 * startUpdate() attaches them all once, instantiateItem() moves along the ring to the requested
 * position and refills one view, and destroyItem() leaves the views attached so they can be
 * reused.
 */
package ru.pelrorex.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import java.util.Calendar;

import ru.pelrorex.ui.util.DateTimeUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.MonthView;

public class MonthAdapter extends PagerAdapter {

    /**
     * Guards the one-time attachment of the three layouts in startUpdate().
     */
    private boolean mAdded;

    /**
     * Ring element at the pager's current position; its neighbours serve the positions one before
     * and one after.
     */
    private Item mCurrentItem;
    private Calendar mInitialCalendar;

    public MonthAdapter(Context context, Calendar initialCalendar, MonthView.OnDayClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Item[] items = buildItems(inflater, listener);
        // With three items this is index 1, placed at the centre position 1073741823 so that
        // paging in either direction has room.
        mCurrentItem = items[(items.length/2)];
        mCurrentItem.setPosition(Integer.MAX_VALUE / 2);
        mInitialCalendar = initialCalendar;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // Pages are matched by identity of the item's layout view.
        return v == ((Item) object).layout;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (!mAdded) {
            mAdded = true;
            // Starts at the previous item and follows next until it returns to it, so each of the
            // three layouts is added exactly once, in ring order.
            Item item = mCurrentItem.previous();
            Item startItem = item;
            do {
                container.addView(item.layout);
                item = item.next();
            } while (item != startItem);
        }
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Distance in pages from the current item; 0 or ±1 is served straight from the ring.
        int offset = position - mCurrentItem.getPosition();
        // Larger jumps walk the ring |offset|−1 steps toward the target, removing and re-adding
        // each passed neighbour's layout, which moves it to the end of the container's children.
        if (Math.abs(offset) > 1) {
            Item item = mCurrentItem;
            for (int i = 1, n = Math.abs(offset); i < n; i++) {
                Item temp;
                if (offset > 0)
                    temp = item.previous();
                else
                    temp = item.next();

                container.removeView(temp.layout);
                container.addView(temp.layout);

                if(offset > 0)
                    item = item.next();
                else
                    item = item.previous();
            }
            mCurrentItem = item;
            // Recomputed from the new current item's stored position; any result outside −1..1
            // falls to the default case and reuses the current item.
            offset = position - item.getPosition();
        }

        Item item;
        switch (offset) {
            case -1:
                item = mCurrentItem.previous();
                break;
            case 0:
                item = mCurrentItem;
                break;
            case 1:
                item = mCurrentItem.next();
                break;
            default:
                item = mCurrentItem;
                break;
        }

        // The chosen item takes the requested position and is redrawn for that month.
        item.setPosition(position);
        updateView(item.layout, position);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {}

    private Item[] buildItems(LayoutInflater inflater, MonthView.OnDayClickListener listener) {
        Item[] items = new Item[3];
        for (int i = 0, n = items.length; i < n; i++) {
            View view = inflateView(inflater);
            MonthView monthView = Views.find(view, R.id.month_view);
            monthView.setOnDayClickListener(listener);
            items[i] = new Item(view);
        }

        buildCycle(items);

        return items;
    }

    private View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_month, null, false);
    }

    private void updateView(View view, int position) {
        // The month offset is the position minus the centre. Example: position 1073741825 shows
        // the month two after the initial calendar; only the centre position passes a day of
        // month, all others pass -1.
        Calendar calendar = DateTimeUtils.addMonths(mInitialCalendar, position - (Integer.MAX_VALUE / 2));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = (position == Integer.MAX_VALUE / 2) ? calendar.get(Calendar.DAY_OF_MONTH) : -1;
        MonthView monthView = Views.find(view, R.id.month_view);
        monthView.setParams(day, month, year);
        monthView.invalidate();
    }

    private void buildCycle(Item... items) {
        // Links each item to its neighbours with wraparound; for three items this gives 0↔1↔2↔0.
        // At least two items are needed for the indexing to hold.
        items[0].setNeighbours( items[items.length-1], items[1] );
        items[items.length-1].setNeighbours( items[items.length-2], items[0] );
        for (int i = 1, n = items.length-1; i < n; i++) {
            items[i].setNeighbours( items[i-1], items[i+1] );
        }
    }

    private static class Item {
        private int position;
        public final View layout;
        private Item previous;
        private Item next;

        Item(View layout) {
            this.layout = layout;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public Item next() {
            return next;
        }

        public Item previous() {
            return previous;
        }

        public void setNeighbours(Item previous, Item next) {
            this.previous = previous;
            this.next = next;
        }
    }

}
