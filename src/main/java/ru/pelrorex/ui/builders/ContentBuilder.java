/*
 * Turns a live match message into one of three content kinds by checking how its raw HTML starts.
 * An iframe becomes a Video, an img becomes an Image, and anything else becomes Text rendered with
 * Html.fromHtml.
 */
package ru.pelrorex.ui.builders;

import android.text.Html;

import javax.inject.Inject;

import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.domain.model.content.Content;
import ru.pelrorex.domain.model.content.Image;
import ru.pelrorex.domain.model.content.Text;
import ru.pelrorex.domain.model.content.Video;
import ru.pelrorex.ui.builders.video.IFrameSrcParser;
import ru.pelrorex.ui.builders.video.VideoUrlNormalizer;
import ru.pelrorex.ui.util.FeedHelper;

public class ContentBuilder {
    private final IFrameSrcParser urlParser = new IFrameSrcParser();

    @Inject
    public ContentBuilder() {}

    public Content build(MatchOnlineDTO.Message message) {
        String content = message.getContent();

        Content result;
        // The prefix checks are case-sensitive and do not skip leading whitespace, so " <img" or
        // "<IMG" falls through to Text.
        if (content.startsWith("<iframe")) {
            result = buildVideo(content);
        } else if (content.startsWith("<img")) {
            result = buildImage(content);
        } else {
            result = new Text(Html.fromHtml(message.getContent()));
        }

        return result;
    }

    private Video buildVideo(String content) {
        // The iframe's src is extracted, then normalized, and used as both of the Video's URL
        // arguments; isOwnVideo is computed from the normalized URL.
        String src = VideoUrlNormalizer.normalize(urlParser.parse(content));

        return new Video(src, src, FeedHelper.isOwnVideo(src));
    }

    private Content buildImage(String content) {
        String src;
        // Takes the text between the first src=" and the next quote, then trims it, so <img src="
        // a.jpg "> yields a.jpg. Without src=" the Image gets a null source.
        int srcIndex = content.indexOf("src=\"");
        if (srcIndex >= 0) {
            src = content.substring(srcIndex + "src=\"".length(), content.indexOf("\"", srcIndex + "src=\"".length())).trim();
        } else {
            src = null;
        }

        return new Image(src);
    }
}
