/*
 * Callbacks for a tree transformer: ask whether a raw item's parent exists, receive added batches
 * with or without parents, and get a ready signal.
 */
package co.galtefen.alsma.presentation.adapter.chat.helpers;

import co.galtefen.alsma.utils.ITree;

import java.util.List;

public interface ITransformerHelperCallbacks<RawData, TransformedData extends ITree<? extends RawData>> {
    boolean hasParentAvailable(RawData params);

    void onAddedWithParent(List<TransformedData> addWithParents);

    void onAddedParentless(List<TransformedData> addParentless);

    void onReady();
}
