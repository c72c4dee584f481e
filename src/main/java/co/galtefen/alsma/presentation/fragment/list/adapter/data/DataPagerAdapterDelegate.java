/*
 * Extends the base delegate with a position-to-fragment map for the pager adapter. Fragments are
 * stored when created and removed when destroyed, and a lookup by position returns null where none
 * is stored.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

class DataPagerAdapterDelegate extends BaseDataAdapterDelegate {

    private final IDataAdapter mAdapter;
    private final DataAdapterDelegateListener mListener;

    /**
     * Keyed by pager position; a put for a position already present replaces the earlier fragment.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    DataPagerAdapterDelegate(IDataAdapter adapter, DataAdapterDelegateListener listener) {
        super(adapter, listener);
        mAdapter = adapter;
        mListener = listener;
    }

    void addPositionFragment(final int position, final Fragment fragment) {
        mFragments.put(position, fragment);
    }

    void removePositionFragment(final int position) {
        mFragments.remove(position);
    }

    @Nullable
    Fragment getPositionFragment(final int position) {
        return mFragments.get(position);
    }
}
