/*
 * Implements IGroup directly over a caller-supplied list, which it stores without copying, so
 * additions and removals change that same list.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroup;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;

import java.util.List;

class FlatFeedGroup implements IGroup<IGroupElement<AlsmChatMessage>> {
    private List<IGroupElement<AlsmChatMessage>> mElements;

    public FlatFeedGroup(List<IGroupElement<AlsmChatMessage>> elements) {
        this.mElements = elements;
    }

    @Override
    public void addToGroup(IGroupElement<AlsmChatMessage> item) {
        mElements.add(item);
    }

    @Override
    public void removeFromGroup(IGroupElement<AlsmChatMessage> item) {
        mElements.remove(item);
    }

    @NonNull
    @Override
    public IGroupElement<AlsmChatMessage> getLastElement() {
        // On an empty group this asks for index -1, which throws IndexOutOfBoundsException under
        // the List contract.
        return mElements.get(mElements.size() - 1);
    }

    @NonNull
    @Override
    public List<IGroupElement<AlsmChatMessage>> getAllElements() {
        // Returns the live backing list, not a copy.
        return mElements;
    }

}
