/*
 * Batch of chat messages read into a Realm list, together with the row limit, the last message id
 * and the BaseResponse fields.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class ChatMessagesResponse extends BaseResponse {

    @SerializedName("limit")
    public int limit;
    public String last_message_id;
    @SerializedName("msgs")
    public RealmList<AlsmChatMessage> chatMessages;
}
