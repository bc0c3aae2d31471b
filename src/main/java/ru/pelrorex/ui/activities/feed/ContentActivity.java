/*
 * Shows one content document, either alone or as a swipeable page in a list cached by
 * ContentManager. start with a CacheType opens the pager at the cached item's position; start or
 * newIntent with a DocType hosts a single ContentFragment. The fields id, docType and
 * currentPosition are shared state: page selection updates them, and they drive the title,
 * comments footer, ad tracking, rating and screen analytics. Ratings run as RateFeedTask on the
 * executor and come back through eventSubscriber. That subscriber is registered in onCreate and
 * unregistered in onDestroy or when the activity finishes early.
 */
package ru.pelrorex.ui.activities.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.tribuna.ua.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.task.feed.RateFeedTask;
import ru.pelrorex.task.feed.TrackAdTask;
import ru.pelrorex.ui.activities.CommentsActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.adapter.feed.ContentPagerAdapter;
import ru.pelrorex.ui.fragments.feed.ContentFragment;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.SingleRowViewPager;
import ru.pelrorex.ui.views.comments.CommentsFooter;
import ru.pelrorex.util.callbacks.rate.RateCallback;
import ru.pelrorex.util.callbacks.rate.RateCompletionCallback;

public class ContentActivity extends ToolbarActivity {
    @Inject protected ContentManager contentManager;
    /**
     * A task is taken from the provider each time one is executed.
     */
    @Inject protected Provider<TrackAdTask> trackTasks;
    @Inject protected Provider<RateFeedTask> rateFeedTask;

    /**
     * An id of 0 or a null docType counts as unknown, and screen tracking is skipped while either
     * holds.
     */
    private long id;
    private DocType docType;
    /**
     * Set by the first onResume that tracks. Until then, page selections do not track: the
     * selection fired by setCurrentItem in onCreate would otherwise be counted again by onResume.
     */
    private boolean firstLaunchTracked;
    private CacheType cacheType; // is null if fragment should be launched in independent way
    /**
     * Index of the visible page in pager mode, and it stays 0 in single mode. It is sent with each
     * rate request so the result can be matched to the page.
     */
    private int currentPosition;
    private CommentsFooter commentsFooter;

    /**
     * Pager mode: no doc type is passed, and onCreate reads it from the cached item instead.
     */
    public static void start(Context ctx, CacheType cacheType, long id) {
        Intent intent = new Intent(ctx, ContentActivity.class);

        intent.putExtra("extra_feed_type", cacheType);
        intent.putExtra("extra_id", id);

        ctx.startActivity(intent);
    }

    public static void start(Context ctx, long id, DocType docType) {
        ctx.startActivity(newIntent(ctx, id, docType));
    }

    /**
     * Single-page mode, because extra_feed_type is absent and cacheType ends up null.
     */
    public static Intent newIntent(Context ctx, long id, DocType docType) {
        Intent intent = new Intent(ctx, ContentActivity.class);

        intent.putExtra("extra_id", id);
        intent.putExtra("extra_doc_type", docType);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager.register(eventSubscriber);
        // Both launch paths put extra_id, and getExtras must not be null here.
        id = getIntent().getExtras().getLong("extra_id");
        cacheType = (CacheType) getIntent().getSerializableExtra("extra_feed_type");
        boolean onePageActivity = cacheType == null;

        if (onePageActivity) {
            setContentView(R.layout.activity_content_with_single_page);

            commentsFooter = Views.find(this, R.id.comments_footer);
            docType = (DocType) getIntent().getSerializableExtra("extra_doc_type");

            ContentFragment fragment = ContentFragment.create(id, docType);

            showSingleFragment(fragment);
        } else {
            // if current content is already removed from cache, then close activity
            currentPosition = getInitPagePosition(id);
            Item cachedItem = getCached(id);
            // The early return skips setContentView, so no pager or footer is created for an item
            // that is gone.
            if (cachedItem == null) {
                List<Fragment> cachedFragments = getSupportFragmentManager().getFragments();
                if (cachedFragments != null) {
                    cachedFragments.clear();
                }
                unregister();
                finish();
                return;
            } else {
                docType = cachedItem.getDocType();
            }

            setContentView(R.layout.activity_content);

            commentsFooter = Views.find(this, R.id.comments_footer);

            // The page count is fixed to the cache size at creation.
            ContentPagerAdapter adapter = new ContentPagerAdapter(getSupportFragmentManager(), cacheType, contentManager.contentSize(cacheType));

            SingleRowViewPager pager = Views.find(this, R.id.pager);
            // The listener is attached before setAdapter and setCurrentItem, so the first
            // selection updates id, docType, the title and the footer; the pager reports no
            // selection of page 0, which it starts on, so that one is called below.
            ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int pagePosition) {
                    currentPosition = pagePosition;
                    Item cachedItem = getCached(pagePosition);
                    if (cachedItem != null) {
                        ContentActivity.this.id = cachedItem.getId();
                        ContentActivity.this.docType = cachedItem.getDocType();
                        refreshTitle();
                        if (cachedItem instanceof FeedItem) {
                            Feed feed = ((FeedItem) cachedItem).getFeed();
                            checkAds(feed);
                            refreshCommentsFooter(feed);
                        }
                    } else {
                        // With no cached item, id and docType keep the previous page's values and
                        // only the footer is cleared.
                        commentsFooter.reset();
                    }

                    if (firstLaunchTracked) {
                        if (ContentActivity.this.id != 0 && ContentActivity.this.docType != null) {
                            trackScreen();
                        }
                    }
                }
            };
            pager.addOnPageChangeListener(pageListener);

            pager.setAdapter(adapter);
            pager.setCurrentItem(currentPosition);
            // Example: an item cached at position 0 gets no selection event from
            // setCurrentItem(0), so the listener is called directly.
            if (currentPosition == 0) pageListener.onPageSelected(0);
        }
        // Used in both modes, but it only has an effect if the layout puts the toolbar inside an
        // AppBarLayout.
        allowToolbarScroll();
    }

    @Override
    protected void onResume() {
        // Tracks on every resume, including returns from the comments or profile screens.
        super.onResume();
        if (id != 0 && docType != null) {
            trackScreen();
            firstLaunchTracked = true;
        }
    }

    public void doneLoadingFeed(Feed feed) {
        // A feed loaded for any page other than the current one is ignored.
        if (id == feed.getId()) {
            refreshTitle();
            refreshCommentsFooter(feed);
        }
    }

    private void refreshTitle() {
        setTitle(FeedHelper.getContentTitle(this, docType));
    }

    public void refreshCommentsFooter(Feed feed) {
        // Same check, so a neighbouring page's feed cannot overwrite the footer. Rating is shown
        // only for BLOG_POST and MATERIAL documents and is hidden for all others.
        if (id == feed.getId()) {
            commentsFooter.setCommentsCount(feed.getCommentCount(), feed.isHot());
            commentsFooter.setShowCommentsCallback((Void v) -> openAllComments());

            if (feed.getDocTypeId() == DocType.BLOG_POST.id || feed.getDocTypeId() == DocType.MATERIAL.id) {
                int rate = feed.getRateTotal();
                commentsFooter.setFeedRate(rate);
                commentsFooter.setRateCallback(new RateCallback() {
                    @Override
                    public void onPlusClicked(long id, RateCompletionCallback completionCallback) {
                        rateFeed(cacheType, RateHelper.Direction.GOOD, completionCallback);
                    }

                    @Override
                    public void onMinusClicked(long id, RateCompletionCallback completionCallback) {
                        rateFeed(cacheType, RateHelper.Direction.BAD, completionCallback);
                    }
                });
            } else {
                commentsFooter.hideRate();
            }
        }
    }

    private void openAllComments() {
        CommentsActivity.start(this, id, docType, false);
    }

    private void checkAds(Feed feed) {
        // Only TRACKING adverts are acted on, and their link is requested on every selection of
        // that page.
        FeedHelper.AdvertType adType = FeedHelper.defineAdvertType(feed);
        if (adType == FeedHelper.AdvertType.TRACKING) {
            String trackUrl = feed.getLink();
            executor.execute(trackTasks.get().withParams(trackUrl));
        }
    }

    private void rateFeed(CacheType cacheType, RateHelper.Direction direction, RateCompletionCallback completionCallback) {
        // When not authorized, the callback receives onError and the profile screen opens. No task
        // is run.
        if (authManager.isNotAuthorized()) {
            Toast.makeText(this, R.string.error_not_authorized, Toast.LENGTH_SHORT).show();
            completionCallback.onError();
            ProfileActivity.start(this);
        } else {
            // cacheType and currentPosition travel with the task so that the result event can be
            // checked against the page shown when it arrives.
            executor.execute(
                rateFeedTask.get().withParams(docType, id, cacheType, currentPosition, direction, completionCallback)
            );
        }
    }

    private final Subscriber eventSubscriber = new Subscriber() {
        public void onEventMainThread(RateFeedTask.Event event) {
            if (event.isError()) {
                Toast.makeText(ContentActivity.this, R.string.error_happened_try_later, Toast.LENGTH_LONG).show();
            } else {
                RateFeedTask.RateResult result = event.getValue();
                RateCompletionCallback completionCallback = result.getCallback();

                // A rate response that carries its own error message is shown to the user and
                // reported as a failure to the callback.
                if (result.getRate().getError() != null) {
                    Toast.makeText(ContentActivity.this, result.getRate().getError(), Toast.LENGTH_LONG).show();
                    completionCallback.onError();
                } else {
                    int newValue = result.getRate().getRateAfter();

                    int cachePosition = result.getCachePosition();
                    CacheType rateCacheType = result.getCacheType();
                    // Example: a rating made on page 3 whose result arrives after a swipe to page
                    // 4 reports onError, yet the cached feed at position 3 still gets the new
                    // total below.
                    if (rateCacheType == cacheType && currentPosition == cachePosition) {
                        completionCallback.onSuccess(newValue);
                    } else {
                        completionCallback.onError();
                    }

                    // Change values in data storage
                    Item item = getCached(cachePosition);
                    // The lookup uses this activity's cacheType, and the stored total is what the
                    // footer shows when the user returns to that page.
                    if (item != null && item instanceof FeedItem) {
                        ((FeedItem) item).getFeed().setRateTotal(newValue);
                    }

                    // Analytics records the docType and id current when the result arrives.
                    analytics.track(Event.getRateEvent(docType, result.getDirection()), id);
                }
            }
        }
    };

    /**
     * The overload is chosen by argument type: a long id calls the id lookup and an int position
     * calls the position lookup, so the pager listener's int reaches the second one.
     */
    private Item getCached(long id) {
        return contentManager.getCachedItem(cacheType, id);
    }

    private Item getCached(int cachePosition) {
        return contentManager.getCachedItem(cacheType, cachePosition);
    }

    private int getInitPagePosition(long id) {
        return contentManager.getCachedItemPosition(cacheType, id);
    }

    /**
     * The fragment goes into fragment_container under the tag content_fragment and replaces any
     * fragment already there.
     */
    private void showSingleFragment(ContentFragment fragment) {
        getSupportFragmentManager().beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.fragment_container, fragment, "content_fragment")
            .commit();
    }

    private void trackScreen() {
        analytics.trackScreenStart(Screen.getContentScreen(docType, id));
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    /**
     * Called both from the early-finish path in onCreate and from onDestroy.
     */
    private void unregister() {
        if (eventManager != null) {
            eventManager.unregister(eventSubscriber);
        }
    }

    @Override
    protected void onDestroy() {
        unregister();
        super.onDestroy();
    }
}
