/*
 * Feeds one piece of escaped and raw HTML through HtmlHelper.createFeedContentHtml, parses the
 * result with jsoup and checks how images, GIFs and embedded videos are rewritten, with image
 * loading on and off. CONTENT holds an escaped paragraph, a sized image, a linked image, a GIF,
 * and two iframes, one from YouTube and one from another host.
 */
package ru.pelrorex.ui.util.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;

public class HtmlHelperTest extends RobolectricBase {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private static final String CONTENT = "&lt;p&gt;Goal!&lt;/p&gt;<img src=\"/images/a.jpg\" width=\"800\" height=\"400\">"
            + "<a href=\"https://lions.example/\"><img src=\"/images/b.jpg\"></a><img src=\"/images/c.gif\">"
            + "<iframe src=\"https://www.youtube.com/embed/abc123\"></iframe><iframe src=\"//rutube.ru/play/embed/v611\"></iframe>";

    @Test
    public void imagesBecomeImageLinksAndVideosThumbs() {
        Document doc = Jsoup.parse(HtmlHelper.createFeedContentHtml(ctx, CONTENT, true));
        // The escaped paragraph must come out as a real p element, so entities are expected to be
        // unescaped.
        assertEquals("Goal!", doc.select("p").first().text());

        Element a = doc.select("a[href^=image://]").first();
        assertEquals("image://%2Fimages%2Fa.jpg", a.attr("href"));
        Element img = a.select("img").first();
        assertEquals("/images/a.jpg", img.attr("src"));
        assertEquals("/images/a.jpg", img.attr("data-src"));
        // as wide as the screen at most, in proportion
        int width = Math.min(800, ctx.getResources().getConfiguration().screenWidthDp);
        // The size goes on the link, not the img. For the 800x400 image on a screen 360 dp wide,
        // the link gets width 360 and height 180, keeping the 2:1 ratio.
        assertEquals(String.valueOf(width), a.attr("width"));
        assertEquals(String.valueOf(width / 2), a.attr("height"));
        // an image without sizes is left to take its own
        assertFalse(doc.select("img[data-src=/images/b.jpg]").first().hasAttr("width"));
        // a linked image keeps its link
        assertEquals("https://lions.example/", doc.select("img[data-src=/images/b.jpg]").first().parent().attr("href"));

        // The GIF is found by data-gif-src rather than by src, and a click hands the element to
        // loadGif.
        Element gif = doc.select("[data-gif-src]").first();
        assertEquals("/images/c.gif", gif.attr("data-gif-src"));
        assertEquals("loadGif(this);", gif.attr("onClick"));

        // Each iframe becomes a div.video whose onClick passes the embed URL to
        // window.ContentJS.openVideo. For YouTube the thumbnail is built from the id after
        // /embed/, here abc123; the other host gets the bundled placeholder asset.
        Element youtube = doc.select("div.video[onClick*=youtube]").first();
        assertEquals("javascript:window.ContentJS.openVideo(\"https://www.youtube.com/embed/abc123\");", youtube.attr("onClick"));
        assertEquals("http://img.youtube.com/vi/abc123/0.jpg", youtube.select("img").first().attr("src"));
        assertEquals("file:///android_asset/img_placeholder.png",
                doc.select("div.video[onClick*=rutube]").first().select("img").first().attr("src"));
    }

    @Test
    public void withoutImagesOnlyPlaceholdersAreLoaded() {
        Document doc = Jsoup.parse(HtmlHelper.createFeedContentHtml(ctx, CONTENT, false));
        Element img = doc.select("img[data-src=/images/a.jpg]").first();
        assertEquals("file:///android_asset/img_placeholder.png", img.attr("src"));
        assertEquals("image://%2Fimages%2Fa.jpg", img.parent().attr("href"));
        assertEquals("file:///android_asset/img_placeholder.png",
                doc.select("div.video[onClick*=youtube]").first().select("img").first().attr("src"));
        // Empty content gives an empty string, not an empty page shell.
        assertTrue(HtmlHelper.createFeedContentHtml(ctx, "", true).isEmpty());
    }

    @Test
    public void sizesThatAreNoPlainNumbersAreLeftToThePage() {
        // A width of 100% is not a plain number, so it is copied to the link as given instead of
        // being fitted to the screen.
        Document doc = Jsoup.parse(HtmlHelper.createFeedContentHtml(ctx, "<img src=\"/images/d.jpg\" width=\"100%\">", true));
        assertEquals("100%", doc.select("img[data-src=/images/d.jpg]").first().parent().attr("width"));
    }
}
