/*
 * Drives a content screen: it binds views in onViewCreated, then fills a header, a
 * JavaScript-enabled WebView body, authors, tags, top comments, related items and an optional
 * native ad as callers hand it data. The loading, error and content states are switched by
 * startLoading, showZeroData and finishLoading. Nested scrolling of the scroll view is turned off
 * in the loading and error states and turned back on when the page finishes. View fields are set
 * in onViewCreated and cleared in onViewDestroyed, which also raises a destroyed flag that the
 * WebView callback checks, so display calls belong between those two.
 */
package ru.pelrorex.ui.delegates;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mopub.nativeads.MoPubNative;
import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.api.model.Tag;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.web.WebPageActivity;
import ru.pelrorex.ui.builders.NativeAdBuilder;
import ru.pelrorex.ui.delegates.base.FragmentDelegate;
import ru.pelrorex.ui.holders.feed.CommentHolder;
import ru.pelrorex.ui.holders.feed.NewsHolder;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.AnimUtils;
import ru.pelrorex.ui.util.ContentUrlResolver;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.ui.util.TagHelper;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.util.text.LinkSelectableMovementMethod;
import ru.pelrorex.ui.util.web.ContentJS;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.ui.views.sections.ListSectionView;
import ru.pelrorex.ui.views.text.RichTextView;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.IntentUtils;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.callbacks.rate.RateCallback;
import ru.pelrorex.util.text.StringUtils;
import ru.pelrorex.util.text.TextUtils;

/**
 * act and contentView, used throughout, are inherited from FragmentDelegate rather than declared
 * here.
 */
public class ContentDelegate extends FragmentDelegate {

    private LinearLayout body;
    private NestedScrollView scroll;

    private View authors;

    private ProgressView progress;
    private ZeroDataView zeroData;

    private MoPubNative ad;

    /**
     * Created in the constructor, so it exists before onViewCreated registers it with the WebView;
     * onViewDestroyed calls its destroy but keeps the reference.
     */
    private ContentJS contentJS;
    private WebView webView;

    private TextView time;
    private TextView title;
    private TextView blogTitle;

    private ListSectionView topComments;
    private ListSectionView relatedFeed;

    private FrameLayout adContainer;

    /**
     * Set true as the last step of onViewDestroyed; onPageFinished reads it so a page load that
     * completes late does not touch scroll after it has been nulled.
     */
    private boolean destroyed;

    public ContentDelegate(Activity act) {
        contentJS = new ContentJS(act);
    }

    /**
     * Every Views.find here must run before any display method, since those methods dereference
     * these fields without null checks.
     */
    @SuppressLint({"setJavaScriptEnabled", "addJavascriptInterface"})
    @Override
    public void onViewCreated(View view) {
        body = Views.find(view, R.id.body);
        scroll = Views.find(view, R.id.scroll);

        authors = Views.find(view, R.id.authors);

        webView = Views.find(view, R.id.web_view);

        progress = Views.find(view, R.id.progress);
        zeroData = Views.find(view, R.id.zero_data);

        topComments = Views.find(view, R.id.top_comments);
        relatedFeed = Views.find(view, R.id.related_feed);

        adContainer = Views.find(view, R.id.ads_container);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach contentJS under this name, and onViewDestroyed removes the interface
        // by the same string, so the two must stay equal.
        webView.addJavascriptInterface(contentJS, "ContentJS");
        webView.setFocusable(false);

        // Returning true only for ACTION_MOVE consumes drags so the WebView never scrolls itself
        // and the enclosing NestedScrollView does; taps and other actions still reach the page, so
        // links keep working.
        webView.setOnTouchListener((v, event) -> {
            // intercept touch events for WebView (disable user scroll)
            return event.getAction() == MotionEvent.ACTION_MOVE;
        });

        // Snack messages are anchored to the body layout.
        setSnackView(body);

        // The header is looked up from the inherited contentView rather than the view argument.
        View header = Views.find(contentView, R.id.header);

        time = Views.find(header, R.id.time);
        title = Views.find(header, R.id.title);
        blogTitle = Views.find(header, R.id.blog_title);

        scroll.setNestedScrollingEnabled(true);
    }

    /**
     * Does nothing when feed is null or its title is empty, leaving the header as it was; the
     * title and blog title are HTML, so Html.fromHtml turns tags and entities into styled text.
     */
    public void displayTitle(Feed feed) {
        if (feed != null && !StringUtils.isEmpty(feed.getTitle())) {
            CharSequence title = Html.fromHtml(feed.getTitle());
            String time = FeedHelper.makePostedTime(act, feed.getPostedTime());

            this.title.setText(title);
            this.time.setText(time);

            // The blog title is shown only when it is non-empty and the document is a blog post;
            // any other case hides the view.
            if (TextUtils.notEmpty(feed.getBlogTitle()) && feed.getDocTypeId() == DocType.BLOG_POST.id) {
                CharSequence blogTitle = Html.fromHtml(feed.getBlogTitle());
                this.blogTitle.setText(blogTitle);
            } else {
                ViewUtils.hide(blogTitle);
            }
        }
    }

    /**
     * A new WebViewClient replaces the previous one on each call; shouldOverrideUrlLoading returns
     * true, so the WebView never navigates and every clicked link goes to ContentUrlResolver
     * instead.
     */
    public void displayContent(String htmlData) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ContentUrlResolver.resolve(act, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (! destroyed) {
                    scroll.setNestedScrollingEnabled(true);
                }
            }
        });
        // The base URL gives the loaded HTML an origin for resolving relative URLs; the data is
        // read as UTF-8 text/html.
        webView.loadDataWithBaseURL("http://content.example", htmlData, "text/html", "UTF-8", null);

        // finishLoading runs right after the load is started, before onPageFinished, so the body
        // becomes visible while nested scrolling is still off.
        finishLoading();
    }

    /**
     * feed must be non-null in both branches; news uses the nick and source fields, every other
     * doc type uses the authors list.
     */
    public void displayAuthors(Feed feed, DocType docType) {
        if (docType == DocType.NEWS) {
            String nick = feed.getNick();
            String sourceTitle = feed.getSourceLinkTitle();

            // The whole block is hidden only when both nick and source title are empty; otherwise
            // each empty part is hidden on its own.
            if (StringUtils.isEmpty(nick) && StringUtils.isEmpty(sourceTitle)) {
                ViewUtils.hide(authors);
            } else {
                TextView nickView = Views.find(authors, R.id.published_by);
                TextView sourceLinkView = Views.find(authors, R.id.source);

                if (StringUtils.isEmpty(nick)) {
                    ViewUtils.hide(nickView);
                }

                if (StringUtils.isEmpty(sourceTitle)) {
                    ViewUtils.hide(sourceLinkView);
                }

                // Each branch hides the other branch's author group, so the article group is
                // hidden for news and the news group for everything else.
                ViewUtils.hide(Views.find(authors, R.id.article_authors));

                nickView.setText(act.getString(R.string.published_by, nick));

                // With a source href, the text is a fixed prefix plus a clickable span opening
                // that href in WebPageActivity, and LinkSelectableMovementMethod is what makes the
                // span react to touches; without an href the source is plain formatted text.
                if (StringUtils.notEmpty(feed.getSourceLinkHref())) {
                    CharSequence touchablePart = createLink(sourceTitle, feed.getSourceLinkHref());
                    CharSequence notTouchablePart = act.getString(R.string.source_for_link);

                    CharSequence result = android.text.TextUtils.concat(notTouchablePart, touchablePart);

                    sourceLinkView.setText(result);
                    sourceLinkView.setMovementMethod(LinkSelectableMovementMethod.getInstance());
                } else {
                    sourceLinkView.setText(act.getString(R.string.source, sourceTitle));
                }
            }
        } else {
            if (CollectionUtils.isEmpty(feed.getAuthors())) {
                ViewUtils.hide(authors);
            } else {
                // Joins names with ", ", adding the separator before each name once the builder is
                // non-empty; for example A, B and C give "A, B, C".
                StringBuilder authorsGroup = new StringBuilder();
                for (String author : feed.getAuthors()) {
                    if (authorsGroup.length() > 0) {
                        authorsGroup.append(", ");
                    }
                    authorsGroup.append(author);
                }

                RichTextView authorsView = Views.find(authors, R.id.article_authors);
                authorsView.setText(authorsGroup.toString());

                ViewUtils.hide(Views.find(authors, R.id.news_authors));
            }
        }
    }

    /**
     * Nothing happens when showAd is false; the MoPubNative is kept in ad so onViewDestroyed can
     * destroy it.
     */
    public void displayAds(boolean showAd) {
        if (showAd) {
            ad = NativeAdBuilder.buildBigNative(act, nativeAd -> {
                // A null nativeAd is treated as a failed load and only logged.
                if (nativeAd != null && act != null) {
                    // The view is created, rendered with the ad's assets and then prepared before
                    // it is attached.
                    View adView = nativeAd.createAdView(act, null);
                    nativeAd.getMoPubAdRenderer().renderAdView(adView, nativeAd.getBaseNativeAd());
                    nativeAd.prepare(adView);

                    // adContainer is nulled in onViewDestroyed, so this check covers an ad that
                    // finishes loading after the view is gone.
                    if (adContainer != null) {
                        adContainer.addView(adView);
                        ViewUtils.show(adContainer);
                    }
                } else {
                    Logger.error(this, "Failed to load ads");
                }
            });
            ad.makeRequest();
        }
    }

    /**
     * Each comment is inflated with attachToRoot false so it gets the section container's layout
     * params without being added yet; views keep the order of items.
     */
    public void displayTopComments(List<CommentItem> items, ICallback<CommentItem> onReply, RateCallback onRate, ICallback<Void> onAllCommentsPressed) {
        if (CollectionUtils.isEmpty(items)) {
            ViewUtils.hide(topComments);
        } else {
            View[] views = new View[items.size()];

            for (int i = 0; i < items.size(); i++) {
                CommentItem item = items.get(i);

                View v = LayoutInflater.from(act).inflate(R.layout.item_comment, topComments.getContainer(), false);
                CommentHolder h = new CommentHolder(v, onReply, onRate);
                h.bindData(item);

                views[i] = v;
            }

            // The section drops the divider after the last comment, and its button forwards to
            // onAllCommentsPressed.
            topComments.withItems(views)
                    .withRemovingLastDivider(true)
                    .withButton(R.string.btn_all_comments)
                    .withTitle(R.string.section_top_comments)
                    .withButtonPressedCallback(onAllCommentsPressed)
                    .create();
        }
    }

    public void displayRelatedFeed(List<FeedItem> items, int sectionTitleRes, ICallback<Integer> onItemSelected) {
        if (CollectionUtils.isEmpty(items)) {
            ViewUtils.hide(relatedFeed);
        } else {
            // ids and views are parallel arrays: index i in both refers to items.get(i).
            long[] ids = new long[items.size()];
            View[] views = new View[items.size()];

            for (int i = 0; i < items.size(); i++) {
                FeedItem item = items.get(i);

                View v = LayoutInflater.from(act).inflate(R.layout.item_news, relatedFeed.getContainer(), false);
                NewsHolder h = new NewsHolder(v);

                h.title.setText(item.getTitle());
                h.time.setText(item.getTime());

                ids[i] = item.getId();
                views[i] = v;
            }

            relatedFeed.withIds(ids)
                    .withItems(views)
                    .withTitle(sectionTitleRes)
                    .withItemPressedCallback(onItemSelected)
                    .create();
        }
    }

    /**
     * The tags container is found in contentView; an empty or null list hides it.
     */
    public void displayTags(List<Tag> tags) {
        LinearLayout tagsContainer = Views.find(contentView, R.id.tags);

        if (CollectionUtils.isEmpty(tags)) {
            ViewUtils.hide(tagsContainer);
        } else {
            ViewUtils.show(Views.find(tagsContainer, R.id.tag_icon));

            TextView tagsTextView = Views.find(tagsContainer, R.id.tags_text);

            // Tapping a tag opens it through AppLinkActivity; the more-listener expands the same
            // text view to all tags with the same tap handling.
            ICallback<Tag> onTagPress = (Tag tag) -> AppLinkActivity.startFromTag(act, tag);
            View.OnClickListener onMoreClicked = (View v) -> TagHelper.showAllTags(act, tags, tagsTextView, onTagPress);

            TagHelper.showTagsSingleLine(act, tags, tagsTextView, onMoreClicked, onTagPress);
        }
    }

    /**
     * The span uses the link color and its pressed color, and a click opens url in
     * WebPageActivity.
     */
    private SpannableString createLink(String linkName, String url) {
        SpannableString touchableLink = new SpannableString(linkName);
        ViewUtils.setTouchableSpanWithColors(act, touchableLink, R.color.text_link, R.color.text_link_press, (View v) -> {
            WebPageActivity.start(act, url);
        });

        return touchableLink;
    }

    /**
     * Title and link are HTML-decoded to plain strings, so for example "A &amp; B" becomes "A &
     * B"; the same "title link" string fills both the plain and the HTML text of the chooser
     * intent.
     */
    public void share(Feed feed) {
        String title = Html.fromHtml(feed.getTitle()).toString();
        String link = Html.fromHtml(feed.getLink()).toString();

        Intent intent = ShareCompat.IntentBuilder.from(act)
                .setType("text/plain")
                .setText(title + " " + link)
                .setHtmlText(title + " " + link)
                .createChooserIntent();
        IntentUtils.goTo(act, intent);
    }

    public void prepareZeroData(ICallback<Void> zeroDataAction) {
        // The message is two lines: the generic error, a newline, then the no-connection text.
        String msg = act.getString(R.string.error_something_went_wrong)
                .concat("\n")
                .concat(act.getString(R.string.error_no_connection));

        zeroData.setMessage(msg);
        zeroData.setCallback(zeroDataAction);
        zeroData.setAction(R.string.action_refresh);
    }

    public void handleRateError(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void setProgressIndicatorStyle(long categoryId) {
        progress.setStyle(categoryId);
    }

    /**
     * Nested scrolling stays off until onPageFinished re-enables it.
     */
    public void startLoading() {
        ViewUtils.showHide(progress, body, zeroData);

        scroll.setNestedScrollingEnabled(false);
    }

    public void showZeroData() {
        ViewUtils.showHide(zeroData, body, progress);

        scroll.setNestedScrollingEnabled(false);
    }

    public void finishLoading() {
        ViewUtils.showHide(body, progress, zeroData);
        // The fade-in starts only from the fade-out's end listener, so the two animations never
        // overlap on body.
        AnimUtils.fadeOut(body, 0l, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimUtils.fadeIn(body, 800, null);
            }
        });
    }

    /**
     * Order matters: the WebView is cleaned up and detached before its destroy, and child views
     * are removed before their fields are nulled.
     */
    @Override
    public void onViewDestroyed() {
        if (webView != null) {
            // Removing the interface first means page scripts can no longer reach contentJS; the
            // WebView is taken out of body before destroy because Android expects a WebView to be
            // detached before it is destroyed.
            webView.removeJavascriptInterface("ContentJS");
            webView.removeAllViews();
            body.removeView(webView);
            webView.destroy();
            webView = null;
        }

        if (ad != null) {
            ad.destroy();
            ad = null;
        }

        contentJS.destroy();

        topComments.removeAllViews();
        relatedFeed.removeAllViews();

        adContainer.removeAllViews();

        body = null;
        time = null;
        title = null;
        scroll = null;
        progress = null;
        zeroData = null;
        blogTitle = null;
        topComments = null;
        relatedFeed = null;
        adContainer = null;

        // Raised last so onPageFinished skips scroll, which is now null.
        destroyed = true;
    }

}
