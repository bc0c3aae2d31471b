/*
 * Converts API comments into display items for a comment list. Each comment body has its HTML
 * entities unescaped. URLs matched by URL_PATTERN become link spans, which are then replaced
 * through SafeUrlSpan. The item also carries a formatted time, rate text, an optional reply header
 * with the parent's body, a prompt for low-rated comments and an avatar URL. The list form builds
 * one item per comment and keeps the input order.
 */
package ru.pelrorex.ui.builders;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.pelrorex.api.model.comments.Comment;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.ui.util.text.SafeUrlSpan;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.text.TextUtils;
import ru.pelrorex.util.text.apache.StringEscapeUtils;

public class CommentItemBuilder {
    public static final Pattern URL_PATTERN = Pattern.compile(
            "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                    + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                    + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
    );

    private Context ctx;

    @Inject
    public CommentItemBuilder(Context context) {
        this.ctx = context;
    }

    public List<CommentItem> build(List<Comment> comments) {
        List<CommentItem> items;
        // A null or empty input, as judged by CollectionUtils.isEmpty, returns the shared
        // immutable empty list, so callers must not add to the result.
        if (CollectionUtils.isEmpty(comments)) {
            items = Collections.emptyList();
        } else {
            items = new ArrayList<>(comments.size());
            for (Comment comment : comments) {
                items.add(build(comment));
            }
        }
        return items;
    }

    public CommentItem build(Comment comment) {
        int rate = comment.getRateTotal();
        String time = FeedHelper.makePostedTime(ctx, comment.getPostedTime());
        // Entities are unescaped before linking, so an escaped ampersand inside a URL becomes part
        // of the matched link text.
        CharSequence unescapedHtmlBody = StringEscapeUtils.unescapeHtml4(comment.getContent());
        SpannableString linkedBody = new SpannableString(unescapedHtmlBody);
        // Linkify wraps each match in a URL span. SafeUrlSpan.replaceURLSpans then swaps those
        // spans and produces the body that is actually shown.
        Linkify.addLinks(linkedBody, URL_PATTERN, "");
        CharSequence body = SafeUrlSpan.replaceURLSpans(linkedBody);
        CharSequence rateSeq = RateHelper.spannableRate(ctx, rate, false);

        // These stay empty strings when there is no parent comment or the comment is not hidden,
        // so the item never receives null text.
        CharSequence parentCommentBody = "";
        CharSequence parentCommentTitle = "";
        CharSequence expandHiddenComment = "";
        boolean hasParentComment = comment.getParentComment() != null;
        // The parent body is unescaped but not linkified. The title is the reply text, a space and
        // the parent's user name, with the comments_substring part coloured as a link.
        if (hasParentComment) {
            parentCommentBody = StringEscapeUtils.unescapeHtml4(comment.getParentComment().getContent());
            String parentUserName = comment.getParentComment().getUserName();
            parentCommentTitle = TextUtils.getSpannableWithColoredSubstring(
                    ctx,
                    ctx.getString(R.string.comment_reply) + " " + parentUserName,
                    ctx.getString(R.string.comments_substring),
                    R.color.text_link);
        }

        // Comments rated -7 or lower get a prompt to show them, with the show substring coloured
        // as a link. A total of -7 sets the prompt, while -6 leaves it empty.
        if (comment.getRateTotal() <= -7) {
            expandHiddenComment = TextUtils.getSpannableWithColoredSubstring(ctx,
                    ctx.getString(R.string.comment_is_hidden),
                    ctx.getString(R.string.comment_show_substring),
                    R.color.text_link);
        }

        // Avatars not starting with "http:" or "https:" are taken as site-relative paths and get a
        // host prefix.
        String avatar = comment.getUserAvatar().startsWith("http:") || comment.getUserAvatar().startsWith("https:")
                ? comment.getUserAvatar()
                : "http://site.example" + comment.getUserAvatar();

        // The item is keyed by the comment id and keeps the raw Comment alongside the formatted
        // fields; the user name has its surrounding whitespace trimmed.
        return new CommentItem(comment.getId())
                .withTime(time)
                .withRate(rate)
                .withComment(comment)
                .withAvatar(avatar)
                .withCommentBody(body)
                .withRateSequence(rateSeq)
                .withBalls(comment.getUserBalls())
                .withParentCommentBody(parentCommentBody)
                .withParentComment(hasParentComment)
                .withParentCommentTitle(parentCommentTitle)
                .withUserName(comment.getUserName().trim())
                .withExpandHiddenComment(expandHiddenComment);
    }
}
