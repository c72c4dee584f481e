package co.galtefen.alsma.presentation.adapter.chat;

import android.support.v7.util.DiffUtil;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;

import java.util.List;

/**
 * Diff of two message lists: a message keeps its row while its id stays the same, and is rebound
 * when its content or its deleted state changed.
 */
public class ChatDiffCallback extends DiffUtil.Callback {

    private final List<AlsmChatMessage> mOld;
    private final List<AlsmChatMessage> mNew;

    public ChatDiffCallback(List<AlsmChatMessage> oldList, List<AlsmChatMessage> newList) {
        mOld = oldList;
        mNew = newList;
    }

    @Override
    public int getOldListSize() {
        return mOld.size();
    }

    @Override
    public int getNewListSize() {
        return mNew.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the id alone, so a changed message is rebound in place rather than removed
        // and inserted again.
        return mOld.get(oldItemPosition).getId() == mNew.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AlsmChatMessage oldMessage = mOld.get(oldItemPosition);
        AlsmChatMessage newMessage = mNew.get(newItemPosition);
        // Example: a message with the same id whose deleted state flipped keeps its position but
        // is rebound.
        return oldMessage.equals(newMessage) && oldMessage.isDeleted() == newMessage.isDeleted();
    }
}
