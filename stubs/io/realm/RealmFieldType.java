// Stand-in for Realm Java 3.3's io.realm.RealmFieldType (not served here): the column types that
// the generated proxies name.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, DATE, OBJECT, LIST
}
