// Stand-in for Realm Java 3.3's io.realm.RealmList (not served here): a plain list, in stored and
// unstored objects alike (the store copies it with its object). The link-view constructor that the
// generated proxies call is unsupported: the store keeps no native rows.
package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    RealmList(Class<E> clazz, LinkView linkView, BaseRealm realm) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no link views.");
    }

    /**
     * Always false, even in stored objects.
     */
    public boolean isManaged() {
        return false;
    }
}
