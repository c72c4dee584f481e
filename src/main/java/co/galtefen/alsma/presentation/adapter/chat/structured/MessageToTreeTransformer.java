/*
 * Wraps each source message in a new ChatMessageTree and appends it to the destination in source
 * order, keeping existing destination entries; nothing is filtered or nested.
 */
package co.galtefen.alsma.presentation.adapter.chat.structured;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.helpers.ITreeTransformer;
import co.galtefen.alsma.utils.ChatMessageTree;

import com.annimon.stream.Stream;

import java.util.List;

class MessageToTreeTransformer implements ITreeTransformer<AlsmChatMessage, ChatMessageTree> {

	@Override
	public void transform(@NonNull List<AlsmChatMessage> source, @NonNull List<ChatMessageTree> destination) {
		Stream.of(source)
		      .map(ChatMessageTree::new)
		      .forEach(destination::add);
	}
}
