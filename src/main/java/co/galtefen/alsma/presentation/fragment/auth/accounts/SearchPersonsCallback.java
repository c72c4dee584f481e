/*
 * DiffUtil callback over two account lists. Rows match by id and count as unchanged when title and
 * pick state both agree, so only the changed rows rebind.
 */
package co.galtefen.alsma.presentation.fragment.auth.accounts;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.StructuredListItem;

import java.util.List;

/**
 * Diff of the accounts list before and after a search.
 */
public class SearchPersonsCallback extends DiffUtil.Callback {

    private final List<StructuredListItem> mOld;
    private final List<StructuredListItem> mNew;

    public SearchPersonsCallback(List<StructuredListItem> oldList, List<StructuredListItem> newList) {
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
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // TextUtils.equals treats two null ids as the same item.
        return TextUtils.equals(mOld.get(oldPosition).getId(), mNew.get(newPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        StructuredListItem oldItem = mOld.get(oldPosition);
        StructuredListItem newItem = mNew.get(newPosition);
        // All other fields of the item are ignored, so a change only there won't redraw the row.
        return TextUtils.equals(oldItem.getTitle(), newItem.getTitle()) && oldItem.isPicked() == newItem.isPicked();
    }
}
