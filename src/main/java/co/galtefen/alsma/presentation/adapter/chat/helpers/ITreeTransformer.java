package co.galtefen.alsma.presentation.adapter.chat.helpers;

import co.galtefen.alsma.utils.ITree;

import java.util.List;

/**
 * Transforms a list of raw items into a list of tree items.
 *
 * @param <RawData> - type of the raw list elements
 *
 * @param <OutType> - ITree based type to transform into
 */
public interface ITreeTransformer<RawData, OutType extends ITree> extends ITransformer<List<RawData>, List<OutType>> {
}
