/*
 * Builds the index-page section views (feed list, match groups, trends, polls, video gallery) from
 * IndexPageSectionContainer data and wires their click callbacks. Each create method returns null
 * when the section has no items, so callers must handle a missing section. Item views are inflated
 * and bound here, then handed to a section view builder that is finished by create(). Item taps
 * open content, a match or an app link, and section buttons switch MainActivity's content through
 * OpenSectionCallback. The activity, content manager and image-visibility holder given to the
 * constructor are shared by every method.
 */
package ru.pelrorex.ui.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.tribuna.ua.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelrorex.api.model.Tag;
import ru.pelrorex.api.model.Trend;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.api.params.FeedType;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.drawer.Sidebar;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.holders.feed.ArticleHolder;
import ru.pelrorex.ui.holders.feed.NewsHolder;
import ru.pelrorex.ui.holders.feed.PostHolder;
import ru.pelrorex.ui.holders.feed.VideoGalleryHolder;
import ru.pelrorex.ui.holders.polls.PollViewHolder;
import ru.pelrorex.ui.items.TrendItem;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.items.index.IndexPageSectionContainer;
import ru.pelrorex.ui.items.index.MatchGroup;
import ru.pelrorex.ui.items.polls.PollItem;
import ru.pelrorex.ui.views.sections.ListSectionView;
import ru.pelrorex.ui.views.sections.MatchSectionView;
import ru.pelrorex.ui.views.sections.PollsSectionView;
import ru.pelrorex.ui.views.sections.VideoSectionView;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.callbacks.VoteCallback;

public class SectionBuilder {

    /**
     * Declared as Activity but always set from the MainActivity constructor argument, which is
     * what lets OpenSectionCallback cast it back safely.
     */
    private Activity act;
    private ContentManager contentManager;
    private ShowImgsHolder showImgs;

    public SectionBuilder(MainActivity act, ContentManager contentManager, ShowImgsHolder showImgs) {
        this.act = act;
        this.showImgs = showImgs;
        this.contentManager = contentManager;
    }

    /**
     * Inflates one row per feed item with a layout and holder picked by the section's doc type. It
     * also picks which sidebar entry the section button opens.
     */
    public ListSectionView createFeedSection(IndexPageSectionContainer<FeedItem> section) {
        if (CollectionUtils.isEmpty(section.getItems()))
            return null;

        // All items in the section share this type, so the switch below takes the same branch on
        // every iteration.
        FeedType feedType = FeedType.byDocTypeId(section.getDocTypeId());
        final List<FeedItem> items = section.getItems();
        View[] views = new View[items.size()];

        ICallback<Integer> onItemPressed;
        // Stays INDEX when the feed type matches none of the switch cases, so the button then
        // opens the index screen.
        Sidebar sidebarItem = Sidebar.INDEX;

        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            View v = null;
            BaseItemHolder<FeedItem> holder = null;

            switch (feedType) {
                case NEWS:
                    v = LayoutInflater.from(act).inflate(R.layout.item_news, null, false);
                    holder = new NewsHolder(v);
                    sidebarItem = Sidebar.NEWS;
                    break;

                case ARTICLES:
                    v = LayoutInflater.from(act).inflate(R.layout.item_article, null, false);
                    holder = new ArticleHolder(v, showImgs);
                    sidebarItem = Sidebar.ARTICLES;
                    break;

                case BLOGPOSTS:
                    v = LayoutInflater.from(act).inflate(R.layout.item_blog_post, null, false);
                    holder = new PostHolder(v);
                    sidebarItem = Sidebar.TRIBUNE;
                    break;
            }

            // A type with no holder only logs; the item's slot in views is left unset instead of
            // being filled.
            if (holder == null)
                Logger.error(this, "Can not provide ViewHolder for item of type " + feedType + " (" + section.getDocTypeId() + "), skip item.");
            else {
                holder.bindData(item);
                views[i] = v;
            }
        }

        // Positions index into items, which has the same order as the views array built above; the
        // item is opened with the INDEX cache type.
        onItemPressed = position -> {
            FeedItem item = items.get(position);
            FeedHelper.openContent(act, item, contentManager, CacheType.INDEX);
        };

        // Built after the loop so it uses the sidebar entry chosen by the last switch branch
        // taken.
        OpenSectionCallback onButtonPressed = new OpenSectionCallback(sidebarItem.id);

        return new ListSectionView(act)
                .withItems(views)
                .withRemovingLastDivider(true)
                .withTitle(section.getTitle())
                .withButton(section.getButtonTitle())
                .withItemPressedCallback(onItemPressed)
                .withButtonPressedCallback(onButtonPressed)
                .create();

    }

    /**
     * Match groups go to MatchSectionView as they are, with no per-item inflation here. A match
     * tap opens MatchActivity for that match's id, and the section button switches to the match
     * center.
     */
    public MatchSectionView createMatchSection(IndexPageSectionContainer<MatchGroup> section) {
        if (CollectionUtils.isEmpty(section.getItems()))
            return null;

        ICallback<MatchItem> onMatchClicked = item -> act.startActivity(MatchActivity.newIntent(act, item.getId()));

        OpenSectionCallback onAllMatchesClicked = new OpenSectionCallback(Sidebar.MATCH_CENTER.id);

        return new MatchSectionView(act)
                .withGroups(section.getItems())
                .withOnMatchClick(onMatchClicked)
                .withButton(section.getButtonTitle())
                .withOnSectionButtonClick(onAllMatchesClicked)
                .create();
    }

    /**
     * Each trend row shows its name, its numeric place as text and a round image. A tap opens the
     * trend as a tag through AppLinkActivity.
     */
    public ListSectionView createTrendsSection(IndexPageSectionContainer<TrendItem> section) {
        if (CollectionUtils.isEmpty(section.getItems()))
            return null;

        // Created before the loop so its container can serve as the parent when inflating rows.
        ListSectionView sectionView = new ListSectionView(act);
        ICallback<Integer> onTrendClicked;
        final List<TrendItem> items = section.getItems();
        View[] views = new View[items.size()];

        for (int i = 0; i < items.size(); i++) {
            TrendItem item = items.get(i);
            // Passing the container with attachToRoot false gives the row layout params from that
            // parent without adding it; withItems adds it later.
            View v = LayoutInflater.from(act).inflate(R.layout.item_trend, sectionView.getContainer(), false);
            ((TextView) Views.find(v, R.id.name)).setText(item.getName());
            ((TextView) Views.find(v, R.id.place)).setText(String.valueOf(item.getPlace()));

            final ImageView image = Views.find(v, R.id.image);
            // The image is loaded as a bitmap, center-cropped and passed through
            // CropBitmapTransformation, and the target below then shows it as a circle.
            Glide
                    .with(act)
                    .load(item.getImage())
                    .asBitmap()
                    .centerCrop()
                    .transform(new ImageLoader.CropBitmapTransformation(act))
                    .into(new BitmapImageViewTarget(image) {
                        // Overriding setResource replaces the plain bitmap display with a circular
                        // RoundedBitmapDrawable built from the app resources.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(act.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            image.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            views[i] = v;
        }

        // Builds a Tag from the trend's id, applink and name, because AppLinkActivity starts from
        // a Tag rather than from a trend.
        onTrendClicked = position -> {
            Trend t = items.get(position).getTrend();
            Tag tag = new Tag(t.getId(), t.getApplink(), t.getName());
            AppLinkActivity.startFromTag(act, tag);
        };

        return sectionView
                .withItems(views)
                .withRemovingLastDivider(true)
                .withTitle(section.getTitle())
                .withButton(section.getButtonTitle())
                .withItemPressedCallback(onTrendClicked)
                .create();
    }

    /**
     * Returns null when there are no polls. Otherwise each poll gets its own PollViewHolder, which
     * reports votes through onVote, and the section has a title but no button.
     */
    public PollsSectionView createPollsSection(IndexPageSectionContainer<PollItem> section,
                                               VoteCallback onVote,
                                               ICallback<Long> selectionUpdateRequester) {
        PollsSectionView sectionView = null;
        if (!CollectionUtils.isEmpty(section.getItems())) {
            final List<PollItem> items = section.getItems();
            View[] views = new View[items.size()];
            // Holders are keyed by poll id for PollsSectionView; two polls with the same id keep
            // only the later holder in the map, though both views are shown.
            Map<Long, PollViewHolder> holdersByIds = new HashMap<>(items.size());

            for (int i = 0; i < items.size(); i++) {
                PollItem item = items.get(i);
                View v = LayoutInflater.from(act).inflate(R.layout.item_poll, null, false);

                PollViewHolder holder = new PollViewHolder(v, onVote);
                holdersByIds.put(item.getId(), holder);
                holder.bindData(item);

                views[i] = v;
            }

            sectionView = new PollsSectionView(act)
                    .withSelectionUpdateRequester(selectionUpdateRequester)
                    .withTitle(section.getTitle())
                    .withHolders(holdersByIds)
                    .withItems(views)
                    .create();
        }

        return sectionView;
    }

    /**
     * Only the first item of the section is shown, as a single video gallery view; any further
     * items are ignored.
     */
    public VideoSectionView createVideoSection(IndexPageSectionContainer<FeedItem> section) {
        VideoSectionView sectionView = null;
        if (!CollectionUtils.isEmpty(section.getItems())) {
            View v = LayoutInflater.from(act).inflate(R.layout.item_videogallery, null, false);

            FeedItem galleryItem = section.getItems().get(0);
            VideoGalleryHolder holder = new VideoGalleryHolder(v, showImgs);
            // The holder reports the tapped video's position, and that position is passed with the
            // gallery item so the chosen video is opened.
            holder.setOnVideoClick(position -> FeedHelper.openContent(act, galleryItem, position));
            holder.bindData(galleryItem);

            sectionView = new VideoSectionView(act)
                    .withTitle(section.getTitle())
                    .withView(v)
                    .create();
        }

        return sectionView;
    }

    /**
     * Section-button callback that switches MainActivity's content to the sidebar entry whose id
     * it was given; its Void argument is ignored.
     */
    private class OpenSectionCallback implements ICallback<Void> {

        private int sidebarItem;

        public OpenSectionCallback(int sidebarItem) {
            this.sidebarItem = sidebarItem;
        }

        @Override
        public void handle(Void item) {
            ((MainActivity) act).getContentSwitcher().show(sidebarItem);
        }
    }

}
