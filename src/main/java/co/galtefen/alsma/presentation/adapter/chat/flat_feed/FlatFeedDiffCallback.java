/*
 * Diffs two element lists for the flat feed. It hands the unwrapped message lists to
 * ChatDiffCallback, and additionally treats a row as changed when any of its display flags differ.
 * Because the flags live on the elements rather than on the messages, both element lists are kept
 * alongside the message lists.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.ChatDiffCallback;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

class FlatFeedDiffCallback extends ChatDiffCallback {

    private List<IGroupElement<AlsmChatMessage>> mOld;
    private List<IGroupElement<AlsmChatMessage>> mNew;


    public FlatFeedDiffCallback(List<IGroupElement<AlsmChatMessage>> old, List<IGroupElement<AlsmChatMessage>> aNew) {
        super(Stream.of(old)
                        .map(IGroupElement::get)
                        .collect(ArrayList::new, ArrayList::add),
                Stream.of(aNew)
                        .map(IGroupElement::get)
                        .collect(ArrayList::new, ArrayList::add));
        // These lists are indexed with the same positions as the message lists given to super,
        // because both are built in the same order.
        mOld = old;
        mNew = aNew;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A change in isFirst, isLast, isParent or hasQuote alone still marks the row changed, so
        // its holder is rebound.
        return super.areContentsTheSame(oldItemPosition, newItemPosition) &&
                areElementPropertiesTheSame(mOld.get(oldItemPosition), mNew.get(newItemPosition));
    }

    private boolean areElementPropertiesTheSame(IGroupElement oldElement,
                                                IGroupElement newElement) {
        return oldElement.isFirst() == newElement.isFirst()
                && oldElement.isLast() == newElement.isLast()
                && oldElement.isParent() == newElement.isParent()
                && oldElement.hasQuote() == newElement.hasQuote();
    }

}
