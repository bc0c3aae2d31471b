/*
 * Pages through a list held in a cache; each page is a ContentFragment given the cache type and
 * its position in that list.
 */
package ru.pelrorex.ui.adapter.feed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.ui.fragments.feed.ContentFragment;

/**
 * One content page per cached item of a list, by its position in that cache.
 */
public class ContentPagerAdapter extends FragmentStatePagerAdapter {
    private final CacheType cacheType;
    /**
     * The page count is fixed at construction; the cache is not read for it.
     */
    private final int size;

    public ContentPagerAdapter(FragmentManager fm, CacheType cacheType, int size) {
        super(fm);
        this.cacheType = cacheType;
        this.size = size;
    }

    @Override
    public Fragment getItem(int position) {
        return ContentFragment.create(cacheType, position);
    }

    @Override
    public int getCount() {
        return size;
    }
}
