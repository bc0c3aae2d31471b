/*
 * Static helpers that turn feed data into display text and send taps on feed items to the right
 * screen. Content-type strings drive both jobs: isFlag and isAdvert decide whether a colored type
 * flag goes before a title and whether a fire icon with the comment count goes after it, and
 * defineAdvertType decides whether an advert opens as a web page. openContent(Item, ...) handles
 * text documents itself and hands galleries to openContent(FeedItem, Object), which picks an
 * activity from the feed's doc type id. The video-link helpers classify links by substring matches
 * on the host or on the whole link.
 */
package ru.pelrorex.ui.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.applink.AppLinkHelper;
import ru.pelrorex.manager.content.ContentManager;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.activities.feed.PhotoGalleryActivity;
import ru.pelrorex.ui.activities.feed.VideoGalleryActivity;
import ru.pelrorex.ui.activities.web.WebPageActivity;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.util.AndroidUtils;
import ru.pelrorex.util.text.StringUtils;
import ru.pelrorex.util.text.TextUtils;

public class FeedHelper {
	/**
	 * True for any non-empty type other than "none", including types that getFeedFlag has no label
	 * for.
	 */
	public static boolean isFlag(String contentType) {
		return StringUtils.notEmpty(contentType) && !contentType.equals("none");
	}

	public static boolean isAdvert(Feed feed) {
		return isAdvert(feed.getContentType());
	}

	/**
	 * Only these three types count as adverts; advert titles get no comment count, and advert
	 * links may open as web pages.
	 */
	public static boolean isAdvert(String contentType) {
		return StringUtils.notEmpty(contentType) && (contentType.equals("advert") ||
				contentType.equals("partner") || contentType.equals("special"));
	}

	/**
	 * Unknown types return an empty string. The switch needs a non-null contentType, and the title
	 * builders call this only after isFlag has passed.
	 */
	public static String getFeedFlag(Context ctx, String contentType) {
		String out = "";

		switch (contentType) {
			case "photo":
				out = ctx.getString(R.string.flag_photo);
				break;
			case "video":
				out = ctx.getString(R.string.flag_video);
				break;
			case "advert":
				out = ctx.getString(R.string.flag_advert);
				break;
			case "special":
				out = ctx.getString(R.string.flag_special);
				break;
			case "partner":
				out = ctx.getString(R.string.flag_partner);
				break;
		}

		return out;
	}

	/**
	 * Document types other than news, blog post and material give an empty title.
	 */
	public static String getContentTitle(Context ctx, DocType docType) {
		String text = "";

		switch (docType) {
			case NEWS:
				text = ctx.getString(R.string.activity_news);
				break;
			case BLOG_POST:
				text = ctx.getString(R.string.activity_post);
				break;
			case MATERIAL:
				text = ctx.getString(R.string.activity_article);
				break;
		}

		return text;
	}

	/**
	 * An advert's link must be non-null, since it is tested with startsWith. TRACKING means an
	 * off-site advert that carries its own content; non-adverts and links under the two own-site
	 * prefixes give NONE.
	 */
	public static AdvertType defineAdvertType(Feed feed) {
		// Adverts pointing outside our own sites open as a web page when they carry no content
		if (isAdvert(feed) && (!feed.getLink().startsWith("http://www.site-one.example")
				&& !feed.getLink().startsWith("http://www.site-two.example"))) {
			if (StringUtils.isEmpty(feed.getContent())) {
				return AdvertType.WEB_PAGE;
			} else {
				return AdvertType.TRACKING;
			}
		} else {
			return AdvertType.NONE;
		}
	}

	public static String makePostedTime(Context context, long time) {
		return DateTimeUtils.createRelativeDateTime(context, time);
	}

	/**
	 * Shorthand for a non-main title with no content type, so no flag is added but the comment
	 * count always is.
	 */
	public static CharSequence makeFeedItemTitle(Context ctx, String title, int commentCount, boolean hot) {
		return makeFeedItemTitle(ctx, title, null, commentCount, hot, false);
	}

	public static CharSequence makeFeedItemTitle(Context ctx, String title, String contentType, int commentCount, boolean hot) {
		return makeFeedItemTitle(ctx, title, contentType, commentCount, hot, false);
	}

	/**
	 * Variant that adds a flag but neither a comment count nor main styling.
	 */
	public static CharSequence makeFeedItemTitle(Context ctx, String title, String contentType) {
		CharSequence out = (title != null ? Html.fromHtml(title) : "");

		if (isFlag(contentType)) {
			String flag = getFeedFlag(ctx, contentType);
			CharSequence flagSpan = TextUtils.getSpannableWithColoredText(ctx, flag + " ", R.color.text_content_type);
			out = android.text.TextUtils.concat(flagSpan, out);
		}

		return out;
	}

	public static CharSequence makeFeedItemTitle(Context ctx, String title, String contentType, int commentCount, boolean hot, boolean main) {
		CharSequence out = (title != null ? Html.fromHtml(title) : "");

		// Main styling covers only the title; the flag is concatenated afterwards, so it stays
		// unstyled.
		if (main) {
			out = TextUtils.getMediumSpannable(out, 0, out.length());
		}

		if (isFlag(contentType)) {
			String flag = getFeedFlag(ctx, contentType);
			// Example: contentType "photo" gives the photo label plus a space, in the content-type
			// color, placed before the title.
			CharSequence flagSpan = TextUtils.getSpannableWithColoredText(ctx, flag + " ", R.color.text_content_type);
			out = android.text.TextUtils.concat(flagSpan, out);
		}

		// A null or non-advert type gets the count; adverts never do.
		if (!isAdvert(contentType)) {
			out = makeTextWithCommentCount(ctx, out, commentCount, hot);
		}

		return out;
	}

	public static CharSequence makeTextWithCommentCount(Context ctx, CharSequence text, int commentCount, boolean hot) {
		CharSequence out;

		// ViewUtils attaches the fire icon to the text; a hot item gets the red icon.
		CharSequence commentCountLabel = ViewUtils.buildSpannableWithTextAndImage(ctx, text, hot ? R.drawable.ic_fire_red : R.drawable.ic_fire);
		// The non-breaking space keeps the count on the icon's line; a count of 42 becomes a
		// non-breaking space followed by 42.
		String sCommentCount = "\u00A0" + commentCount;
		SpannableString ssCommentCount = TextUtils.getSpannableWithColoredText(ctx, sCommentCount, R.color.text_black);
		out = android.text.TextUtils.concat(commentCountLabel, ssCommentCount);

		return out;
	}

	/**
	 * Does nothing for doc types that are neither text nor gallery.
	 */
	public static void openContent(Activity act, Item item, ContentManager contentManager, CacheType cacheType) {
		if (isTextFeedItem(item)) {
			FeedItem feedItem = (FeedItem) item;
			Feed feed = feedItem.getFeed();

			// When an app link handles the item, it takes precedence over every other route.
			if (!AppLinkHelper.openApplinkFromFeed(act, feedItem)) {
				// Example: a non-empty link with empty content opens the browser; an empty link
				// never does.
				boolean openInBrowser = StringUtils.notEmpty(feed.getLink()) && (StringUtils.isEmpty(feed.getContent()) ||
						FeedHelper.defineAdvertType(feed) == AdvertType.WEB_PAGE);
				if (openInBrowser) {
					WebPageActivity.start(act, feed.getLink());
				} else if (feedItem.isSwipeable() && contentManager.hasContent(cacheType, feedItem)) {
					ContentActivity.start(act, cacheType, feedItem.getId());
				}
			}
		} else if (item.getDocType() == DocType.PHOTOGALLERY || item.getDocType() == DocType.VIDEOGALLERY) {
			// A null position makes the gallery start at its first entry.
			openContent(act, (FeedItem) item, null);
		}
	}

	public static boolean isTextFeedItem(Item item) {
		return (item.getDocType() == DocType.NEWS || item.getDocType() == DocType.MATERIAL || item.getDocType() == DocType.BLOG_POST);
	}

	/**
	 * For galleries, position is the starting one and must be an Integer; null starts at 0.
	 */
	public static void openContent(Activity act, FeedItem item, Object position) {
		// The type comes from the feed's doc type id, not from item.getDocType().
		int docTypeId = item.getFeed().getDocTypeId();
		DocType type = DocType.byId(docTypeId);

		switch (type) {
			case PHOTOGALLERY:
				int currentPhotoPosition = 0;
				if (position != null) {
					// A position that is not an Integer throws ClassCastException here.
					currentPhotoPosition = (Integer) position;
				}
				PhotoGalleryActivity.start(act, item, currentPhotoPosition);
				break;
			case VIDEOGALLERY:
				int currentVideoPosition = 0;
				if (position != null) {
					currentVideoPosition = (Integer) position;
				}
				VideoGalleryActivity.start(act, item, currentVideoPosition);
				break;
			case VIDEO:
				// Single videos open outside the app; other doc types fall through and do nothing.
				AndroidUtils.openUrlInBrowser(act, item.getFeed().getLink());
				break;
		}
	}

	public static String getVideoUrl(String videoLink) {
		String link = videoLink;
		// A relative link such as "/video/5" has no host and gets the site base prepended; links
		// on known hosts are kept as given.
		Uri uri = Uri.parse(videoLink);
		String host = uri.getHost();
		if (host == null || !(isOurVideo(host) || isThirdPartyVideo(host))) {
			link = "http://ua.site-two.example" + videoLink;
			Logger.debug("sportsru", "Obtained video link: " + link);
		} else {
			Logger.debug("sportsru", "Obtained video link: " + videoLink);
		}

		return link;
	}

	private static boolean isOurVideo(String host) {
		// Substring match, so any host containing either name counts, subdomains included.
		return host.contains("site-one.example") || host.contains("site-two.example");
	}

	private static boolean isThirdPartyVideo(String host) {
		return host.contains("rutube.ru") || host.contains("tvigle.ru") || host.contains("youtube.com");
	}

	public static boolean isOwnVideo(String videoLink) {
		// Checks the whole link rather than its host, and matches only two of the third-party
		// names.
		return videoLink.contains("tvigle.ru") || videoLink.contains("rutube.ru");
	}

	public static boolean isRutubeVideo(String videoLink) {
		return videoLink.contains("rutube.ru");
	}

	public static Spanned makePhotoDescriptionText(Context ctx, String rawData) {
		// The raw HTML is first reduced to plain text, dropping its markup, before the caption
		// label is searched for.
		String descriptionText = Html.fromHtml(rawData).toString();
		String photoText = ctx.getString(R.string.photo_colon);
		if (descriptionText.contains(photoText)) {
			// split takes a regex; only the parts before and after the first caption are kept, and
			// text after a second caption is dropped. The limit keeps an empty last part.
			String[] parts = descriptionText.split(photoText, -1);
			// Example: with caption label L, "Goal L Smith" becomes "Goal <br><br>L  Smith", which
			// the second fromHtml renders with a blank line before the caption.
			descriptionText = parts[0] + "<br><br>" + photoText + " " + parts[1];
			return Html.fromHtml(descriptionText);
		} else {
			return Html.fromHtml(descriptionText);
		}
	}

	/**
	 * Result of defineAdvertType; openContent treats only WEB_PAGE specially.
	 */
	public enum AdvertType {
		NONE, TRACKING, WEB_PAGE
	}
}
