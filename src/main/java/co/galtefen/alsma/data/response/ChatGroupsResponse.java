/*
 * Paged chat group list with page number, page count, rows per page (row_count, stored as limit)
 * and unread message and invite counters.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatGroupsResponse extends BaseResponse {

    @SerializedName("page")
    public int page;

    @SerializedName("page_count")
    public int pageCount;

    @SerializedName("row_count")
    public int limit;

    @SerializedName("unread_cnt")
    public int unreadCnt;
    @SerializedName("unread_invites_cnt")
    public int unreadInvitesCount;



    @SerializedName("groups")
    public List<AlsmChatGroup> chatGroups;
    /**
     * Unannotated, so it is read from a key with this exact name.
     */
    public String on_click_profile_view_id;
}
