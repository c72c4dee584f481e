/*
 * Holds the fields Gson reads from a chat_update_parts payload; nothing but Gson sets them.
 */
package co.galtefen.alsma.data.models.media_chat;

import co.galtefen.alsma.data.models.AlsmUser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Socket data of chat_update_parts: users added to a chat group.
 */
public class MediaChatUpdateParts {

    @SerializedName("group_id")
    private String mGroupId;

    @SerializedName("new_users")
    private List<AlsmUser> mNewUsers;

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Returns the list Gson built, not a copy; null when the payload had no new_users.
     */
    public List<AlsmUser> getNewUsers() {
        return mNewUsers;
    }
}
