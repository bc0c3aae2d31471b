package ru.pelrorex.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.ItemAdapter;
import ru.pelrorex.ui.items.Item;

/**
 * Divider under each row of a vertical list but the last. With an ItemAdapter a row's item can
 * refuse the divider after it, or the next item the one before it. An overlapping divider is
 * drawn over the row's bottom; otherwise the row is offset by its height.
 */
public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean overlap;

    public SimpleListDividerDecorator(Context context, boolean overlap) {
        this(ContextCompat.getDrawable(context, R.drawable.list_divider), overlap);
    }

    public SimpleListDividerDecorator(Drawable divider, boolean overlap) {
        this.divider = divider;
        this.overlap = overlap;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // An overlapping divider covers the row's bottom. Otherwise it sits in the offset below
        // the row.
        int height = divider.getIntrinsicHeight();
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, child)) {
                // translationY and alpha are followed so the divider moves and fades with an
                // animating row.
                int bottom = (int) (child.getBottom() + child.getTranslationY()) + (overlap ? 0 : height);
                divider.setAlpha((int) (child.getAlpha() * 255));
                divider.setBounds(child.getLeft(), bottom - height, child.getRight(), bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset is reserved only where onDraw will draw, and never when overlapping.
        outRect.set(0, 0, 0, !overlap && hasDivider(parent, view) ? divider.getIntrinsicHeight() : 0);
    }

    private static boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Rows without an adapter position and the last item never get a divider.
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1) {
            return false;
        }
        if (adapter instanceof ItemAdapter) {
            Item item = ((ItemAdapter) adapter).getItem(position);
            Item next = ((ItemAdapter) adapter).getItem(position + 1);
            // The divider shows only when both neighbours allow it.
            return item.shouldDrawDecorationAfter() && next.shouldDrawDecorationBefore();
        }
        return true;
    }
}
