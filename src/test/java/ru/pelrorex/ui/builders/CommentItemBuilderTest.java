/*
 * Parses two comments with the app's Gson, runs them through CommentItemBuilder, and binds the
 * results one after the other into a single CommentHolder row. It checks that a comment rated -7
 * is hidden behind an expand prompt while one rated -6 is not. It also checks that user names are
 * trimmed, relative avatar paths made absolute, HTML entities decoded, links turned into URLSpans,
 * and a reply's parent given a title and body. Binding the hidden item and then the visible one
 * into the same row checks that the row resets its height and hides the prompt.
 */
package ru.pelrorex.ui.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.comments.Comment;
import ru.pelrorex.di.modules.ApiModule;
import ru.pelrorex.ui.holders.feed.CommentHolder;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.util.text.TextUtils;

public class CommentItemBuilderTest extends RobolectricBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void lowRatedCommentsAreHiddenAndRepliesTitled() {
        String json = "[{\"id\":1,\"content\":\"Boring.\",\"rate_total\":-7,\"user_name\":\" Troll \",\"user_avatar\":\"/images/avatars/3.png\"},"
                + "{\"id\":2,\"content\":\"Meh &amp; see http://lions.example/page\",\"rate_total\":-6,\"user_name\":\"Critic\",\"user_avatar\":\"http://cdn.example/2.png\","
                + "\"parent_comment\":{\"id\":1,\"content\":\"Boring &lt;3\",\"user_name\":\"Troll\"}}]";
        // Uses the Gson from ApiModule so the JSON field names map the way the app's responses
        // map.
        List<Comment> comments = new ApiModule().provideGson().fromJson(json, new TypeToken<List<Comment>>() {}.getType());
        List<CommentItem> items = new CommentItemBuilder(ctx).build(comments);

        CommentItem hidden = items.get(0);
        assertEquals("Comment is hidden. Show", hidden.getExpandHiddenComment().toString());
        // " Troll " is trimmed.
        assertEquals("Troll", hidden.getUserName());
        // A path starting with "/" is joined to the site's base address, while a full address is
        // kept as it is.
        assertEquals("http://site.example/images/avatars/3.png", hidden.getUserAvatar());

        CommentItem reply = items.get(1);
        // -6 does not hide the comment, so the prompt is an empty text rather than a missing one.
        assertEquals("", reply.getExpandHiddenComment().toString());
        assertEquals("http://cdn.example/2.png", reply.getUserAvatar());
        assertEquals("Meh & see http://lions.example/page", reply.getCommentBody().toString());
        Spanned body = (Spanned) reply.getCommentBody();
        URLSpan link = body.getSpans(0, body.length(), URLSpan.class)[0];
        assertEquals("http://lions.example/page", link.getURL());
        // The span starts after the 10 characters of "Meh & see ", so it is placed on the decoded
        // text, not on the raw text with "&amp;".
        assertEquals("Meh & see ".length(), body.getSpanStart(link));
        assertTrue(reply.hasParentComment());
        assertEquals("Reply to a comment by Troll", reply.getParentCommentTitle().toString());
        assertEquals("Boring <3", reply.getParentCommentBody().toString());

        // a row that showed the hidden comment opens again for the faded reply it is scrolled onto
        View row = LayoutInflater.from(ctx).inflate(R.layout.item_comment, new FrameLayout(ctx), false);
        // The click callback does nothing and the third argument is null, since only binding is
        // exercised.
        CommentHolder holder = new CommentHolder(row, item -> { }, null);
        holder.bindData(hidden);
        holder.bindData(reply);
        // Binding the hidden comment collapses the frame. The reply bound after it must restore
        // WRAP_CONTENT, or a reused row would stay shrunk.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.findViewById(R.id.frame).getLayoutParams().height);
        assertEquals(View.GONE, row.findViewById(R.id.expand_hidden).getVisibility());

        // a text without the part to colour is left plain
        assertEquals("Comment", TextUtils.getSpannableWithColoredSubstring(ctx, "Comment", "Show", R.color.text_link).toString());
    }
}
