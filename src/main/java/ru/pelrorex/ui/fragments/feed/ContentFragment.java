/*
 * Shows one document, with its text, tags, top comments and related documents, in either paged or
 * single mode. onCreate works out the id, the doc type and, when the cache holds it, the feed,
 * then registers one event subscriber for the whole life of the fragment. load() starts a content
 * task and a details task and keeps the token each returns; the subscriber acts only on events
 * that carry this fragment's tokens. If the content fails, the copy saved with the bookmark is
 * built into html instead. Once html is set, the options menu shows share and bookmark, and a view
 * made again is redrawn from the fields without loading again.
 */
package ru.pelrorex.ui.fragments.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tribuna.ua.R;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.api.util.ReplyData;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.task.bookmarks.AddBookmarkTask;
import ru.pelrorex.task.bookmarks.RemoveBookmarkTask;
import ru.pelrorex.task.comments.RateCommentTask;
import ru.pelrorex.task.feed.BuildContentTask;
import ru.pelrorex.task.feed.LoadContentTask;
import ru.pelrorex.task.feed.LoadDetailsTask;
import ru.pelrorex.ui.activities.CommentsActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.delegates.ContentDelegate;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.user.TextSizeKind;
import ru.pelrorex.util.ConnectivityUtils;
import ru.pelrorex.util.callbacks.rate.RateCallback;
import ru.pelrorex.util.callbacks.rate.RateCompletionCallback;

/**
 * One document: its text, tags, top comments and related documents. Paged mode takes the document
 * at a position of a ContentManager cache, single mode takes it by id and doc type.
 */
public class ContentFragment extends BaseFragment {
    /**
     * Every request takes a fresh task from its provider and then sets its parameters with
     * withParams.
     */
    @Inject protected ShowImgsHolder showImgs;
    @Inject protected ContentManager contentManager;
    @Inject protected BookmarksManager bookmarksManager;
    @Inject protected Provider<LoadDetailsTask> detailsTasks;
    @Inject protected Provider<LoadContentTask> contentTasks;
    @Inject protected Provider<AddBookmarkTask> addBookmarkTasks;
    @Inject protected Provider<RateCommentTask> rateCommentTasks;
    @Inject protected Provider<BuildContentTask> buildContentTasks;
    @Inject protected Provider<RemoveBookmarkTask> removeBookmarkTasks;

    /**
     * Stays 0 in paged mode when the position is no longer in the cache.
     */
    private long id;
    /**
     * Null only when the paged item was missing; load() then shows zero data and makes no request.
     */
    private DocType docType;
    /**
     * Supplies the title, the authors and the category. It stays null until loaded in single mode,
     * or when the cached item is not a FeedItem.
     */
    private Feed feed;
    /**
     * Non-null means the document is shown. It decides the menu, the redraw in onCreateView and
     * whether a text-size change rebuilds.
     */
    private String html;
    /**
     * May stay null after its answer arrives (on error), so detailsLoaded separately records that
     * the answer came.
     */
    private LoadDetailsTask.Details details;
    private boolean detailsLoaded;
    /**
     * Read from BookmarksManager in onCreate, then changed only when an add or remove task
     * succeeds.
     */
    private boolean bookmarked;
    private ContentDelegate delegate;

    // tokens of this fragment's own requests: the pager keeps several pages loading at once
    private int contentToken;
    private int detailsToken;
    private int buildToken;
    private int savedCopyToken;
    private int bookmarkToken;
    /**
     * Several rate requests can be pending at once, so each token is kept until its own answer
     * removes it.
     */
    private final Set<Integer> rateTokens = new HashSet<>();

    public static ContentFragment create(CacheType cacheType, int position) {
        Bundle args = new Bundle();
        args.putSerializable("extra_feed_type", cacheType);
        args.putInt("extra_position", position);
        return create(args);
    }

    public static ContentFragment create(long id, DocType docType) {
        Bundle args = new Bundle();
        args.putLong("extra_id", id);
        args.putSerializable("extra_doc_type", docType);
        return create(args);
    }

    private static ContentFragment create(Bundle args) {
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handlers drop every event whose token is not this fragment's latest for that request; the
     * same task events also reach the other pages in the pager.
     */
    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(LoadContentTask.Event event) {
            if (event.getToken() == contentToken) {
                if (event.isError()) {
                    // A failed load falls back to the bookmark's saved copy, or to zero data when
                    // there is none.
                    showSavedCopy();
                } else {
                    showLoaded(event.getValue().feed, event.getValue().html);
                }
            }
        }

        public void onEventMainThread(LoadDetailsTask.Event event) {
            if (event.getToken() == detailsToken) {
                // Without details the sections are shown empty, which hides them.
                details = event.getValue();
                detailsLoaded = true;
                showDetails();
            }
        }

        public void onEventMainThread(BuildContentTask.Event event) {
            // buildToken belongs to a rebuild after a text-size change. A failed rebuild is
            // ignored and the html already shown stays.
            if (event.getToken() == buildToken && !event.isError()) {
                html = event.getValue();
                if (hasView()) delegate.displayContent(html);
            } else if (event.getToken() == savedCopyToken) {
                if (event.isError()) {
                    if (hasView()) delegate.showZeroData();
                } else {
                    // The saved copy goes through the same path as a loaded document, using the
                    // feed that showSavedCopy has just set.
                    showLoaded(feed, event.getValue());
                }
            }
        }

        public void onEventMainThread(AddBookmarkTask.Event event) {
            onBookmarkChanged(event.getToken(), event.isError(), true);
        }

        public void onEventMainThread(RemoveBookmarkTask.Event event) {
            onBookmarkChanged(event.getToken(), event.isError(), false);
        }

        public void onEventMainThread(RateCommentTask.Event event) {
            // remove() returns true only for this fragment's own pending rate, so each answer is
            // handled once and answers meant for other pages are skipped.
            if (rateTokens.remove(event.getToken())) {
                // A task failure gives the generic message. Otherwise the result's own error text
                // is used, where null means the rate was accepted.
                String error = event.isError() ? getString(R.string.error_happened_try_later) : event.getValue().getError();
                if (error != null) {
                    event.callback.onError();
                    if (hasView()) delegate.handleRateError(error);
                } else {
                    event.callback.onSuccess(event.getValue().getRateAfter());
                }
            }
        }

        public void onEventMainThread(TextSizeChangedEvent event) {
            // Only content-size changes matter, and only after the document has been built. The
            // new token makes any earlier rebuild's result count as stale.
            if (event.kind == TextSizeKind.CONTENT && html != null) {
                buildToken = executor.execute(buildContentTasks.get().withParams(feed));
            }
        }
    };

    private final RateCallback rateCallback = new RateCallback() {
        @Override
        public void onPlusClicked(long commentId, RateCompletionCallback completionCallback) {
            rateComment(commentId, RateHelper.Direction.GOOD, completionCallback);
        }

        @Override
        public void onMinusClicked(long commentId, RateCompletionCallback completionCallback) {
            rateComment(commentId, RateHelper.Direction.BAD, completionCallback);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        CacheType cacheType = (CacheType) args.getSerializable("extra_feed_type");
        // Without a feed type the fragment is in single mode, created with an id and a doc type.
        if (cacheType == null) {
            id = args.getLong("extra_id");
            docType = (DocType) args.getSerializable("extra_doc_type");
        } else {
            // Null when the cache has dropped this position; docType then stays null, and load()
            // shows zero data.
            Item item = contentManager.getCachedItem(cacheType, args.getInt("extra_position"));
            if (item != null) {
                id = item.getId();
                docType = item.getDocType();
                if (item instanceof FeedItem) {
                    feed = ((FeedItem) item).getFeed();
                }
            }
        }
        // The bookmark state can only be looked up with a doc type.
        if (docType != null) {
            bookmarked = bookmarksManager.isBookmarked(id, docType.value);
        }
        // The subscriber is registered here and removed in onDestroy, so answers that arrive while
        // the view is gone still update the fields; view updates check hasView().
        eventManager.register(subscriber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_content, container, false);
        delegate = new ContentDelegate(getActivity());
        delegate.onCreateView(getActivity(), v);
        // The zero-data screen's retry runs load() again from the start.
        delegate.prepareZeroData(aVoid -> load());

        // A view made again with the content in hand is redrawn without a new request. Details are
        // drawn only if their answer came; otherwise the pending event draws them later.
        if (html != null) {
            showContent();
            if (detailsLoaded) showDetails();
        } else {
            load();
        }
        return v;
    }

    private void load() {
        // docType is null when the document has left the cache
        if (docType == null) {
            delegate.showZeroData();
        } else if (ConnectivityUtils.notConnected(getContext())) {
            showSavedCopy();
        } else {
            // The progress indicator is styled by category only when the feed is already known,
            // i.e. in paged mode.
            if (feed != null) delegate.setProgressIndicatorStyle(feed.getCategoryId());
            delegate.startLoading();
            // Content and details load in parallel. New tokens replace the old ones, so answers to
            // an earlier load (before a retry) are ignored.
            contentToken = executor.execute(contentTasks.get().withParams(id, docType));
            detailsToken = executor.execute(detailsTasks.get().withParams(id, docType));
        }
    }

    private void showLoaded(Feed feed, String html) {
        this.feed = feed;
        this.html = html;
        showContent();
        // Only a ContentActivity host is told which feed was loaded; every host gets its menu
        // refreshed.
        if (getActivity() instanceof ContentActivity) {
            ((ContentActivity) getActivity()).doneLoadingFeed(feed);
        }
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * A bookmarked document that cannot be loaded is shown from the copy saved with its bookmark.
     */
    private void showSavedCopy() {
        // docType is non-null here, because both callers follow load()'s check. Only bookmarked
        // documents have a saved copy.
        Feed saved = bookmarked ? bookmarksManager.getSavedCopy(getContext(), id, docType.value) : null;
        if (saved == null) {
            if (hasView()) delegate.showZeroData();
        } else {
            feed = saved;
            // The feed is set now, so the saved-copy branch of the build handler can pass it to
            // showLoaded.
            savedCopyToken = executor.execute(buildContentTasks.get().withParams(saved));
        }
    }

    /**
     * Every view update goes through this check, because task answers can arrive between
     * onDestroyView and onDestroy.
     */
    private boolean hasView() {
        return delegate != null && delegate.act != null;
    }

    private void showContent() {
        if (hasView()) {
            delegate.displayTitle(feed);
            delegate.displayAuthors(feed, docType);
            delegate.displayContent(html);
            delegate.displayAds(showAd.get());
        }
    }

    private void showDetails() {
        if (hasView()) {
            delegate.displayTags(details != null ? details.tags : null);
            delegate.displayTopComments(details != null ? details.topComments : null, this::reply, rateCallback,
                    aVoid -> CommentsActivity.start(getActivity(), id, docType, false));
            delegate.displayRelatedFeed(details != null ? details.related : null, R.string.section_related, position -> {
                // Text documents open a new ContentActivity by id; other kinds go through
                // FeedHelper with no cache.
                FeedItem item = details.related.get(position);
                if (FeedHelper.isTextFeedItem(item)) {
                    ContentActivity.start(getActivity(), item.getId(), item.getDocType());
                } else {
                    FeedHelper.openContent(getActivity(), item, null);
                }
            });
        }
    }

    private void reply(CommentItem item) {
        if (checkAuthorized()) {
            // The reply screen gets the document and the quoted comment's id, author and body.
            CommentsActivity.startForReply(getActivity(),
                    new ReplyData(id, docType, item.getId(), item.getUserName(), item.getCommentBody()));
        }
    }

    private void rateComment(long commentId, RateHelper.Direction direction, RateCompletionCallback callback) {
        if (checkAuthorized()) {
            // The token goes into the set right away, so the answer event finds it there.
            rateTokens.add(executor.execute(rateCommentTasks.get().withParams(commentId, direction, callback)));
        } else {
            // A guest's rate fails at once, and no task is run.
            callback.onError();
        }
    }

    /**
     * A guest is sent to the profile screen to sign in.
     */
    private boolean checkAuthorized() {
        boolean authorized = authManager.isUserAuthorized();
        if (!authorized) {
            Toast.makeText(getContext(), R.string.error_not_authorized, Toast.LENGTH_SHORT).show();
            ProfileActivity.start(getActivity());
        }
        return authorized;
    }

    private void onBookmarkChanged(int token, boolean error, boolean added) {
        // Add and remove share one token, so only the latest bookmark request is answered.
        if (token == bookmarkToken) {
            if (error) {
                Toast.makeText(getContext(), R.string.error_try_later, Toast.LENGTH_SHORT).show();
            } else {
                // The state and the menu title change only on success, so a failed request leaves
                // them as they were.
                bookmarked = added;
                Toast.makeText(getContext(), added ? R.string.bookmark_added : R.string.bookmark_removed, Toast.LENGTH_SHORT).show();
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_content, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both actions need the loaded document.
        boolean loaded = html != null;
        menu.findItem(R.id.share).setVisible(loaded);
        // The title names the action that a tap will take, which depends on the current bookmark
        // state.
        menu.findItem(R.id.bookmark).setVisible(loaded)
                .setTitle(bookmarked ? R.string.bookmark_remove : R.string.bookmark_add);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.share) {
            delegate.share(feed);
        } else if (item.getItemId() == R.id.bookmark) {
            // Removing needs only the id and doc type; adding saves the whole feed, which is what
            // showSavedCopy later reads back.
            bookmarkToken = executor.execute(bookmarked
                    ? removeBookmarkTasks.get().withParams(id, docType)
                    : addBookmarkTasks.get().withParams(feed));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroyView() {
        // Only the views are released here; the subscriber and the loaded fields stay until
        // onDestroy.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
