/*
 * Holds the ready-made texts and counts of one comment row, filled by chaining with-calls after
 * the id-only constructor, each returning the same item. The getters give these values to the
 * row's binder, and getViewType ties the item to the comment layout. For passing between screens,
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: id,
 * time, rate, balls, avatar, user name, then the char sequences with the parent flag between them.
 */
package ru.pelrorex.ui.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.comments.Comment;

/**
 * Comment row built by chained with-calls; passed between screens as a Parcel (the source comment
 * is not parcelled).
 */
public class CommentItem extends Item implements Parcelable {

    private Comment comment;
    private String time;
    private int rate;
    private int balls;
    private String avatar;
    private String userName;
    private CharSequence commentBody;
    private CharSequence rateSequence;
    private boolean parentComment;
    /**
     * The parent texts start empty rather than null, so a comment with no parent still gives
     * non-null texts unless a with-call sets null.
     */
    private CharSequence parentCommentBody = "";
    private CharSequence parentCommentTitle = "";
    private CharSequence expandHiddenComment = "";

    /**
     * Only the id is set; every other field keeps its default until a with-call sets it.
     */
    public CommentItem(long id) {
        super(id);
    }

    public CommentItem withComment(Comment comment) {
        this.comment = comment;
        return this;
    }

    public CommentItem withTime(String time) {
        this.time = time;
        return this;
    }

    public CommentItem withRate(int rate) {
        this.rate = rate;
        return this;
    }

    public CommentItem withBalls(int balls) {
        this.balls = balls;
        return this;
    }

    public CommentItem withAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public CommentItem withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public CommentItem withCommentBody(CharSequence commentBody) {
        this.commentBody = commentBody;
        return this;
    }

    public CommentItem withRateSequence(CharSequence rateSequence) {
        this.rateSequence = rateSequence;
        return this;
    }

    public CommentItem withParentComment(boolean parentComment) {
        this.parentComment = parentComment;
        return this;
    }

    public CommentItem withParentCommentBody(CharSequence parentCommentBody) {
        this.parentCommentBody = parentCommentBody;
        return this;
    }

    public CommentItem withParentCommentTitle(CharSequence parentCommentTitle) {
        this.parentCommentTitle = parentCommentTitle;
        return this;
    }

    public CommentItem withExpandHiddenComment(CharSequence expandHiddenComment) {
        this.expandHiddenComment = expandHiddenComment;
        return this;
    }

    @Override
    public int getViewType() {
        return R.layout.item_comment;
    }

    public String getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }

    public int getBallsCount() {
        return balls;
    }

    public String getUserAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public CharSequence getCommentBody() {
        return commentBody;
    }

    public boolean hasParentComment() {
        return parentComment;
    }

    public CharSequence getParentCommentBody() {
        return parentCommentBody;
    }

    public CharSequence getParentCommentTitle() {
        return parentCommentTitle;
    }

    public CharSequence getExpandHiddenComment() {
        return expandHiddenComment;
    }

    /**
     * The id must be read first, since it goes to the superclass constructor before any field is
     * read.
     */
    protected CommentItem(Parcel in) {
        super(in.readLong());
        time = in.readString();
        rate = in.readInt();
        balls = in.readInt();
        avatar = in.readString();
        userName = in.readString();
        // TextUtils char sequence reading restores text written with TextUtils.writeToParcel,
        // including its spans where they are parcelable, so styled bodies survive.
        commentBody = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        rateSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // The flag travels as one byte: any nonzero value reads as true.
        parentComment = in.readByte() != 0;
        parentCommentBody = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        parentCommentTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        expandHiddenComment = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeLong(getId());
        // Adding a field means adding it here and in the Parcel constructor at the same position,
        // or every later field is read from the wrong bytes.
        dest.writeString(time);
        dest.writeInt(rate);
        dest.writeInt(balls);
        dest.writeString(avatar);
        dest.writeString(userName);
        TextUtils.writeToParcel(commentBody, dest, flags);
        TextUtils.writeToParcel(rateSequence, dest, flags);
        dest.writeByte((byte) (parentComment ? 1 : 0));
        TextUtils.writeToParcel(parentCommentBody, dest, flags);
        TextUtils.writeToParcel(parentCommentTitle, dest, flags);
        TextUtils.writeToParcel(expandHiddenComment, dest, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this static field, found by name, to rebuild items from a Parcel; it must stay
     * public and be named CREATOR.
     */
    public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(Parcel in) {
            return new CommentItem(in);
        }

        @Override
        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };
}
