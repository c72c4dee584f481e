/*
 * Carries a chat group with a mode code and answers the IChange queries from that code: 0 means
 * create, 1 delete and 2 change, and any other code answers false to all three.
 */
package co.galtefen.alsma.data.model.change;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;

/**
 * Change object to deliver change events for ChatGroups.
 */
public class ChatGroupChange implements IChange {
    public final AlsmChatGroup group;

    private final int mWhat;

    public ChatGroupChange(AlsmChatGroup group, @IChange.BaseChangeModes int what) {
        this.group = group;
        mWhat = what;
    }

    @Override
    public boolean isCreate() {
        return mWhat == 0;
    }

    @Override
    public boolean isChange() {
        return mWhat == 2;
    }

    @Override
    public boolean isDelete() {
        return mWhat == 1;
    }
}
