/*
 * Holds the fields Gson reads from a media_chat_command payload; nothing but Gson's reflection
 * sets them, and the getters only read them.
 */
package co.galtefen.alsma.data.models.media_chat;

import com.google.gson.annotations.SerializedName;

/**
 * Socket data of media_chat_command: who started or ended a call, in which group.
 */
public class MediaChatCommand {

    /**
     * The JSON strings create_chat and close_chat map onto Command through that enum's
     * SerializedName values.
     */
    @SerializedName("command")
    private Command mCommand;

    @SerializedName("group_id")
    private String mGroupId;

    @SerializedName("media_chat_id")
    private String mMediaChatId;

    @SerializedName("sender_id")
    private String mSenderId;

    public Command getCommand() {
        return mCommand;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getMediaChatId() {
        return mMediaChatId;
    }

    public String getSenderId() {
        return mSenderId;
    }
}
