/*
 * Shows the paged news list of the category picked in CategoriesFragment's toolbar switcher,
 * cached under NEWS. onCreate builds a ListDelegate whose reload and next-page callbacks read
 * selectedCategoryId when they run, so they always follow the current choice. It also subscribes
 * the delegate to ContentManager and a title text-size listener to the event bus, and both
 * subscriptions end in onDestroy. The base class calls onCategorySwitched on the first view and on
 * every switch; that resets the list and requests the first page. The categories offered are main
 * news and all, then the personal feed for a signed-in user, then the cached sports.
 */
package ru.pelrorex.ui.fragments.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.Category;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.manager.content.ContentSubscriber;
import ru.pelrorex.ui.adapter.feed.ArticlesAdapter;
import ru.pelrorex.ui.delegates.ListDelegate;
import ru.pelrorex.ui.fragments.base.CategoriesFragment;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.user.TextSizeKind;

/**
 * The news feed of the category chosen in the toolbar, paged, with the personal feed for a signed
 * in user.
 */
public class NewsFragment extends CategoriesFragment {

    @Inject protected EventManager eventManager;
    @Inject protected ContentManager contentManager;

    private final CacheType cacheType = CacheType.NEWS;
    private ListDelegate delegate;

    private ContentSubscriber contentSubscriber;

    /**
     * Only title-size changes matter for this list; the delegate redraws its rows.
     */
    private final Subscriber eventSubscriber = new Subscriber() {
        public void onEventMainThread(TextSizeChangedEvent event) {
            if (event.kind == TextSizeKind.TITLE) {
                delegate.onTextSizeChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager.register(eventSubscriber);
        // News rows take no pictures, so the adapter needs no image setting.
        delegate = new ListDelegate<>(new ArticlesAdapter(null),
                showAd,
                R.layout.item_mopub_article,
                "YOUR_MOPUB_AD_UNIT_ID",
                aVoid -> contentManager.loadNewsFromScratch(selectedCategoryId),
                aVoid -> contentManager.requestNews(selectedCategoryId, true),
                item -> FeedHelper.openContent(getActivity(), (FeedItem) item, contentManager, cacheType));
        // The subscription lasts from onCreate to onDestroy, across views made again.
        contentSubscriber = delegate.subscriber(cacheType);
        contentManager.subscribe(contentSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tracked again on every resume, not just once.
        analytics.trackScreenStart("news/list");
    }

    @Override
    protected View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        getToolbarActivity().restrictToolbarScroll();
        // No request is sent here; the base class's onViewCreated calls onCategorySwitched on the
        // first view.
        delegate.onCreateView(getActivity(), root);
        return root;
    }

    @Override
    protected String getCategoryPreferenceKey() {
        // The chosen category id is saved under this key; a different key would forget the user's
        // last choice.
        return "selected_category_id_news";
    }

    @Override
    protected Category[] with() {
        // These two come first, so main news is index 0 and is the fallback when the saved id is
        // no longer offered.
        return new Category[]{Categories.create(getContext(), Categories.MAIN_NEWS), Categories.create(getContext(), Categories.ALL)};
    }

    @Override
    protected boolean hasPersonalCategory() {
        // After signing out, a saved personal-feed id is no longer in the list, so the base class
        // picks main news.
        return authManager.isUserAuthorized();
    }

    @Override
    protected void onCategorySwitched() {
        // The indicator style comes first, then the list reset, then a request for the category's
        // first page (false here; the next-page callback passes true).
        delegate.refreshProgressIndicator(selectedCategoryId);
        delegate.prepareToLoading();
        contentManager.requestNews(selectedCategoryId, false);
    }

    @Override
    public int getTitleRes() {
        return R.string.sidebar_news;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroyView() {
        // The delegate lets go of its views; the subscriptions stay until onDestroy.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Both subscriptions taken in onCreate end here, before the base class's onDestroy.
        contentManager.unsubscribe(contentSubscriber);
        eventManager.unregister(eventSubscriber);
        super.onDestroy();
    }
}
