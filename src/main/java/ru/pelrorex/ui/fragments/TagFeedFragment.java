/*
 * Shows the feed of one tag through a ListDelegate, which owns the list, its ads and its paging,
 * with data from the shared ContentManager under the TAG cache. onCreate builds the delegate with
 * three callbacks (reload from scratch, next page, open a row) and subscribes the delegate's
 * subscriber for the whole life of the fragment. Each new view asks for the feed again, and
 * onDestroy unsubscribes the same subscriber. The tag id reaches the fragment only through the
 * arguments that newInstance sets.
 */
package ru.pelrorex.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.manager.content.ContentSubscriber;
import ru.pelrorex.ui.adapter.feed.TagFeedAdapter;
import ru.pelrorex.ui.delegates.ListDelegate;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.user.ShowImgsHolder;

/**
 * The feed of one tag, paged by time.
 */
public class TagFeedFragment extends BaseFragment {
    @Inject protected ShowImgsHolder showImgs;
    @Inject protected ContentManager contentManager;

    private final CacheType cacheType = CacheType.TAG;
    private long tagId;
    private ListDelegate delegate;

    /**
     * Use this rather than the constructor: the tag id travels in the arguments, so a fragment
     * that the system re-creates still finds it.
     */
    public static TagFeedFragment newInstance(long tagId) {
        Bundle args = new Bundle();
        args.putLong("arg_tag_id", tagId);
        TagFeedFragment fragment = new TagFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ContentSubscriber contentSubscriber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments written by newInstance; the default 0 would be read if the key
        // were missing.
        tagId = getArguments().getLong("arg_tag_id");
        delegate = new ListDelegate<>(new TagFeedAdapter(showImgs),
                showAd,
                R.layout.item_mopub_big,
                "YOUR_MOPUB_AD_UNIT_ID",
                aVoid -> contentManager.loadTagFeedFromScratch(cacheType, tagId, false),
                aVoid -> contentManager.requestTagFeed(cacheType, tagId, false, true),
                item -> FeedHelper.openContent(getActivity(), (FeedItem) item, contentManager, cacheType));
        // Subscribing in onCreate rather than onCreateView keeps results arriving while the view
        // is gone; onDestroy removes this same instance.
        contentSubscriber = delegate.subscriber(cacheType);
        contentManager.subscribe(contentSubscriber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        delegate.onCreateView(getActivity(), root);
        // The delegate enters its loading state before the request is sent.
        delegate.prepareToLoading();
        // This is the same request as the delegate's next-page callback except for its last
        // argument (false here, true there).
        contentManager.requestTagFeed(cacheType, tagId, false, false);
        return root;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroyView() {
        // The delegate lets go of its views before the base class tears down the fragment's view.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        contentManager.unsubscribe(contentSubscriber);
        super.onDestroy();
    }
}
