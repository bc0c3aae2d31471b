package ru.pelrorex.ui.util.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;

import com.tribuna.ua.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.util.text.StringUtils;
import ru.pelrorex.util.text.apache.StringEscapeUtils;

public class HtmlHelper {
    /**
     * Screen width in dp, written by createFeedContentHtml just before proxyContent runs; until
     * then it is 0, which would clamp every image width to 0.
     */
    private static int screenWidth;

    /**
     * Empty content yields an empty string without reading preferences or parsing anything.
     */
    public static String createFeedContentHtml(Context ctx, String content, boolean showImages) {
        String html;

        if (StringUtils.isEmpty(content)) {
            html = "";
        } else {
            String unescapedHtml = StringEscapeUtils.unescapeHtml4(content);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            int defaultTextSize = ctx.getResources().getInteger(R.integer.default_text_size);
            // The user's chosen text size, or the integer resource when the preference was never
            // stored.
            int textSize = prefs.getInt("key_content_text_size", defaultTextSize);

            // The template's format arguments are filled in order: text size, the sans-serif font
            // family and the unescaped body.
            html = ctx.getString(R.string.html_template_news, textSize, "sans-serif", unescapedHtml);
            // Must be set before proxyContent is called, because adjustImageAttributes reads it.
            screenWidth = ctx.getResources().getConfiguration().screenWidthDp;
            html = proxyContent(html, showImages);
        }

        return html;
    }

    /**
     * Rewrites each img first, then each iframe, object and embed, and finally strips Instagram
     * blockquotes when images are off, returning the serialised document.
     */
    private static String proxyContent(String html, boolean showImages) {
        Document doc = Jsoup.parse(html);
        Elements imgs = doc.select("img");

        for (Element img : imgs) {
            String widthAttr = img.attr("width");
            String heightAttr = img.attr("height");
            // Example with screenWidth 360, width "800" and height "600": ratio 1.333, width
            // becomes 360, height 270. If either size is missing, both come back as 0.
            Pair<Integer, Integer> sizes = adjustImageAttributes(widthAttr, heightAttr);
            int width = sizes.first;
            int height = sizes.second;

            // A size that is missing or not a plain number is left to the page.
            if (width > 0) img.attr("width", Integer.toString(width));
            if (height > 0) img.attr("height", Integer.toString(height));

            // Images narrower than 250 after clamping get an inline pixel width and no left
            // margin; this overwrites any style the tag already had.
            if (width > 0 && width < 250) {
                img.attr("style", "width: " + Integer.toString(width) + "px; margin-left: 0;");
            }

            String src = img.attr("src");
            if (StringUtils.notEmpty(src)) {
                // The extension is the text after the last dot; a src with no dot, or with its
                // only dot at index 0, skips the GIF check.
                int ind = src.lastIndexOf('.');

                if (ind > 0) {
                    String ext = src.substring(ind + 1);

                    if (StringUtils.notEmpty(ext) && ext.startsWith("gif")) {
                        // A GIF at least 100x100, or one with either size unknown, becomes a
                        // tap-to-load div; smaller GIFs stay plain images. Either way, the
                        // continue skips the link wrapping and placeholder steps below.
                        if ((width >= 100 && height >= 100) || width == 0 || height == 0) {
                            gifToImg(doc, img, src);
                        }

                        continue;
                    }
                }
            }

            // An image not already inside a link becomes one: the element itself is renamed to a,
            // and a new img carrying its src and style, followed by a br, is appended inside it.
            // The loop then works on the new img.
            if (!img.parent().tagName().equals("a")) {
                Element newImg = doc.createElement("img");

                newImg.attr("src", src);
                newImg.attr("style", img.attr("style"));

                img.tagName("a");
                img.appendChild(newImg);
                img.appendChild(doc.createElement("br"));

                img = newImg;
            }

            // The real address is kept in data-src so it survives the placeholder swap below and
            // can still build the link.
            img.attr("data-src", src);

            if (!showImages) {
                img.attr("src", getAssetLink("img_placeholder.png"));
            }

            if (!img.parent().hasAttr("href")) {
                try {
                    img.parent().attr("href", "image://" + URLEncoder.encode(img.attr("data-src"), "utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // Фикс для ифреймов
        Elements iframes = doc.select("iframe");
        // Each embedded player goes through videoToImg; iframes and embeds supply their src,
        // objects their data attribute.
        for (Element iframe : iframes) {
            String src = iframe.attr("src");
            videoToImg(doc, iframe, src, showImages);
        }

        // Фикс для object
        Elements objects = doc.select("object");
        for (Element object : objects) {
            String src = object.attr("data");
            videoToImg(doc, object, src, showImages);
        }

        // Фикс для embed
        Elements embeds = doc.select("embed");
        for (Element embed : embeds) {
            String src = embed.attr("src");
            videoToImg(doc, embed, src, showImages);
        }

        // убрать всё из blockquote с class="instagram-media", если не грузим изображения
        if (!showImages) {
            // A blockquote is removed only if its class attribute is exactly instagram-media, so
            // one with extra classes stays.
            Elements blockquotes = doc.select("blockquote");

            for (Element blockquote : blockquotes) {
                if (blockquote.attr("class").equals("instagram-media")) {
                    blockquote.remove();
                }
            }
        }

        // Serialises the whole rewritten document, including the html, head and body wrapper that
        // Jsoup adds when parsing.
        return doc.toString();
    }

    /**
     * Clamps the width to screenWidth and keeps the aspect ratio. A missing height makes the ratio
     * infinite, so the height becomes 0. A missing width gives 0/0 (NaN), which the int cast turns
     * into 0.
     */
    private static Pair<Integer, Integer> adjustImageAttributes(String widthAttr, String heightAttr) {
        float width = toSize(widthAttr);
        float height = toSize(heightAttr);

        float ratio = width / height;
        int adjustedWidth = (int) Math.min(screenWidth, width);
        int adjustedHeight = (int) (adjustedWidth / ratio);

        return new Pair<>(adjustedWidth, adjustedHeight);
    }

    /**
     * 0 for a size that is empty or not a plain number, such as "100%" or "300px".
     */
    private static float toSize(String attr) {
        try {
            return Float.valueOf(attr);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Picks the thumbnail by host. For YouTube and Dailymotion with images on, the last path
     * segment is the video id, e.g. /embed/abc123 gives abc123. Any other external host gets the
     * placeholder. A src with no host is left untouched. Any exception, such as an empty path, is
     * printed before the element is changed, so the element stays as it was.
     */
    private static void videoToImg(Document doc, Element elem, String srcValue, boolean isShowImages) {
        try {
            if (srcValue != null) {
                Uri src = Uri.parse(srcValue);
                String host = src.getHost();
                String thumb = getAssetLink("img_placeholder.png");

                if (host != null && host.contains("youtube.com")) {
                    if (isShowImages) {
                        List<String> path = src.getPathSegments();
                        String videoId = path.get(path.size() - 1);
                        thumb = String.format("http://img.youtube.com/vi/%1$s/0.jpg", videoId);
                    }

                    replaceVideo(doc, elem, srcValue, thumb);
                } else if (host != null && host.contains("dailymotion.com")) {
                    if (isShowImages) {
                        List<String> path = src.getPathSegments();
                        String videoId = path.get(path.size() - 1);
                        thumb = String.format("http://www.dailymotion.com/thumbnail/video/%s", videoId);
                    }

                    replaceVideo(doc, elem, srcValue, thumb);
                } else if (host == null || host.equals("")) {
                    //внутренни видео
                } else {
                    replaceVideo(doc, elem, srcValue, thumb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the element in place into a clickable div of class video, whose click passes the
     * original address to ContentJS.openVideo. The thumbnail and play icon are appended after any
     * children the element already has.
     */
    private static void replaceVideo(Document doc, Element elem, String video, String thumb) {
        // открыть видео и в webview плеере
        elem.tagName("div");
        elem.addClass("video");
        // escape the url so it stays inside the JS string literal
        String escapedVideo = video.replace("\\", "\\\\").replace("\"", "\\\"");
        elem.attr("onClick", "javascript:window.ContentJS.openVideo(\"" + escapedVideo + "\");");

        Element thumbImg = doc.createElement("img");
        thumbImg.attr("src", thumb);

        Element playIcon = doc.createElement("img");
        playIcon.attr("src", getAssetLink("ic_play.png"));
        playIcon.addClass("play_icon");

        elem.appendChild(thumbImg);
        elem.appendChild(playIcon);
    }

    /**
     * The thumbnail is always the bundled placeholder, whether or not images are shown; failures
     * are logged instead of thrown.
     */
    private static void gifToImg(Document doc, Element elem, String gif) {
        try {
            String thumb = getAssetLink("img_placeholder.png");
            replaceGif(doc, elem, gif, thumb);
        } catch (Exception e) {
            Logger.error("Failed to replace gif by image", e);
        }
    }

    /**
     * Removing src stops the GIF from loading with the page. Its address moves to data-gif-src for
     * the page's loadGif function, which the click handler calls with this div.
     */
    private static void replaceGif(Document doc, Element elem, String gif, String thumb) {
        // открыть в webview плеере
        elem.tagName("div");
        elem.removeAttr("src");
        elem.addClass("video");
        elem.attr("onClick", "loadGif(this);");
        elem.attr("data-gif-src", gif);

        Element thumbImg = doc.createElement("img");
        thumbImg.attr("src", thumb);

        Element playIcon = doc.createElement("img");
        playIcon.attr("src", getAssetLink("ic_play.png"));
        playIcon.addClass("play_icon");

        Element gifIcon = doc.createElement("img");
        gifIcon.attr("src", getAssetLink("ic_gif.png"));
        gifIcon.addClass("gif_icon");

        elem.appendChild(thumbImg);
        elem.appendChild(playIcon);
        elem.appendChild(gifIcon);
    }

    /**
     * Builds a file URL into the app's bundled assets folder.
     */
    private static String getAssetLink(String resource) {
        return String.format("file:///android_asset/%s", resource);
    }
}
