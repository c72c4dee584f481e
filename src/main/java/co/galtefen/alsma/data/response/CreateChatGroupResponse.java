/*
 * Reply to creating a chat group: the new group's numeric id from group_id and its full data from
 * info.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;

import com.google.gson.annotations.SerializedName;

public class CreateChatGroupResponse extends BaseResponse {
    @SerializedName("group_id")
    public long mId;

    @SerializedName("info")
    public AlsmChatGroup group;
}
