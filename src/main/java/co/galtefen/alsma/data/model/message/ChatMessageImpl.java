/*
 * Chat message that carries only its chat group id, which is the single value written to and read
 * back from a Parcel. writeToParcel and the Parcel constructor must read and write in the same
 * order. CREATOR is what Android uses to rebuild instances and arrays from a Parcel.
 */
package co.galtefen.alsma.data.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMessageImpl implements IChatMessage {

    private String chat_group_id;

    @Override
    public String getChatGroupId() {
        return chat_group_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chat_group_id);
    }

    public ChatMessageImpl() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would read the
     * wrong values.
     */
    protected ChatMessageImpl(Parcel in) {
        this.chat_group_id = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<ChatMessageImpl> CREATOR = new Parcelable.Creator<ChatMessageImpl>() {
        @Override
        public ChatMessageImpl createFromParcel(Parcel source) {
            return new ChatMessageImpl(source);
        }

        @Override
        public ChatMessageImpl[] newArray(int size) {
            return new ChatMessageImpl[size];
        }
    };
}
