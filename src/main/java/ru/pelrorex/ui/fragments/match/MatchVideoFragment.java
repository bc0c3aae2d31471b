/*
 * Shows the match's videos once the base class reports the match: one task loads them into the
 * adapter, and its result decides the zero view. A like runs its own task; on success every video
 * item with the returned id is marked liked and its count is raised by one in place, without
 * reloading the list. A tap opens a warning dialog that targets this fragment, and the dialog's
 * onProceed opens the URL with ACTION_VIEW.
 */
package ru.pelrorex.ui.fragments.match;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchVideo;
import ru.pelrorex.manager.SessionManager;
import ru.pelrorex.task.video.LikeVideoTask;
import ru.pelrorex.task.video.LoadVideosTask;
import ru.pelrorex.ui.adapter.VideoAdapter;
import ru.pelrorex.ui.dialogs.VideoAlertDialogFragment;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.video.MatchVideoItem;
import ru.pelrorex.ui.util.Views;

/**
 * The video tab: the match's videos, numbered, with their likes; a video opens, after a warning,
 * in another app.
 */
public class MatchVideoFragment extends BaseMatchFragment implements VideoAdapter.Callback,
        VideoAlertDialogFragment.Callback {

    @Inject protected SessionManager sessionManager;
    @Inject protected Provider<LoadVideosTask> loadVideosTasks;
    @Inject protected Provider<LikeVideoTask> likeVideoTasks;
    @Inject protected ImageLoader imageLoader;

    private VideoAdapter adapter;
    /**
     * Only the latest like is tracked: a second like started before the first returns replaces the
     * token, so only the second one's success updates the list.
     */
    private int loadTaskToken, likeTaskToken;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created with the fragment, so a recreated view gets the same items in
        // onViewCreated.
        adapter = new VideoAdapter(imageLoader, this, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = Views.find(view, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onMatchLoaded(MatchOnline match) {
        loadTaskToken = executor.execute(loadVideosTasks.get().withParams(match.getId()));
    }

    public void onEventMainThread(LoadVideosTask.Event event) {
        // If handleEvent from the base class returns true, the list keeps its items.
        if (event.getToken() != loadTaskToken || handleEvent(event)) {
            return;
        }
        adapter.setItems(event.getValue());
        updateZeroView(adapter.getItemCount() > 0);
    }

    public void onEventMainThread(LikeVideoTask.Event event) {
        if (event.getToken() != likeTaskToken || event.isError()) {
            return;
        }
        // Scans all items and skips anything that is not a video. Example: a video with 12 likes
        // then shows 13 and the liked mark.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Item item = adapter.getItem(i);
            if (item instanceof MatchVideoItem && item.getId() == event.getValue()) {
                MatchVideo video = ((MatchVideoItem) item).video;
                video.setLiked(true);
                video.setLikesCount(video.getLikesCount() + 1);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onVideoClick(@NonNull MatchVideo video) {
        VideoAlertDialogFragment dialog = VideoAlertDialogFragment.newInstance(video.getUrl());
        // The target fragment lets the dialog hand the chosen URL back to onProceed in this
        // fragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "video_alert");
    }

    @Override
    public void onProceed(String url) {
        // ACTION_VIEW hands the URL to whichever app the system picks for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void addLike(long id) {
        // Without a connection the tap is dropped and no task starts.
        if (testNetworkConnection()) {
            likeTaskToken = executor.execute(likeVideoTasks.get().withParams(id));
        }
    }

    @Override
    public void bindAd(FrameLayout view) {
    }
}
