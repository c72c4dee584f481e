package co.galtefen.alsma.data.models.media_chat;

import com.google.gson.annotations.SerializedName;

/**
 * Socket data of media_chat_new_participant: the group got a participant; media_chat_id is set
 * while a call runs in it.
 */
public class MediaChatNewParticipant {

    @SerializedName("group_id")
    private String mGroupId;

    /**
     * Null when the JSON omits it, which the class comment ties to no call running in the group.
     */
    @SerializedName("media_chat_id")
    private String mMediaChatId;

    public String getGroupId() {
        return mGroupId;
    }

    public String getMediaChatId() {
        return mMediaChatId;
    }
}
