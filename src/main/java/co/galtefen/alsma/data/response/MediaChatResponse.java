package co.galtefen.alsma.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/media_chat/create: the id of the new call.
 */
public class MediaChatResponse extends BaseResponse {

    /**
     * Null if the answer lacks media_chat_id, so check the call id before using it.
     */
    @SerializedName("media_chat_id")
    public String mediaChatId;
}
