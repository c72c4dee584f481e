package co.galtefen.alsma.data.models.media_chat;

import com.google.gson.annotations.SerializedName;

/**
 * Socket data of media_chat_video: a call signalling message for this user.
 */
public class MediaChatVideo {

    /**
     * Null when the payload lacks msg; check it before use.
     */
    @SerializedName("msg")
    private MediaChatMessage mMsg;

    public MediaChatMessage getMsg() {
        return mMsg;
    }
}
