/*
 * Bundles the document's feed id and type, the answered comment's id, and the comment's author and
 * body into one immutable value that can travel as a Parcelable. The fields are written and read
 * back in the same order. docType goes through Java serialization, and the body goes through
 * TextUtils so its text styling is kept.
 */
package ru.pelrorex.api.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.pelrorex.api.params.DocType;

/**
 * What a reply to a comment needs, passed from the comments list to the new-comment screen.
 */
public class ReplyData implements Parcelable {

    public final long feedId;
    public final DocType docType;
    public final long commentId;
    public final String userName;
    public final CharSequence commentBody;

    public ReplyData(long feedId, DocType docType, long commentId, String userName, CharSequence commentBody) {
        this.feedId = feedId;
        this.docType = docType;
        this.commentId = commentId;
        this.userName = userName;
        this.commentBody = commentBody;
    }

    protected ReplyData(Parcel in) {
        feedId = in.readLong();
        // The enum comes back through readSerializable and must be cast, because writeToParcel
        // stores it with writeSerializable.
        docType = (DocType) in.readSerializable();
        commentId = in.readLong();
        userName = in.readString();
        // Must be the last read, matching the body being written last. CHAR_SEQUENCE_CREATOR reads
        // back exactly what TextUtils.writeToParcel wrote.
        commentBody = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(feedId);
        dest.writeSerializable(docType);
        dest.writeLong(commentId);
        dest.writeString(userName);
        TextUtils.writeToParcel(commentBody, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplyData> CREATOR = new Creator<ReplyData>() {
        @Override
        public ReplyData createFromParcel(Parcel in) {
            return new ReplyData(in);
        }

        @Override
        public ReplyData[] newArray(int size) {
            return new ReplyData[size];
        }
    };
}
