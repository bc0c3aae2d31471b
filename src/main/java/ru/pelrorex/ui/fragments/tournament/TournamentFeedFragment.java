/*
 * Shows the paged news feed of the tournament's tag, with a ListDelegate doing the list work.
 * onCreate turns off swipe-to-refresh, the zero view and the error view, and registers for
 * text-size events. It then wires the delegate to the adapter with three actions: refresh, next
 * page and opening an item, and subscribes the delegate to the ContentManager. Feed pages reach
 * the list through that subscription, not through a return value of the requests. Both
 * subscriptions are removed in onDestroy, the delegate's view in onDestroyView.
 */
package ru.pelrorex.ui.fragments.tournament;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.manager.content.ContentSubscriber;
import ru.pelrorex.ui.adapter.feed.TagFeedAdapter;
import ru.pelrorex.ui.delegates.ListDelegate;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.user.TextSizeKind;

/**
 * Feed tab: the documents of the tournament's tag, paged as the list scrolls.
 */
public class TournamentFeedFragment extends TournamentFragmentBase {
    @Inject protected ContentManager contentManager;
    @Inject protected ShowImgsHolder showImgs;

    /**
     * The same cache type is used by each request, the subscriber and item opening, so they all
     * address the same cached feed.
     */
    private final CacheType cacheType = CacheType.TOURNAMENT;
    private ListDelegate<Item> delegate;
    private TagFeedAdapter adapter;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's swipe-to-refresh, zero view and error view are turned off; the delegate
        // runs its own list.
        setHasSwipeToRefresh(false);
        setHasZeroView(false);
        setHasErrorView(false);
        // Registered here and unregistered in onDestroy, so text-size changes also arrive while
        // the view is destroyed and recreated.
        eventManager.register(eventSubscriber);
        // The three actions are: a full reload through executeRequest(true); a request that
        // differs from executeRequest(false) only in its last argument, used for the next page;
        // and opening a tapped item with the same cache type.
        delegate = new ListDelegate<>(adapter = new TagFeedAdapter(showImgs), showAd, R.layout.item_mopub_big, "YOUR_MOPUB_AD_UNIT_ID",
                aVoid -> executeRequest(true),
                aVoid -> contentManager.requestTagFeed(cacheType, getTagId(), false, true),
                item -> FeedHelper.openContent(getActivity(), item, contentManager, cacheType));
        // The subscriber can only be made once the delegate exists, and it is subscribed before
        // the first request so that its result is not missed.
        contentSubscriber = delegate.subscriber(cacheType);
        contentManager.subscribe(contentSubscriber);
        // Items the content manager still holds for the tag are handed out at once.
        executeRequest(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        delegate.onCreateView(getActivity(), v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void executeRequest(boolean refresh) {
        if (refresh) {
            // A refresh drops the loaded pages and starts the tag feed again from its start.
            contentManager.loadTagFeedFromScratch(cacheType, getTagId(), false);
        } else {
            contentManager.requestTagFeed(cacheType, getTagId(), false, false);
        }
    }

    @Override
    public String getScreenName() {
        return getTournamentId() != 0 ?
                Screen.withId("tourn/%d/lenta", getTournamentId()) : null;
    }

    @Override
    public int getTitleResId() {
        return R.string.tab_feed;
    }

    @Override
    public int getTabId() {
        return 0;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroyView() {
        // The delegate releases its view before the base class tears down the fragment view.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the subscribe in onCreate, so the manager no longer delivers to this fragment.
        contentManager.unsubscribe(contentSubscriber);
        eventManager.unregister(eventSubscriber);
        super.onDestroy();
    }

    /**
     * Set in onCreate from the delegate and used again in onDestroy to unsubscribe.
     */
    private ContentSubscriber contentSubscriber;

    private final Subscriber eventSubscriber = new Subscriber() {
        public void onEventMainThread(TextSizeChangedEvent event) {
            // Only title size changes reach the delegate; other text kinds are ignored.
            if (event.kind == TextSizeKind.TITLE) {
                delegate.onTextSizeChanged();
            }
        }
    };
}
