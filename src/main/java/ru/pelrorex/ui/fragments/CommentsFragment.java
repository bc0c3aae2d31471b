/*
 * Loads one document's comments for one tab through a list delegate, page by page, and lets the
 * user rate them, reply to them or add a comment. onCreate reads the feed id, document type and
 * tab from the arguments, registers the subscriber, builds the delegate and starts the first load.
 * Loading therefore can finish before any view exists; the delegate gets its view later in
 * onCreateView. A load result is accepted only when its token matches loadToken. A rating result
 * is accepted only when its token is in the set of pending rate tokens. Rating, replying and
 * adding a comment all pass checkAuthorized first.
 */
package ru.pelrorex.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tribuna.ua.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.api.util.ReplyData;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.manager.content.LoadError;
import ru.pelrorex.task.comments.LoadCommentsTask;
import ru.pelrorex.task.comments.RateCommentTask;
import ru.pelrorex.ui.activities.NewCommentActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.adapter.CommentsAdapter;
import ru.pelrorex.ui.delegates.ListDelegate;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.ui.util.tabs.CommentsTab;
import ru.pelrorex.util.ConnectivityUtils;
import ru.pelrorex.util.callbacks.rate.RateCallback;
import ru.pelrorex.util.callbacks.rate.RateCompletionCallback;

/**
 * The comments of one document in the order of one tab, paged; comments can be rated and
 * answered.
 */
public class CommentsFragment extends BaseFragment {
    @Inject protected Provider<RateCommentTask> rateCommentTasks;
    @Inject protected Provider<LoadCommentsTask> loadCommentsTasks;

    private long feedId;
    private DocType docType;
    private CommentsTab tab;
    private ListDelegate<CommentItem> delegate;
    /**
     * Token of the latest load; events of earlier loads are dropped.
     */
    private int loadToken;
    /**
     * Whether the latest load asks for the next page (true) or for the list from the start; this
     * decides how its result is applied.
     */
    private boolean loadingMore;
    /**
     * Number of comments received so far, which is the offset of the next page.
     */
    private int loaded;
    /**
     * Set when a full load came back empty, so a view created later still shows the no-comments
     * state.
     */
    private boolean empty;
    /**
     * Tokens of rate requests still waiting; several may run at once.
     */
    private final Set<Integer> rateTokens = new HashSet<>();

    /**
     * extras are the comments screen's: extra_feed_id and extra_type.
     */
    public static CommentsFragment create(Bundle extras, CommentsTab tab) {
        // The copy keeps the screen's extras and adds the tab under extra_tab, which onCreate
        // reads back.
        Bundle args = new Bundle(extras);
        args.putSerializable("extra_tab", tab);
        CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(LoadCommentsTask.Event event) {
            if (event.getToken() == loadToken) {
                if (event.isError()) {
                    // The error goes to the delegate only while it holds an activity. It reports
                    // no connection when the device is offline and an unknown error otherwise.
                    // loadingMore tells the delegate whether a page or the whole list failed.
                    if (delegate.act != null) delegate.handleError(ConnectivityUtils.notConnected(getContext()) ? LoadError.NO_CONNECTION : LoadError.UNKNOWN, loadingMore);
                } else {
                    List<CommentItem> items = event.getValue();
                    if (loadingMore) {
                        // Pages add up: after a first page of 20 and a next page of 20, loaded is
                        // 40, and the next request asks from offset 40.
                        loaded += items.size();
                        delegate.finishLoadingMore(items);
                    } else {
                        // A full load resets the offset to the size of the first page.
                        loaded = items.size();
                        empty = items.isEmpty();
                        delegate.finishLoading(items);
                        if (empty && delegate.act != null) {
                            // The empty state offers to add the first comment.
                            delegate.noCommentsZeroData(aVoid -> addComment());
                        }
                    }
                }
            }
        }

        public void onEventMainThread(RateCommentTask.Event event) {
            // remove returns false for tokens this fragment never issued or has already handled,
            // so each answer is applied once.
            if (rateTokens.remove(event.getToken())) {
                // A failed task yields a generic message. A finished task may still carry a server
                // error text. Only a null error counts as success.
                String error = event.isError() ? getString(R.string.error_happened_try_later) : event.getValue().getError();
                if (error != null) {
                    event.callback.onError();
                    delegate.showToast(error);
                } else {
                    // On success the adapter's callback receives the comment's new rating.
                    event.callback.onSuccess(event.getValue().getRateAfter());
                }
            }
        }
    };

    private final RateCallback rateCallback = new RateCallback() {
        @Override
        public void onPlusClicked(long id, RateCompletionCallback completionCallback) {
            rate(id, RateHelper.Direction.GOOD, completionCallback);
        }

        @Override
        public void onMinusClicked(long id, RateCompletionCallback completionCallback) {
            rate(id, RateHelper.Direction.BAD, completionCallback);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedId = getArguments().getLong("extra_feed_id");
        docType = (DocType) getArguments().getSerializable("extra_type");
        tab = (CommentsTab) getArguments().getSerializable("extra_tab");

        eventManager.register(subscriber);
        // The two load lambdas are the delegate's hooks: a full reload (load(false)) and the next
        // page (load(true)).
        delegate = new ListDelegate<>(new CommentsAdapter(this::reply, rateCallback),
                showAd,
                R.layout.item_mopub_article,
                "YOUR_MOPUB_AD_UNIT_ID",
                aVoid -> load(false),
                aVoid -> load(true),
                null);
        load(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        delegate.onCreateView(getActivity(), root);
        // Restores the no-comments state when the first load finished before this view existed, or
        // when the view is recreated.
        if (empty) {
            delegate.noCommentsZeroData(aVoid -> addComment());
        }
        return root;
    }

    private void load(boolean more) {
        loadingMore = more;
        // Only a full load resets the delegate's list, and only while it holds an activity. Paging
        // keeps the rows already shown.
        if (!more && delegate.act != null) {
            delegate.prepareToLoading();
        }
        // Example: a full load asks from offset 0; with 40 comments loaded, the next page asks
        // from 40.
        loadToken = executor.execute(loadCommentsTasks.get().withParams(feedId, docType, tab, more ? loaded : 0));
    }

    private String getScreen() {
        return Screen.getCommentsPage(docType, feedId, tab.ordinal());
    }

    private void addComment() {
        if (checkAuthorized()) {
            NewCommentActivity.start(getActivity(), feedId, docType, getScreen());
        }
    }

    private void reply(CommentItem item) {
        if (checkAuthorized()) {
            NewCommentActivity.startForReply(getActivity(),
                    new ReplyData(feedId, docType, item.getId(), item.getUserName(), item.getCommentBody()), getScreen());
        }
    }

    private void rate(long commentId, RateHelper.Direction direction, RateCompletionCallback callback) {
        if (checkAuthorized()) {
            rateTokens.add(executor.execute(rateCommentTasks.get().withParams(commentId, direction, callback)));
        } else {
            // A refused rating still completes its callback with an error, so the rate control in
            // the row is not left waiting.
            callback.onError();
        }
    }

    /**
     * A guest is signed out of any stale session and sent to the profile screen, as the comments
     * screen's button does.
     */
    private boolean checkAuthorized() {
        boolean authorized = authManager.isUserAuthorized();
        if (!authorized) {
            // The order is: end any stored session, tell the user why, then open the profile
            // screen to sign in.
            authManager.logOutSync();
            Toast.makeText(getContext(), R.string.error_not_authorized, Toast.LENGTH_LONG).show();
            ProfileActivity.start(getActivity());
        }
        return authorized;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroyView() {
        // The delegate lets go of its view before the fragment's own teardown.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
