/*
 * Wraps each message in a new FlatMessageGroupElement and appends it to out in input order,
 * leaving every flag at its default for markRoots to set.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;

import com.annimon.stream.Stream;

import java.util.List;

class FlatFeedMessagesTransformer implements IFlatFeedTransformer {
    @Override
    public void transform(@NonNull List<AlsmChatMessage> messages, @NonNull List<IGroupElement<AlsmChatMessage>> out) {
        Stream.of(messages)
                .map(FlatMessageGroupElement::new)
                .forEach(out::add);
    }
}
