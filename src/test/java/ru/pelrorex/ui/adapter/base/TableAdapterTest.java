/*
 * Checks how TableAdapter places header items ahead of its rows. Positions count the headers
 * first, the item count is headers plus rows, and replacing the rows leaves the headers where they
 * were. HeaderItem objects serve here as both headers and rows, and the view type read at a
 * position equals the number each was built with.
 */
package ru.pelrorex.ui.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;

public class TableAdapterTest extends RobolectricBase {

    @Test
    public void headersComeFirstAndStayWhenTheRowsChange() {
        TableAdapter adapter = new TableAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The holder methods are never reached, since no RecyclerView draws this adapter.
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        Item ground = new HeaderItem(1);
        Item mvp = new HeaderItem(2);
        Item row = new HeaderItem(3);
        Item next = new HeaderItem(4);
        adapter.setItems(Arrays.asList(row, next));
        // Headers are set after the rows, yet still come first.
        adapter.setHeaderItems(ground, mvp);

        // 2 headers + 2 rows = 4.
        assertEquals(4, adapter.getItemCount());
        assertEquals(2, adapter.getHeaderItemCount());
        assertEquals(Arrays.asList(ground, mvp, row, next),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2), adapter.getItem(3)));
        // Position 1 is mvp, built with 2. Position 3 is next, built with 4.
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(4, adapter.getItemViewType(3));
        // one past the end has no item, so a look-ahead reads type 0
        assertNull(adapter.getItem(4));
        assertEquals(0, adapter.getItemViewType(4));

        adapter.setItems(Arrays.asList(next));
        // 2 headers + 1 row = 3, and the single row moves up to position 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals(next, adapter.getItem(2));
        assertEquals(mvp, adapter.getItem(1));
    }
}
