/*
 * Shows a player's tagged news feed as one tab of the player screen, with list display, paging and
 * item clicks handled by a ListDelegate. The fragment watches the shared PlayerInfo from
 * getPlayerInfo(). Each notification stores the player and reloads the feed by that player's tag
 * id through ContentManager. Results come back through a ContentSubscriber made by the delegate
 * for the PLAYER cache type. Everything registered in onCreate is released in onDestroy.
 */
package ru.pelrorex.ui.fragments.player;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.manager.content.ContentSubscriber;
import ru.pelrorex.ui.adapter.feed.TagFeedAdapter;
import ru.pelrorex.ui.delegates.ListDelegate;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.user.TextSizeKind;

public class PlayerFeedFragment extends PlayerFragmentBase implements Observer {
	@Inject protected ContentManager contentManager;
	@Inject protected ShowImgsHolder showImgs;
	private PlayerInfo playerInfo;
	private ListDelegate delegate;
	private TagFeedAdapter adapter;
	private CacheType cacheType = CacheType.PLAYER;

	@Override
	protected void inject(AppComponent component) {
		component.inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance skips onCreate and onDestroy on configuration change, so the
		// subscriptions stay live while onCreateView builds a new view around the same delegate.
		setRetainInstance(true);
		setHasSwipeToRefresh(false);
		setHasZeroView(false);
		setHasErrorView(false);
		getPlayerInfo().addObserver(this);
		eventManager.register(eventSubscriber);
		// The two load callbacks read playerInfo, which only update assigns, so they rely on the
		// observer having delivered a player first.
		delegate = new ListDelegate<>(adapter = new TagFeedAdapter(showImgs), showAd, R.layout.item_mopub_big, "YOUR_MOPUB_AD_UNIT_ID", aVoid -> loadFromScratch(), aVoid -> loadMore(), this::handleClick);
		// Kept in a field because onDestroy has to unsubscribe this same object.
		contentSubscriber = delegate.subscriber(cacheType);
		contentManager.subscribe(contentSubscriber);
	}

	private void loadFromScratch() {
		contentManager.loadTagFeedFromScratch(cacheType, playerInfo.getTagId(), false);
	}

	private void loadMore() {
		contentManager.requestTagFeed(cacheType, playerInfo.getTagId(), false, true);
	}

	final void handleClick(Item item) {
		// Clicks on any item that is not a FeedItem are ignored.
		if (item instanceof FeedItem) {
			FeedHelper.openContent(getActivity(), item, contentManager, cacheType);
		}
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
	}

	@Override
	public void update(Observable observable, Object data) {
		// Each notification replaces the player and restarts the feed from its first page, even if
		// the player is unchanged.
		playerInfo = (PlayerInfo) data;
		loadFromScratch();
	}

	@Override
	public String getScreenName() {
		// Returns null until the first update arrives.
		return playerInfo != null ? Screen.withId("player/%d/lenta", playerInfo.getId()) : null;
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
		// The delegate releases its view references before the base class tears the view down.
		delegate.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Undoes each registration from onCreate, using the same observer and subscriber objects.
		getPlayerInfo().deleteObserver(this);
		contentManager.unsubscribe(contentSubscriber);
		eventManager.unregister(eventSubscriber);
		super.onDestroy();
	}

	private ContentSubscriber contentSubscriber;

	/**
	 * Only title text size changes reach the delegate; other kinds are ignored.
	 */
	private final Subscriber eventSubscriber = new Subscriber() {
		public void onEventMainThread(TextSizeChangedEvent event) {
			if (event.kind == TextSizeKind.TITLE) {
				delegate.onTextSizeChanged();
			}
		}
	};
}
