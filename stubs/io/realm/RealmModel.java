// Stand-in for Realm Java 3.3's io.realm.RealmModel (not served here): the marker interface of the
// classes that the in-memory store in io.realm.Realm keeps.
package io.realm;

public interface RealmModel {
}
