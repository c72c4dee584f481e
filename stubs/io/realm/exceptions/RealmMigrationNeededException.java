// Stand-in for Realm Java 3.3's io.realm.exceptions.RealmMigrationNeededException (not served
// here): the stored schema differs from the model classes.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    /**
     * The path goes into the message, unlike Realm's, which keeps it for getPath().
     */
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(canonicalRealmPath + ": " + detailMessage);
    }
}
