/*
 * Builds the home page as a vertical stack of section views, one for each server section whose
 * document type it handles; the user can pull to refresh and vote in polls. A LoadIndexPageTask
 * runs on the executor, and its event, matched by loadToken, does one of three things. It replaces
 * sections and rebuilds the views, or shows a toast when older sections are already shown, or
 * shows the zero-data view. Poll votes and poll selection lookups run as separate tasks whose
 * events update every polls view from the last rebuild. The page's documents are also handed to
 * the content manager under CacheType.INDEX.
 */
package ru.pelrorex.ui.fragments.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tribuna.ua.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.api.model.polls.Vote;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.task.index.LoadIndexPageTask;
import ru.pelrorex.task.index.PollSelectionTask;
import ru.pelrorex.task.index.VotePollTask;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.items.TrendItem;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.items.index.IndexPageSectionContainer;
import ru.pelrorex.ui.items.index.MatchGroup;
import ru.pelrorex.ui.items.polls.PollItem;
import ru.pelrorex.ui.util.SectionBuilder;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.ui.views.sections.PollsSectionView;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.util.ConnectivityUtils;

/**
 * The home page: its sections (documents, matches, trends, polls, a video gallery) one under
 * another, as the server orders them; pull to refresh loads them again.
 */
public class IndexPageMainFragment extends BaseFragment {
    @Inject protected Provider<PollSelectionTask> pollSelectionTasks;
    @Inject protected Provider<LoadIndexPageTask> loadTasks;
    @Inject protected Provider<VotePollTask> votePollTasks;
    @Inject protected ContentManager contentManager;
    @Inject protected ShowImgsHolder showImgs;

    /**
     * Null until the first successful load. It is kept while the fragment lives, so a recreated
     * view rebuilds from it without a request.
     */
    private List<IndexPageSectionContainer<?>> sections;
    /**
     * The polls views of the current page. The list is cleared on each rebuild so vote events
     * reach only views that are on screen.
     */
    private final List<PollsSectionView> pollsSections = new ArrayList<>();
    /**
     * Token of the last page load launched. Results of earlier loads are ignored.
     */
    private int loadToken;
    private LinearLayout container;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressView progress;
    private ZeroDataView zeroData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager.register(subscriber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_index_page, parent, false);
        getToolbarActivity().restrictToolbarScroll();
        container = Views.find(root, R.id.container);
        progress = Views.find(root, R.id.progress);
        zeroData = Views.find(root, R.id.zero_data);
        zeroData.setAction(R.string.action_refresh);
        // Retry switches back to the progress view, then loads.
        zeroData.setCallback(aVoid -> {
            ViewUtils.showHide(progress, zeroData);
            load();
        });
        swipeRefresh = Views.find(root, R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.accent);
        // A pull reloads without the progress view, so the current sections stay visible under the
        // spinner until the result arrives.
        swipeRefresh.setOnRefreshListener(this::load);
        // Non-null sections mean the view is being recreated over loaded data, so it is rebuilt
        // without a request.
        if (sections != null) {
            showSections();
        } else {
            ViewUtils.showHide(progress, zeroData);
            load();
        }
        return root;
    }

    private void load() {
        // Overwrites loadToken, so when a pull and a retry overlap only the latest result is used.
        loadToken = executor.execute(loadTasks.get());
    }

    @SuppressWarnings("unchecked")
    private void showSections() {
        ViewUtils.hide(progress, zeroData);
        // Each rebuild starts from an empty container and an empty polls list; without this, views
        // would pile up on every refresh.
        container.removeAllViews();
        pollsSections.clear();
        SectionBuilder builder = new SectionBuilder((MainActivity) getActivity(), contentManager, showImgs);
        List<FeedItem> documents = new ArrayList<>();
        // Sections keep the server's order. A type not handled below yields no view and is
        // skipped. The casts are unchecked and rely on each section's items matching its doc type.
        for (IndexPageSectionContainer<?> section : sections) {
            DocType type = DocType.byId(section.getDocTypeId());
            View view = null;
            if (type == DocType.MATCH) {
                view = builder.createMatchSection((IndexPageSectionContainer<MatchGroup>) section);
            } else if (type == DocType.TRENDS) {
                view = builder.createTrendsSection((IndexPageSectionContainer<TrendItem>) section);
            } else if (type == DocType.POLL) {
                // Voting and asking for the current selection run as tasks, and their events are
                // handled in the subscriber below.
                PollsSectionView polls = builder.createPollsSection((IndexPageSectionContainer<PollItem>) section,
                        (pollId, variantId) -> executor.execute(votePollTasks.get().withParams(pollId, variantId)),
                        pollId -> executor.execute(pollSelectionTasks.get().withParams(pollId)));
                // A null polls view is neither tracked nor added.
                if (polls != null) {
                    pollsSections.add(polls);
                }
                view = polls;
            } else if (type == DocType.VIDEOGALLERY) {
                view = builder.createVideoSection((IndexPageSectionContainer<FeedItem>) section);
            } else if (type == DocType.NEWS || type == DocType.MATERIAL || type == DocType.BLOG_POST) {
                // News, material and blog post sections add their items to the shared document
                // list, in page order, and also get a section view.
                documents.addAll((List<FeedItem>) section.getItems());
                view = builder.createFeedSection((IndexPageSectionContainer<FeedItem>) section);
            }
            if (view != null) {
                container.addView(view);
            }
        }
        // The content screen pages through the home page's documents.
        contentManager.putItems(CacheType.INDEX, documents);
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(LoadIndexPageTask.Event event) {
            // Ignored when stale or when the view is gone. Every accepted result, success or not,
            // stops the pull spinner.
            if (event.getToken() != loadToken || getView() == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            if (!event.isError()) {
                sections = event.getValue();
                showSections();
            } else if (sections != null) {
                // A failure while a page is already shown keeps that page and only shows a toast.
                Toast.makeText(getContext(), R.string.error_refresh_feed, Toast.LENGTH_SHORT).show();
            } else {
                // Offline is inferred from an IOException or from the connectivity check.
                boolean offline = event.getThrowable() instanceof IOException || ConnectivityUtils.notConnected(getContext());
                zeroData.setMessage(getString(R.string.error_something_went_wrong) + "\n"
                        + getString(offline ? R.string.error_no_connection : R.string.error_try_later));
                ViewUtils.showHide(zeroData, progress);
            }
        }

        public void onEventMainThread(PollSelectionTask.Event event) {
            // Failed lookups are ignored. Every polls view gets the update, and the poll id is
            // passed along with it.
            if (!event.isError()) {
                for (PollsSectionView polls : pollsSections) {
                    polls.updateSelectedVariant(event.pollId, event.getValue());
                }
            }
        }

        public void onEventMainThread(VotePollTask.Event event) {
            // vote is checked for null before its message is read. A server message is preferred
            // over the generic text.
            Vote vote = event.getValue();
            if (event.isError() || !vote.isSuccess()) {
                String error = vote != null ? vote.getError() : null;
                Toast.makeText(getContext(), error != null ? error : getString(R.string.error_happened_try_later), Toast.LENGTH_SHORT).show();
            } else {
                // A successful vote adds to the count and marks the chosen variant locally in
                // every polls view, without reloading the page.
                for (PollsSectionView polls : pollsSections) {
                    polls.incrementVotesCount(event.pollId);
                    polls.updateSelectedVariant(event.pollId, event.variantId);
                }
            }
        }
    };

    @Override
    public int getTitleRes() {
        return R.string.sidebar_index;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate.
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
