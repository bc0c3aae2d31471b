/*
 * Shows a paged list of blog posts for one of three tabs, each mapped by position to a CacheType
 * in CACHE_TYPES. The content manager does the loading and pushes results to contentSubscriber,
 * which passes on only those for the current cacheType, so a late answer for a tab the user has
 * left is dropped. The tab index is saved and restored across re-creation. The delegate's refresh,
 * load-more and click lambdas read cacheType when they are called, so they always follow the
 * current tab.
 */
package ru.pelrorex.ui.fragments.feed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.manager.content.ContentSubscriber;
import ru.pelrorex.manager.content.LoadError;
import ru.pelrorex.ui.adapter.feed.ArticlesAdapter;
import ru.pelrorex.ui.delegates.ListDelegate;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.util.tabs.TribuneTab;
import ru.pelrorex.user.ShowImgsHolder;

/**
 * The blog posts of the tribune, by tab: handpicked, all, and those of the user's subscriptions.
 */
public class PostsFragment extends BaseFragment {
    /**
     * The cache type of each {@link TribuneTab}, by position.
     */
    private static final CacheType[] CACHE_TYPES = {CacheType.POSTS_HANDPICKED, CacheType.POSTS, CacheType.POSTS_SUBSCRIPTIONS};

    @Inject protected ContentManager contentManager;

    /**
     * Position of the selected tab, from 0 to 2. It indexes CACHE_TYPES and is the only value
     * saved in the state bundle.
     */
    private int tab;
    /**
     * Starts at the first tab's type so a fresh fragment shows the first tab. It must change
     * together with tab.
     */
    private CacheType cacheType = CACHE_TYPES[0];
    private ListDelegate delegate;

    private final ContentSubscriber contentSubscriber = new ContentSubscriber() {
        @Override
        public void receiveItems(CacheType type, List<Item> items, boolean updateLoaded) {
            // The identity check filters out lists for other cache types. updateLoaded sends a
            // load-more page to finishLoadingMore and a first page to finishLoading.
            if (type == cacheType) {
                if (updateLoaded) {
                    delegate.finishLoadingMore(items);
                } else {
                    delegate.finishLoading(items);
                }
            }
        }

        @Override
        public void handleError(CacheType type, LoadError error, boolean updateLoaded) {
            if (type == cacheType) {
                delegate.handleError(error, updateLoaded);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before the delegate exists, makes the first load in onCreateView use the
        // saved tab.
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt("state_tab");
            cacheType = CACHE_TYPES[tab];
        }
        // The subscription lasts until onDestroy, across any re-creation of the view.
        contentManager.subscribe(contentSubscriber);
        // A post with an image takes the article row, which asks whether to load images.
        delegate = new ListDelegate<>(new ArticlesAdapter(new ShowImgsHolder(getContext(), preferences)),
                showAd,
                R.layout.item_mopub_article,
                "YOUR_MOPUB_AD_UNIT_ID",
                aVoid -> contentManager.loadPostsFromScratch(cacheType),
                aVoid -> contentManager.requestPosts(cacheType, true),
                item -> FeedHelper.openContent(getActivity(), (FeedItem) item, contentManager, cacheType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_posts, container, false);
        getToolbarActivity().restrictToolbarScroll();
        TabLayout tabs = Views.find(root, R.id.tabs);
        // One tab per cache type. addTab's second argument selects the restored tab, so tab 2
        // selects the subscriptions tab. This selection happens before the listener below is
        // added, so it does not trigger a second load.
        for (int i = 0; i < CACHE_TYPES.length; i++) {
            tabs.addTab(tabs.newTab().setText(TribuneTab.byPosition(i).nameRes), i == tab);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tab and cacheType are updated before loading, so the request and the
                // subscriber's filter both use the new tab. Reselecting the current tab does
                // nothing.
                PostsFragment.this.tab = tab.getPosition();
                cacheType = CACHE_TYPES[PostsFragment.this.tab];
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        delegate.onCreateView(getActivity(), root);
        // Loads on every view creation, whatever was shown before.
        load();
        return root;
    }

    private void load() {
        // The false flag asks for a first page; the load-more lambda passes true instead.
        delegate.prepareToLoading();
        contentManager.requestPosts(cacheType, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index is saved; cacheType is rebuilt from it in onCreate.
        outState.putInt("state_tab", tab);
    }

    @Override
    public int getTitleRes() {
        return R.string.sidebar_tribune;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroyView() {
        // The delegate lets go of its views here but is kept, since it was built in onCreate.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        contentManager.unsubscribe(contentSubscriber);
        super.onDestroy();
    }
}
