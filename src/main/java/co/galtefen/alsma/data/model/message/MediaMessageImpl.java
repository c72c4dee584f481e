/*
 * Holds the single chat group id of a media message. writeToParcel puts it into the Parcel, and
 * the Parcel constructor that CREATOR calls reads it back. If fields are added, both sides must
 * keep the same order.
 */
package co.galtefen.alsma.data.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media chat (call) message holding only a chat group id, passed between components as a
 * Parcelable.
 */
public class MediaMessageImpl implements IMediaMessage {

    /**
     * Null after the no-argument constructor; writeString and readString carry a null through
     * unchanged.
     */
    private String chat_group_id;

    @Override
    public String getChatGroupID() {
        return chat_group_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chat_group_id);
    }

    public MediaMessageImpl() {
    }

    protected MediaMessageImpl(Parcel in) {
        this.chat_group_id = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because only a string is written and no file descriptors are involved.
        return 0;
    }

    public static final Parcelable.Creator<MediaMessageImpl> CREATOR = new Parcelable.Creator<MediaMessageImpl>() {
        @Override
        public MediaMessageImpl createFromParcel(Parcel source) {
            return new MediaMessageImpl(source);
        }

        @Override
        public MediaMessageImpl[] newArray(int size) {
            return new MediaMessageImpl[size];
        }
    };
}
