package ru.pelrorex.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the content screen: one document per page.
 */
public class SingleRowViewPager extends ViewPager {

    /**
     * Only the XML inflation constructor exists, so the pager is made from layouts.
     */
    public SingleRowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
