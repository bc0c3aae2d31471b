/*
 * Shows the pictures of one gallery, fetched by id, as a pager of zoomable images, with the page
 * number and total in the toolbar subtitle. The load runs as a LoadPhotosTask on the executor. Its
 * event reaches the subscriber, which accepts only the event whose token matches the last launched
 * task, refills the shared photos list and builds the pager. The instance is retained across
 * configuration changes, so photos survive a rotation and onCreateView then rebuilds the pager
 * from them instead of loading again.
 */
package ru.pelrorex.ui.fragments.feed;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tribuna.ua.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;
import uk.co.senab.photoview.PhotoView;

/**
 * Loads a photo gallery and pages through its pictures, zoomable, with "N of M" in the toolbar.
 */
public class PhotoGalleryFragment extends BaseFragment {
    /**
     * Picture URLs in gallery order. The adapter and the subtitle read this list directly, so it
     * is refilled in place rather than reassigned.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Token of the latest load. An event with any other token comes from an earlier task and is
     * dropped.
     */
    private int taskToken;
    private ViewPager pager;
    private ProgressView progress;
    private ZeroDataView zeroData;

    /**
     * The position is zero-based: 2 opens the third picture. Both values go into the arguments so
     * they survive re-creation of the fragment.
     */
    public static PhotoGalleryFragment newInstance(long id, int position) {
        Bundle args = new Bundle();
        args.putLong("arg_id", id);
        args.putInt("arg_position", position);
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps photos and taskToken through rotation. Registering once
        // here pairs with the unregister in onDestroy.
        setRetainInstance(true);
        eventManager.register(subscriber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        pager = Views.find(view, R.id.pager);
        progress = Views.find(view, R.id.progress);
        zeroData = Views.find(view, R.id.zero_data);
        zeroData.setAction(R.string.action_refresh);
        // Retry just starts another load, which replaces taskToken.
        zeroData.setCallback(aVoid -> load());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // An empty list means nothing has loaded yet, or the last load failed, so a load starts.
        // Otherwise a recreated view re-shows the retained list at the pager's current item.
        if (photos.isEmpty()) {
            load();
        } else {
            showPhotos(pager.getCurrentItem());
        }
        return view;
    }

    private void load() {
        ViewUtils.showHide(progress, pager, zeroData);
        // Each call launches a new task and overwrites the token, so a result from an earlier load
        // is ignored when it arrives.
        taskToken = executor.execute(new LoadPhotosTask(api, getArguments().getLong("arg_id")));
    }

    /**
     * A fresh adapter is built over photos each time. ViewPager clamps an out-of-range position,
     * so the subtitle reads getCurrentItem rather than the argument: 5 photos and position 7 end
     * on page 4, and the subtitle is built from 5 and 5.
     */
    private void showPhotos(int position) {
        ViewUtils.showHide(pager, progress, zeroData);
        pager.setAdapter(new PhotosAdapter());
        pager.setCurrentItem(position);
        showPosition(pager.getCurrentItem());
    }

    /**
     * The string gets the one-based page number and the total: page 0 of 12 photos gives 1 and 12.
     */
    private void showPosition(int position) {
        getToolbarActivity().getToolbar().setSubtitle(getString(R.string.d_out_of_d, position + 1, photos.size()));
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(LoadPhotosTask.Event event) {
            // Dropped when the token is stale or the view is gone. In the second case photos stay
            // as they were.
            if (event.getToken() != taskToken || getView() == null) {
                return;
            }
            // An empty result counts as a failure too, since an empty pager would show nothing. An
            // IOException selects the no-connection text; anything else selects try-later.
            if (event.isError() || event.getValue().isEmpty()) {
                zeroData.setMessage(getString(R.string.error_something_went_wrong) + "\n" + getString(
                        event.getThrowable() instanceof IOException ? R.string.error_no_connection : R.string.error_try_later));
                ViewUtils.showHide(zeroData, pager, progress);
            } else {
                photos.clear();
                photos.addAll(event.getValue());
                // The initial position argument is applied on every successful load, including a
                // retry.
                showPhotos(getArguments().getInt("arg_position"));
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate.
        eventManager.unregister(subscriber);
        super.onDestroy();
    }

    /**
     * Pages read photos live, and a new adapter is set whenever the list is refilled, so getCount
     * matches the pages shown.
     */
    private class PhotosAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new PhotoView that fills the pager. Glide loads into it, falling back
            // to a drawable on failure, and is bound to the fragment so loads follow its
            // lifecycle.
            PhotoView photo = new PhotoView(container.getContext());
            Glide.with(PhotoGalleryFragment.this).load(photos.get(position)).error(R.drawable.img_no_image).into(photo);
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view itself, so it can be removed directly; isViewFromObject
            // relies on the same identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The gallery's pictures are the images of its content, in order.
     */
    static class LoadPhotosTask extends TaskBase<List<String>> {
        private final SportsApi api;
        private final long id;

        LoadPhotosTask(SportsApi api, long id) {
            this.api = api;
            this.id = id;
        }

        @Override
        protected BaseEvent<List<String>> buildEvent() {
            return new Event();
        }

        /**
         * Fetches the gallery, parses its content as HTML and collects the src of every img that
         * has one, in document order. Null content yields an empty list, which the subscriber
         * shows as an error. Exceptions are thrown out of run.
         */
        @Override
        public List<String> run(TaskContext context) throws Exception {
            List<String> photos = new ArrayList<>();
            String content = ApiHelper.execute(api.getPhotoGallery(id)).getContent();
            if (content != null) {
                for (Element img : Jsoup.parse(content).select("img[src]")) {
                    // attr returns the value as written, so relative paths stay relative.
                    photos.add(img.attr("src"));
                }
            }
            return photos;
        }

        public static class Event extends BaseEvent<List<String>> {}
    }
}
