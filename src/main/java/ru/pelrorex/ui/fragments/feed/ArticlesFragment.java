/*
 * Shows a list of articles for the selected category. A ListDelegate handles showing the list,
 * paging and item taps, while ContentManager loads the data. onCreate builds the delegate and
 * subscribes the delegate's content subscriber, so loaded articles reach the list. Title text-size
 * events also refresh the list. The view is inflated later and handed to the same delegate.
 * Switching category resets the delegate and requests the first page. Both subscriptions are
 * released in onDestroy.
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
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.user.TextSizeKind;

public class ArticlesFragment extends CategoriesFragment {

    @Inject protected ShowImgsHolder showImgs;
    @Inject protected EventManager eventManager;
    @Inject protected ContentManager contentManager;

    private CacheType cacheType = CacheType.ARTICLES;

    private ListDelegate delegate;

    private ContentSubscriber contentSubscriber;

    /**
     * Only TITLE text-size changes are passed on to the delegate; other kinds are ignored.
     */
    private final Subscriber eventSubscriber = new Subscriber() {
        public void onEventMainThread(final TextSizeChangedEvent event) {
            if (event.kind == TextSizeKind.TITLE) {
                delegate.onTextSizeChanged();
            }
        }
    };

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions start here and end only in onDestroy, so callbacks may arrive while no
        // view exists; the delegate must handle that between onDestroyView and onDestroy.
        eventManager.register(eventSubscriber);

        // The three callbacks reload from scratch, request the next page, and open the tapped
        // item. Opening passes cacheType so the item is looked up as an article.
        delegate = new ListDelegate<>(new ArticlesAdapter((showImgs)),
                showAd,
                R.layout.item_mopub_article,
                "YOUR_MOPUB_AD_UNIT_ID",
            aVoid -> loadFromScratch(),
            aVoid -> loadMore(),
            item -> FeedHelper.openContent(getActivity(), (FeedItem) item, contentManager, cacheType));
        // The subscriber is kept in a field so that the same instance can be unsubscribed in
        // onDestroy.
        contentSubscriber = delegate.subscriber(cacheType);
        contentManager.subscribe(contentSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreenStart("article/list");
    }

    @Override
    protected View onInflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_list, container, false);
        getToolbarActivity().restrictToolbarScroll();
        delegate.onCreateView(getActivity(), root);
        return root;
    }

    @Override
    protected String getCategoryPreferenceKey() {
        return "selected_category_id_articles";
    }

    @Override
    protected Category[] with() {
        // Returns a single extra category, built from Categories.ALL with the current context.
        return new Category[]{Categories.create(getContext(), Categories.ALL)};
    }

    @Override
    protected boolean hasPersonalCategory() {
        // A personal category is offered only while the user is authorized.
        return authManager.isUserAuthorized();
    }

    @Override
    protected void onCategorySwitched() {
        // The indicator is refreshed and the delegate reset before the request, so results for the
        // new category land in a prepared list.
        delegate.refreshProgressIndicator(selectedCategoryId);
        delegate.prepareToLoading();
        loadArticles();
    }

    private void loadFromScratch() {
        contentManager.loadArticlesFromScratch(selectedCategoryId);
    }

    private void loadArticles() {
        // false marks a first-page request; loadMore passes true for the following page.
        contentManager.requestArticles(selectedCategoryId, false);
    }

    private void loadMore() {
        contentManager.requestArticles(selectedCategoryId, true);
    }

    @Override
    public int getTitleRes() {
        return R.string.sidebar_articles;
    }

    @Override
    protected void inject(final AppComponent component) {component.inject(this);}

    @Override
    public void onDestroyView() {
        // The delegate drops its view state before the base class tears the view down.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    public void onDestroy() {
        // Unsubscribes the same subscriber instance registered in onCreate, mirroring that order
        // before super.onDestroy.
        contentManager.unsubscribe(contentSubscriber);
        eventManager.unregister(eventSubscriber);
        super.onDestroy();
    }
}
