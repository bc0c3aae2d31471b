package ru.pelrorex.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows: the texts of its visible views, in layout order.
 */
final class ShownTexts {
    private ShownTexts() {
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped with its children, and
     * empty texts are left out.
     */
    static List<String> of(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** A list's row at an adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // Only for a position whose row is laid out. Otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
