/*
 * Shows the team's tag feed with its next matches as calendar rows, through a ListDelegate that
 * owns the list layout and the ad rows. The ContentManager delivers the feed to the delegate's
 * subscriber, which is registered in onCreate before the first request. Match rows report list
 * positions to matchCallback, which follows or unfollows a match, toggles its calendar event or
 * opens it. Title size changes from the font screen redraw the list through the delegate.
 */
package ru.pelrorex.ui.fragments.team;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.manager.content.ContentSubscriber;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.adapter.feed.TagFeedAdapter;
import ru.pelrorex.ui.delegates.CalendarDelegate;
import ru.pelrorex.ui.delegates.ListDelegate;
import ru.pelrorex.ui.holders.MatchViewHolderBase;
import ru.pelrorex.ui.holders.calendar.CalendarMatchViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.calendar.CalendarMatchItem;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.items.match.BaseMatchItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.user.TextSizeKind;

/**
 * The team's first tab: its next matches over the documents of its tag, paged as the list
 * scrolls.
 */
public class TeamProfileFragment extends TeamFragmentBase {
    @Inject protected CalendarDelegate calendarDelegate;
    @Inject protected ContentManager contentManager;
    @Inject protected AsyncFavManager favManager;
    @Inject protected ShowImgsHolder showImgs;

    private ListDelegate<Item> delegate;
    private TeamFeedAdapter adapter;

    /**
     * Positions are those of the list, which may hold ad rows; the delegate maps them to items.
     */
    private final MatchViewHolderBase.Callback matchCallback = new MatchViewHolderBase.Callback() {
        @Override
        public void onMatchClick(int position) {
            Activity activity = getActivity();
            Item item = delegate.getItem(position);
            if (activity != null && item != null) {
                activity.startActivity(MatchActivity.newIntent(activity, item.getId()));
            }
        }

        @Override
        public void onSubscribeButtonClick(int position) {
            // The row at this position is taken to be a match item, and the list is redrawn for
            // the new follow state.
            switchFavorite(favManager, (BaseMatchItem) delegate.getItem(position));
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCalendarIconClick(int position) {
            // The redraw is passed along as a callback rather than run at once.
            toggleCalendarEvent(calendarDelegate, (BaseMatchItem) delegate.getItem(position), adapter::notifyDataSetChanged);
        }
    };

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base's swipe refresh, zero and error views are turned off, as the delegate owns the
        // list layout.
        setHasSwipeToRefresh(false);
        setHasZeroView(false);
        setHasErrorView(false);
        // eventSubscriber is declared further down but is built with the instance, before onCreate
        // runs.
        eventManager.register(eventSubscriber);
        // The first callback reloads from scratch and the second calls requestTeamFeed with true.
        // Clicks open only FeedItem rows; other rows are ignored.
        delegate = new ListDelegate<>(adapter = new TeamFeedAdapter(showImgs, matchCallback), showAd, R.layout.item_mopub_big, "YOUR_MOPUB_AD_UNIT_ID",
                aVoid -> executeRequest(true),
                aVoid -> contentManager.requestTeamFeed(getTagId(), true),
                item -> {
                    if (item instanceof FeedItem) {
                        FeedHelper.openContent(getActivity(), item, contentManager, CacheType.TEAM);
                    }
                });
        // The delegate's subscriber is registered before the request below, so it gets the result.
        contentSubscriber = delegate.subscriber(CacheType.TEAM);
        contentManager.subscribe(contentSubscriber);
        // Items the content manager still holds for the team are handed out at once.
        executeRequest(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        // The delegate takes over the views of the inflated layout.
        delegate.onCreateView(getActivity(), v);
        return v;
    }

    /**
     * Left empty, so the base's onViewCreated setup does not run on the delegate's layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void executeRequest(boolean refresh) {
        // true starts the feed over, as the refresh callback does; false asks for the feed as
        // held, which is what onCreate uses.
        if (refresh) {
            contentManager.loadTeamFeedFromScratch(getTagId());
        } else {
            contentManager.requestTeamFeed(getTagId(), false);
        }
    }

    @Override
    public String getScreenName() {
        return getScreenName("team/%d/lenta");
    }

    @Override
    public int getTitleResId() {
        return R.string.tab_profile;
    }

    @Override
    public int getTabId() {
        // Tab id 0, the first tab.
        return 0;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroyView() {
        // Releases the delegate's view state before the base's onDestroyView.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Both subscriptions made in onCreate are dropped here, so they last as long as the
        // fragment rather than its view.
        contentManager.unsubscribe(contentSubscriber);
        eventManager.unregister(eventSubscriber);
        super.onDestroy();
    }

    private ContentSubscriber contentSubscriber;

    private final Subscriber eventSubscriber = new Subscriber() {
        public void onEventMainThread(TextSizeChangedEvent event) {
            // Only the TITLE kind triggers a redraw here; other kinds are ignored.
            if (event.kind == TextSizeKind.TITLE) {
                delegate.onTextSizeChanged();
            }
        }
    };

    /**
     * The tag feed with the team's next matches as calendar rows.
     */
    private static class TeamFeedAdapter extends TagFeedAdapter {
        private final MatchViewHolderBase.Callback matchCallback;
        /**
         * Created once, from the first match row's parent context, and shared by every match
         * holder of this adapter.
         */
        private MatchViewHolderBase.SharedInfo sharedInfo;

        TeamFeedAdapter(ShowImgsHolder showImgs, MatchViewHolderBase.Callback matchCallback) {
            super(showImgs);
            this.matchCallback = matchCallback;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types are layout ids; match rows use item_team_feed_match, and every other type
            // falls back to the tag feed adapter.
            if (viewType != R.layout.item_team_feed_match) {
                return super.onCreateViewHolder(parent, viewType);
            }
            if (sharedInfo == null) {
                sharedInfo = new MatchViewHolderBase.SharedInfo(parent.getContext());
            }
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new CalendarMatchViewHolder(v, sharedInfo, matchCallback);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Match holders bind a CalendarMatchItem, so every item of the match view type must be
            // one.
            if (holder instanceof CalendarMatchViewHolder) {
                ((CalendarMatchViewHolder) holder).bindData((CalendarMatchItem) getItem(position));
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}
