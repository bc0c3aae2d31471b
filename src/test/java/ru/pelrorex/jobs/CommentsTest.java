/*
 * Checks CommentsActivity and NewCommentActivity against the test server: the order of each tab,
 * rating another user's comment versus one's own, posting a comment and a reply, and a refused
 * post. openComments starts the list from a feed id and a doc type. tab finds a tab's list among
 * the pager's fragments once it shows a given text, and comment picks the row whose body matches
 * exactly. Server state is confirmed through the JSON comment exports fetched with get.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tribuna.ua.R;

import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.activities.CommentsActivity;
import ru.pelrorex.ui.activities.NewCommentActivity;
import ru.pelrorex.ui.util.tabs.CommentsTab;

/**
 * A tall screen lets more rows be laid out at once, so rows lower in a list exist as children for
 * the text and row lookups.
 */
@Config(qualifiers = "h1600dp")
public class CommentsTest extends ReadingTestBase {

    private CommentsActivity openComments(long id, DocType type) {
        // The extra keys must match what CommentsActivity reads for the item id and its doc type.
        Intent intent = new Intent(app(), CommentsActivity.class).putExtra("extra_feed_id", id).putExtra("extra_type", type);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    /** The list of a tab, once it shows text. */
    private static View tab(CommentsActivity comments, CommentsTab tab, String text) throws InterruptedException {
        // A one-element array lets the lambda hand the found list back, since a lambda can only
        // capture effectively final locals.
        View[] list = new View[1];
        waitUntil(() -> {
            for (Fragment f : comments.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by their extra_tab argument using identity, which holds
                // for enum constants; null fragments and fragments without a view yet are skipped.
                if (f != null && f.getView() != null && f.getArguments().get("extra_tab") == tab) {
                    list[0] = f.getView().findViewById(R.id.list);
                }
            }
            // The wait ends only once the expected text shows, so it outlasts the tab's loading
            // and not just its creation.
            return list[0] != null && texts(list[0]).contains(text);
        });
        assertNotNull(list[0]);
        return list[0];
    }

    /** The row of the comment whose own text is body. */
    private static View comment(View list, String body) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows without a comment_body view, such as headers or placeholders, give null and are
            // skipped.
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.comment_body);
            if (text != null && text.getText().toString().equals(body)) {
                return rows.getChildAt(i);
            }
        }
        // Failing with every shown text makes a missing comment easy to diagnose.
        throw new AssertionError("No comment " + body + " in " + texts(list));
    }

    @Test
    public void eachTabShowsTheCommentsInTheServersOrder() throws Exception {
        CommentsActivity comments = openComments(1, DocType.NEWS);
        assertShownInOrder(comments.findViewById(R.id.tabs), "Recent", "From the beginning", "Top");
        // The newest comments come first in NEW, and a hidden comment shows only a placeholder
        // with a way to reveal it.
        assertShownInOrder(tab(comments, CommentsTab.NEW, "Boring."), "Troll", "Comment is hidden. Show",
                "No, they did not.", "The Rams deserved a draw.", "What a game!");
        // OLD shows the oldest first, and a reply is marked with the name of the comment's author
        // it answers.
        assertShownInOrder(tab(comments, CommentsTab.OLD, "Boring."), "What a game!", "The Rams deserved a draw.",
                "Reply to a comment by Critic", "No, they did not.", "Boring.");
        // TOP lists only some of the comments, in the order the server ranks them.
        assertShownInOrder(tab(comments, CommentsTab.TOP, "Boring."), "What a game!", "No, they did not.",
                "The Rams deserved a draw.", "Boring.");
    }

    @Test
    public void aSignedInUserRatesAnotherUsersCommentButNotHisOwn() throws Exception {
        signIn("critic@example.org", "secret2");
        View list = tab(openComments(1, DocType.NEWS), CommentsTab.OLD, "Boring.");
        View rate = comment(list, "What a game!").findViewById(R.id.rate);
        rate.findViewById(R.id.rate_plus).performClick();
        // One plus from this user moves the first comment's total to 5, which is then the only
        // text in its rate view.
        waitUntil(() -> texts(rate).contains("5"));
        assertEquals("[5]", texts(rate).toString());
        // The server's export in old order confirms the vote was stored and not just shown: its
        // first comment is the same one with rate_total 5.
        JsonObject first = new JsonParser().parse(get("/stat/export/iphone/news_comments.json?id=1&order=old"))
                .getAsJsonObject().getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("What a game!", first.get("content").getAsString());
        assertEquals(5, first.get("rate_total").getAsInt());

        View own = comment(list, "The Rams deserved a draw.").findViewById(R.id.rate);
        own.findViewById(R.id.rate_minus).performClick();
        // A vote on one's own comment is refused with a toast, and the shown total stays at -2.
        waitUntil(() -> "You can not rate your own comment".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You can not rate your own comment", ShadowToast.getTextOfLatestToast());
        assertEquals("[-2]", texts(own).toString());
    }

    @Test
    public void aPostedCommentAndAReplyReachTheServerAndTheList() throws Exception {
        signIn("fan@example.org", "secret1");
        CommentsActivity comments = openComments(21, DocType.MATERIAL);
        View list = tab(comments, CommentsTab.NEW, "Good analysis.");
        comments.findViewById(R.id.fab).performClick();
        // Peeking leaves the intent queued, and it is kept so the composer's result can later be
        // delivered against it.
        Intent start = shadowOf(comments).peekNextStartedActivityForResult().intent;
        NewCommentActivity write = started(comments, NewCommentActivity.class);
        ((EditText) write.findViewById(R.id.comment)).setText("Sharp piece");
        shadowOf(write).clickMenuItem(R.id.action_send);
        waitUntil(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        // The result is handed back to CommentsActivity by hand, which must then show the new
        // comment in the NEW tab.
        shadowOf(comments).receiveResult(start, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        // The new comment appears first, under the name of the signed-in user.
        assertShownInOrder(tab(comments, CommentsTab.NEW, "Sharp piece"), "Fan", "Sharp piece", "Agreed.", "Good analysis.");

        // The list is looked up again, since the reload may have replaced its rows.
        tap(comment(tab(comments, CommentsTab.NEW, "Good analysis."), "Good analysis.").findViewById(R.id.reply));
        NewCommentActivity reply = started(comments, NewCommentActivity.class);
        // The reply composer shows the author and text of the comment being answered.
        assertTrue(texts(reply.findViewById(android.R.id.content)).contains("Critic: Good analysis."));
        ((EditText) reply.findViewById(R.id.comment)).setText("Thanks");
        shadowOf(reply).clickMenuItem(R.id.action_send);
        waitUntil(reply::isFinishing);
        // With order=new the reply is first, and parent_comment id 5 ties it to the comment it
        // answers.
        JsonObject last = new JsonParser().parse(get("/stat/export/iphone/material_comments.json?id=21&order=new"))
                .getAsJsonObject().getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("Thanks", last.get("content").getAsString());
        assertEquals("Fan", last.get("user_name").getAsString());
        assertEquals(5, last.getAsJsonObject("parent_comment").get("id").getAsInt());
    }

    @Test
    public void aRefusedCommentShowsTheServersMessage() throws Exception {
        // Nobody signs in here, so the server refuses the post.
        Intent intent = new Intent(app(), NewCommentActivity.class).putExtra("extra_feed_id", 21L).putExtra("extra_type", DocType.MATERIAL);
        NewCommentActivity write = Robolectric.buildActivity(NewCommentActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.comment)).setText("Sharp piece");
        shadowOf(write).clickMenuItem(R.id.action_send);
        // The refusal comes as a dialog carrying the server's message, not as a toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Authorization required"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Authorization required"));
        // The composer stays open with its text, and the server's export holds no such comment.
        assertFalse(write.isFinishing());
        assertFalse(get("/stat/export/iphone/material_comments.json?id=21").contains("Sharp piece"));
    }
}
