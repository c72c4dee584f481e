/*
 * Chat group edit reply: BaseResponse fields plus a list of groups read from the info key.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;

import java.util.List;

public class ChatGroupEditResponse extends BaseResponse {
    private List<AlsmChatGroup> info;

    public List<AlsmChatGroup> getInfo() {
        return info;
    }
}
