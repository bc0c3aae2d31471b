/*
 * Lists the bookmarked documents and opens one on tap. Each onStart runs a fresh bookmark task and
 * keeps its token. The subscriber, registered from onCreate to onDestroy, accepts only the event
 * with the latest token. It then shows the list, or the empty message when there is nothing to
 * show.
 */
package ru.pelrorex.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.task.bookmarks.PrepareBookmarksTask;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.adapter.BookmarksAdapter;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.items.BookmarkItem;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;

/**
 * The documents saved for reading later, newest first; read again on each start, so bookmarks
 * added or removed meanwhile show.
 */
public class BookmarksFragment extends BaseFragment {
    @Inject protected CategoriesManager categoriesManager;
    @Inject protected Provider<PrepareBookmarksTask> prepareTasks;

    private final BookmarksAdapter adapter = new BookmarksAdapter();
    /**
     * Token of the latest bookmark load; events carrying any other token are stale and are
     * dropped.
     */
    private int taskToken;
    private RecyclerView list;
    private ProgressView progress;
    private ZeroDataView zeroData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager.register(subscriber);
        // A tap opens the document screen with the item's id and document type.
        adapter.setOnItemClickListener((v, position, extra) -> {
            BookmarkItem item = adapter.getItem(position);
            ContentActivity.start(getActivity(), item.getId(), item.getDocType());
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        getToolbarActivity().restrictToolbarScroll();
        list = Views.find(root, R.id.list);
        progress = Views.find(root, R.id.progress);
        zeroData = Views.find(root, R.id.zero_data);
        zeroData.setMessage(R.string.bookmarks_empty);
        zeroData.clearAction();
        ((SwipeRefreshLayout) Views.find(root, R.id.swipe_refresh)).setEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The progress view stays up until the event handler swaps in the list or the empty
        // message.
        ViewUtils.showHide(progress, list, zeroData);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new token replaces the old one, so a load started before a stop and restart can no
        // longer update the list.
        taskToken = executor.execute(prepareTasks.get());
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(PrepareBookmarksTask.Event event) {
            // The subscriber outlives the view, so an event can arrive after onDestroyView; the
            // view check keeps it away from views that are gone.
            if (event.getToken() != taskToken || getView() == null) {
                return;
            }
            // An error and an empty result are treated alike: the adapter is cleared and the empty
            // message, with no action button, is shown.
            if (event.isError() || event.getValue().isEmpty()) {
                adapter.setItems(null);
                ViewUtils.showHide(zeroData, list, progress);
            } else {
                adapter.setItems(event.getValue());
                ViewUtils.showHide(list, progress, zeroData);
            }
        }
    };

    @Override
    public int getTitleRes() {
        return R.string.sidebar_bookmarks;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate.
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
