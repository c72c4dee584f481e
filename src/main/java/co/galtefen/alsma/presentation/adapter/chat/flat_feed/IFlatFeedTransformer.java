/*
 * Binds ITransformer to a list of chat messages in and a list of group elements out, the shape
 * used by the flat-feed load path.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;
import co.galtefen.alsma.presentation.adapter.chat.helpers.ITransformer;

import java.util.List;

interface IFlatFeedTransformer extends ITransformer<List<AlsmChatMessage>, List<IGroupElement<AlsmChatMessage>>> {

}
