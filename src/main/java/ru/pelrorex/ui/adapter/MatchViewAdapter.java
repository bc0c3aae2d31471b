/*
 * Feeds a RecyclerView with a match screen: a short list of fixed rows (vote bar, board, ad
 * banner, footer, message tabs), followed by the rows of whichever message provider is active.
 * scatter() is the entry point for each new match snapshot. It stores the match and its state,
 * binds rows that are already built, appends missing fixed rows, and grows or swaps the message
 * list. View types 0–9 index both the builder and the binder arrays, so a new row type needs an
 * entry in each. The tab callback switches between live and event messages through swapProvider().
 */
package ru.pelrorex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.ui.adapter.base.ItemAdapter;
import ru.pelrorex.ui.builders.MatchVHBuilder;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.holders.EventActionViewHolder;
import ru.pelrorex.ui.holders.EventMessageViewHolder;
import ru.pelrorex.ui.holders.LiveImageViewHolder;
import ru.pelrorex.ui.holders.LiveMessageViewHolder;
import ru.pelrorex.ui.holders.LiveTextViewHolder;
import ru.pelrorex.ui.holders.LiveVideoViewHolder;
import ru.pelrorex.ui.holders.MatchOnlineViewHolder;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.items.match.EventMessageItem;
import ru.pelrorex.ui.items.match.EventMessageItemProvider;
import ru.pelrorex.ui.items.match.LiveMessageItem;
import ru.pelrorex.ui.items.match.LiveMessageItemProvider;
import ru.pelrorex.ui.items.match.MatchFooterItem;
import ru.pelrorex.ui.items.match.MatchViewItem;
import ru.pelrorex.ui.items.match.MatchViewItemProvider;
import ru.pelrorex.ui.views.match.MatchBoard;
import ru.pelrorex.ui.views.match.MatchEventActionView;
import ru.pelrorex.ui.views.match.MatchEventMessageTextView;
import ru.pelrorex.ui.views.match.MatchFooter;
import ru.pelrorex.ui.views.match.MatchMessageTabs;
import ru.pelrorex.ui.views.match.MatchVoteBar;
import ru.pelrorex.util.CollectionUtils;

public class MatchViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemAdapter {

    /**
     * Builders store the views they create (voteBar, board, messageTabs, footer) in fields;
     * scatter() binds a built row through its field and adds a row only when staticItems holds
     * none of its type.
     */
    private MatchVHBuilder[] builders = newBuilders();
    /**
     * Indexed by view type, like builders; each entry binds a holder from the shared
     * match/matchState fields or from the live or event provider.
     */
    private ViewBinder[] binders = newBinders();
    /**
     * Fixed rows shown above the message rows, in the order scatter() first added them; getItem()
     * places the hot provider's rows after them, at offset staticItems.size().
     */
    protected List<MatchViewItem> staticItems = new ArrayList<>(8);
    /**
     * Provider whose rows follow the static rows; it starts as EMPTY_PROVIDER with zero rows,
     * which scatter() takes to mean that no message list has been shown yet.
     */
    private MatchViewItemProvider hotProvider = EMPTY_PROVIDER;
    private LiveMessageItemProvider liveProvider = new LiveMessageItemProvider();
    private EventMessageItemProvider eventProvider = new EventMessageItemProvider();

    /**
     * Set when the banner row is added, so scatter() appends the banner at most once per adapter.
     */
    protected MatchViewItem bannerItem;
    /**
     * These components are captured by the builders when RecyclerView creates their rows and stay
     * null until then; footer is also cleared when its row is removed.
     */
    protected MatchBoard board;
    protected MatchVoteBar voteBar;
    protected MatchFooter footer;
    protected MatchMessageTabs messageTabs;

    protected final MatchBoard.Callback boardCallback;
    protected final MatchFooter.Callback footerCallback;
    protected final MatchVoteBar.Callback voteBarCallback;
    protected final VideoCallback videoCallback;
    protected final ImageLoader imageLoader;
    protected final AdCallback adCallback;
    private final long categoryId;
    protected MatchOnline match;
    protected MatchOnlineState matchState;
    protected boolean showBroadcast;

    public MatchViewAdapter(final MatchBoard.Callback boardCallback, final MatchVoteBar.Callback voteBarCallback,
            final MatchFooter.Callback footerCallback, final VideoCallback videoCallback,
            final ImageLoader imageLoader, final AdCallback adCallback, final long categoryId) {
        this.boardCallback = boardCallback;
        this.footerCallback = footerCallback;
        this.voteBarCallback = voteBarCallback;
        this.videoCallback = videoCallback;
        this.imageLoader = imageLoader;
        this.categoryId = categoryId;
        this.adCallback = adCallback;
    }

    /**
     * Applies a new snapshot. Fixed rows are checked in the order vote bar, board, banner, footer,
     * tabs, so a first call that already has messages leaves static rows of types 0, 1, 2, 3.
     */
    public void scatter(final MatchOnline match, final MatchOnlineState matchState) {
        this.match = match;
        this.matchState = matchState;
        // Read before the message checks: live messages count only while the broadcast is live,
        // and the tabs row is built with this flag.
        this.showBroadcast = match.isBroadcastLive();

        // A null voteBar can also mean the row was added but not yet built by RecyclerView; then
        // the row is left to bind when it is built.
        if (voteBar != null) {
            voteBar.bind(match, matchState);
        } else if (indexOfItem(staticItems, 0) < 0) {
            staticItems.add(new MatchViewItem(0));
            notifyItemInserted(staticItems.size() - 1);
        }

        if (board != null) {
            board.bind(match, matchState);
        } else if (indexOfItem(staticItems, 1) < 0) {
            staticItems.add(new MatchViewItem(1));
            notifyItemInserted(staticItems.size() - 1);
        }

        if (bannerItem == null) {
            bannerItem = new MatchViewItem(2);
            staticItems.add(bannerItem);
            notifyItemInserted(staticItems.size() - 1);
        }

        // message tabs
        final boolean hasLiveMessages =
                showBroadcast && !CollectionUtils.isEmpty(matchState.getLiveMessages());
        final boolean hasEventMessages = !CollectionUtils.isEmpty(matchState.getEventMessages());
        // The footer shows only before the match starts and while neither message list has
        // content; once either changes, its row is taken out.
        if (!match.isStarted() && !hasLiveMessages && !hasEventMessages) {
            if (footer != null) {
                footer.bind(match, matchState);
            } else if (indexOfItem(staticItems, 9) < 0) {
                staticItems.add(new MatchFooterItem(9));
                notifyItemInserted(staticItems.size() - 1);
            }
        } else {
            // remove footer element
            final int index = indexOfItem(staticItems, 9);
            if (index >= 0) {
                staticItems.remove(index);
                notifyItemRemoved(index);
                footer = null;
            }
        }
        if (hasLiveMessages || hasEventMessages) {
            if (indexOfItem(staticItems, 3) < 0) {
                staticItems.add(new MatchViewItem(3));
                notifyItemInserted(staticItems.size() - 1);
            }
            // Taken before the updates so the growth of the active provider can be measured; the
            // inactive provider is refreshed without notifications and is shown on a later tab
            // switch.
            final int prevProviderCount = hotProvider.getCount();
            if (hasLiveMessages) {
                liveProvider.update(matchState.getLiveMessages());
            }
            if (hasEventMessages) {
                eventProvider.update(matchState.getEventMessages());
            }

            // First time messages appear: the live list is preferred when it has content, and its
            // whole range is inserted at once.
            if (hotProvider == EMPTY_PROVIDER) {
                swapProvider(hasLiveMessages ? liveProvider : eventProvider);
            } else {
                // New rows are treated as inserted at the top of the message list and all older
                // rows as changed. Example: 4 static rows, 10 messages before, 13 after: rows 4–6
                // are inserted and rows 7–16 are redrawn.
                final int range = hotProvider.getCount() - prevProviderCount;
                final int offset = staticItems.size();
                notifyItemRangeInserted(offset, range);
                notifyItemRangeChanged(offset + range, prevProviderCount);
            }
        }
    }

    /**
     * Linear scan that returns the first index whose view type matches, or -1 when there is none.
     */
    private static int indexOfItem(final List<MatchViewItem> items, final int type) {
        for (int i = 0, n = items.size(); i < n; i++) {
            if (type == items.get(i).getViewType()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type indexes the builder array directly; for fixed rows the builder also stores
        // the component in its field, which scatter() binds on later calls.
        return builders[viewType].build(inflater, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MatchViewItem item = getItem(position);

        final int staticCount = staticItems.size();
        // Message rows are rebased to an index within the hot provider; static rows keep their
        // adapter position, which their binders ignore.
        if (position >= staticCount) {
            position -= staticCount;
        }

        binders[item.getViewType()].bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return staticItems.size() + hotProvider.getCount();
    }

    @Override
    public int getItemViewType(final int position) {
        return getItem(position).getViewType();
    }

    @Override
    public MatchViewItem getItem(final int position) {
        final int offset = staticItems.size();
        return position < offset ? staticItems.get(position) : hotProvider.get(position - offset);
    }

    public MatchFooter getFooter() {
        return footer;
    }

    /**
     * Replaces the message rows in place: the old provider's rows at the offset are reported
     * removed, then the new provider's rows are inserted at the same offset. Selecting the
     * provider already shown does nothing.
     */
    protected void swapProvider(final MatchViewItemProvider provider) {
        if (hotProvider != provider) {
            final int offset = staticItems.size();
            final int count = hotProvider.getCount();
            if (count > 0) {
                notifyItemRangeRemoved(offset, count);
            }
            hotProvider = provider;
            notifyItemRangeInserted(offset, provider.getCount());
        }
    }

    private MatchVHBuilder[] newBuilders() {
        // One slot per view type, 0–9; each layout is inflated without being attached to parent,
        // as RecyclerView attaches item views itself.
        final MatchVHBuilder[] builders = new MatchVHBuilder[10];

        // vote bar
        builders[0] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                voteBar = inflate(inflater, R.layout.view_match_vote_bar, parent);
                voteBar.setCallback(voteBarCallback);

                return new MatchOnlineViewHolder(voteBar, voteBar);
            }
        };

        //Banner
        builders[2] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                final FrameLayout adContainer = inflate(inflater, R.layout.item_appodeal_banner, parent);
                return new SimpleViewHolder(adContainer);
            }
        };

        // board
        builders[1] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                final View view = inflate(inflater, R.layout.view_match_board, parent);
                board = new MatchBoard(view, boardCallback, imageLoader, categoryId);
                return new MatchOnlineViewHolder(view, board);
            }
        };

        // message tabs
        builders[3] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                final View view = inflate(inflater, R.layout.view_match_message_tabs, parent);
                // The tabs receive showBroadcast as it stood when this row was created.
                messageTabs = new MatchMessageTabs(view, tabsCallback, showBroadcast);
                return new MatchOnlineViewHolder(view, messageTabs);
            }
        };

        // text message
        builders[4] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                View view = inflate(inflater, R.layout.item_match_live_message, parent);
                return new LiveTextViewHolder(view);
            }
        };

        // image message
        builders[5] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                View view = inflate(inflater, R.layout.item_match_live_image, parent);
                return new LiveImageViewHolder(view, imageLoader);
            }
        };

        // video message
        builders[6] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                View view = inflate(inflater, R.layout.item_match_live_video, parent);
                return new LiveVideoViewHolder(view, videoCallback, imageLoader);
            }
        };

        // event message
        builders[7] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                View view = inflate(inflater, R.layout.view_match_event_message_text, parent);
                return new EventMessageViewHolder(view, (MatchEventMessageTextView) view);
            }
        };

        // event action
        builders[8] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                // Created from the inflater's context; this type inflates no layout.
                MatchEventActionView view = new MatchEventActionView(inflater.getContext());
                return new EventActionViewHolder(view, videoCallback);
            }
        };

        // footer
        builders[9] = new MatchVHBuilder() {
            @Override
            public RecyclerView.ViewHolder build(final LayoutInflater inflater, final ViewGroup parent) {
                final View view = inflate(inflater, R.layout.view_match_online_footer, parent);
                footer = new MatchFooter(view, footerCallback, categoryId);
                return new MatchOnlineViewHolder(view, footer);
            }
        };

        return builders;
    }

    private ViewBinder[] newBinders() {
        final ViewBinder[] binders = new ViewBinder[10];
        // Every static row except the banner rebinds from the latest match and matchState fields,
        // so these rows rely on scatter() having set them.
        final ViewBinder matchBinder = (holder, position) -> {
            ((MatchOnlineViewHolder) holder).bind(match, matchState);
        };
        final ViewBinder adBinder = (holder, position) -> {
            adCallback.bindAd((FrameLayout) holder.itemView);
        };
        final ViewBinder liveMessageBinder = (holder, position) -> {
            // position is already relative to the message list, as rebased in onBindViewHolder().
            final LiveMessageItem item = liveProvider.get(position);
            ((LiveMessageViewHolder) holder).bind(item);
        };
        final ViewBinder eventMessageBinder = (holder, position) -> {
            final EventMessageItem item = eventProvider.get(position);
            ((EventMessageViewHolder) holder).bind(item, position, eventProvider.getCount());
        };

        // indices are the view types used in newBuilders()
        binders[0] = matchBinder;
        binders[1] = matchBinder;
        binders[2] = adBinder;
        binders[3] = matchBinder;
        binders[4] = liveMessageBinder;
        binders[5] = liveMessageBinder;
        binders[6] = liveMessageBinder;
        binders[7] = eventMessageBinder;
        binders[8] = eventMessageBinder;
        binders[9] = matchBinder;

        return binders;
    }

    protected static <T extends View> T inflate(final LayoutInflater inflater, final int layoutId,
                                                final ViewGroup parent) {
        // Unchecked cast to the type the caller assigns to; a layout whose root is of another type
        // fails with ClassCastException at the call site.
        return (T) inflater.inflate(layoutId, parent, false);
    }

    /**
     * Tab selection only changes which already filled provider backs the message rows; no data is
     * loaded here.
     */
    protected MatchMessageTabs.Callback tabsCallback = new MatchMessageTabs.Callback() {

        @Override
        public void onLiveTabSelected() {
            swapProvider(liveProvider);
        }

        @Override
        public void onEventTabSelected() {
            swapProvider(eventProvider);
        }
    };

    /**
     * Shared provider with zero rows, used while no message list has been shown.
     */
    private static final MatchViewItemProvider EMPTY_PROVIDER = new MatchViewItemProvider() {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public MatchViewItem get(int position) {
            return null;
        }
    };

    public interface ViewBinder {
        void bind(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Passed to the video and event-action holders.
     */
    public interface VideoCallback {

        String getUrl(String videoId);

        void playVideo(String videoId, boolean isAd);
    }

    public interface AdCallback {
        void bindAd(FrameLayout container);
    }
}
