/*
 * Callbacks for a flat-feed transformer: fetch the current last element, which may be null, and
 * receive the finished list.
 */
package co.galtefen.alsma.presentation.adapter.chat.helpers;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;

import java.util.List;

public interface IFlatFeedTransformerHelperCallbacks {
    @Nullable
    IGroupElement<AlsmChatMessage> getLastElement();

    void onDoneUpdate(List<IGroupElement<AlsmChatMessage>> data);
}
