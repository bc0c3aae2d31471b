/*
 * Posts a new comment or a reply through SportsApi and turns the server's answer into a
 * CommentItem for display. withParams must be called before run. run chooses the post or reply
 * call by parentId, checks the HTTP status and then the status field in the body, and builds the
 * item from the returned comment plus the locally held text and parent data. buildEvent supplies a
 * sticky SendCommentEvent.
 */
package ru.pelrorex.task.comments;

import android.content.Context;
import android.text.Html;

import com.tribuna.ua.R;

import javax.inject.Inject;

import retrofit2.Response;

import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.comments.PostedComment;
import ru.pelrorex.api.model.comments.PostedCommentsWrapper;
import ru.pelrorex.api.params.CommentSourceType;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.api.params.ObjectClass;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.imp.SendCommentEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.util.exceptions.NetworkException;
import ru.pelrorex.util.exceptions.PostCommentException;
import ru.pelrorex.util.text.TextUtils;

public class SendCommentTask extends TaskBase<CommentItem> {

    private Context ctx;

    private SportsApi api;
    private long feedId;
    private String content;
    private DocType docType;
    /**
     * -1 marks a top-level comment; any other value is sent as the id of the comment being replied
     * to.
     */
    private long parentId;
    private String parentUser;
    private CharSequence parentBody;

    @Inject
    public SendCommentTask(Context ctx, SportsApi api) {
        this.ctx = ctx;
        this.api = api;
    }

    public SendCommentTask withParams(long feedId, String content, long parentId, String parentUser, CharSequence parentBody, DocType docType) {
        this.feedId = feedId;
        this.content = content;
        this.docType = docType;
        this.parentId = parentId;
        this.parentUser = parentUser;
        this.parentBody = parentBody;
        return this;
    }

    @Override
    protected BaseEvent<CommentItem> buildEvent() {
        SendCommentEvent e = new SendCommentEvent();
        e.setSticky(true);
        return e;
    }

    @Override
    public CommentItem run(TaskContext context) throws Exception {
        // docType must already be set by withParams, as it picks the object class value sent to
        // the server.
        ObjectClass objectClass = ObjectClass.get(docType);
        Response<PostedCommentsWrapper> result;
        if(parentId == -1){
            // execute runs the request synchronously on the calling thread.
            result = api.postComment(content, feedId, objectClass.value, CommentSourceType.ANDROID.value).execute();
        }else {
            result = api.replyToComment(content, feedId, objectClass.value, CommentSourceType.ANDROID.value, parentId).execute();
        }

        // An HTTP error status gives a NetworkException with the code; a successful response whose
        // body status is not "success" gives a PostCommentException with the server's message.
        if (!result.isSuccessful()) {
            throw new NetworkException("Failed to post comment, server returned error: " + result.code());
        }

        if(!result.body().getStatus().equals("success")){
            throw new PostCommentException(result.body().getMessage());
        }

        PostedComment comment = result.body().getData();

        return constructItem(comment);
    }

    /**
     * Creates {@link CommentItem} for UI from server response
     *
     * @param comment comment object from response
     * @return comment item
     */
    private CommentItem constructItem(PostedComment comment) {

        String time = FeedHelper.makePostedTime(ctx, comment.getPostedTime());
        // The shown body is the text that was sent, rendered from HTML, not text returned by the
        // server.
        CharSequence content = Html.fromHtml(this.content);
        // A new comment starts with rate 0, matching withRate(0) and withBalls(0) below.
        CharSequence rateSequence = RateHelper.spannableRate(ctx, 0, false);
        CharSequence parentComment = "";

        // The "reply" title is built only for a non-empty parentBody, while withParentComment
        // tests only for non-null, so an empty but non-null body marks the item as a reply with an
        // empty title.
        if (TextUtils.notEmpty(parentBody)) {

            parentComment = TextUtils.getSpannableWithColoredSubstring(ctx,ctx.getString(R.string.comment_reply) + " " + parentUser, ctx.getString(R.string.comments_substring), R.color.text_link);
        }
        return new CommentItem(comment.getId())
            .withRate(0)
            .withBalls(0)
            .withTime(time)
            .withAvatar(null)
            .withComment(null)
            .withCommentBody(content)
            .withRateSequence(rateSequence)
            .withParentCommentBody(parentBody)
            .withParentComment(parentBody != null)
            .withParentCommentTitle(parentComment)
            .withUserName(comment.getUserName().trim());
    }
}
