// Stand-in for Realm Java 3.3's io.realm.internal.OsObject (not served here): native row creation
// as the generated proxies call it. The in-memory store keeps no native rows.
package io.realm.internal;

public final class OsObject {

    private OsObject() {
    }

    public static long createRow(Table table) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no native rows.");
    }

    public static long createRowWithPrimaryKey(SharedRealm sharedRealm, Table table, Object primaryKeyValue) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no native rows.");
    }
}
