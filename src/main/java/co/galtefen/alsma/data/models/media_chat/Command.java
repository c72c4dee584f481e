package co.galtefen.alsma.data.models.media_chat;

import com.google.gson.annotations.SerializedName;

/**
 * Command of a media chat: a call was started or ended.
 */
public enum Command {
    /**
     * These are the wire names; Gson reads an unknown command as null.
     */
    @SerializedName("create_chat") CREATE_CHAT,
    @SerializedName("close_chat") CLOSE_CHAT
}
