package ru.pelrorex.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ru.pelrorex.ui.fragments.CommentsFragment;
import ru.pelrorex.ui.util.tabs.CommentsTab;

/**
 * One comments page per CommentsTab; each page gets the document's extras (extra_feed_id,
 * extra_type) and its tab.
 */
public class CommentsPagesAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final Bundle extras;

    /**
     * The same extras are handed to every page; each page also gets its own tab.
     */
    public CommentsPagesAdapter(Context context, FragmentManager fm, Bundle extras) {
        super(fm);
        this.context = context;
        this.extras = extras;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when a page must be built; pages away from the current one may be dropped
        // and rebuilt from their saved state.
        return CommentsFragment.create(extras, CommentsTab.byPosition(position));
    }

    @Override
    public int getCount() {
        return CommentsTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(CommentsTab.byPosition(position).nameRes);
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so a posted comment shows on all tabs.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
