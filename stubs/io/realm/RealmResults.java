// Stand-in for Realm Java 3.3's io.realm.RealmResults (not served here): the matches of a query as
// they were when it ran; rows deleted through these results leave the list as well as the store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmStore mStore;
    private final List<E> mRows;

    RealmResults(RealmStore store, List<E> rows) {
        mStore = store;
        mRows = rows;
    }

    @Override
    public E get(int location) {
        return mRows.get(location);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    public void deleteFromRealm(int location) {
        mStore.checkInTransaction();
        mStore.remove(mRows.remove(location));
    }

    /** Returns false when there was nothing to delete. */
    public boolean deleteAllFromRealm() {
        mStore.checkInTransaction();
        boolean deleted = !mRows.isEmpty();
        while (!mRows.isEmpty()) {
            mStore.remove(mRows.remove(mRows.size() - 1));
        }
        return deleted;
    }
}
