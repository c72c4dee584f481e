// Stand-in for Realm Java 3.3's io.realm.exceptions.RealmException (not served here).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
