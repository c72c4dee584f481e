// Stand-in for Realm Java 3.3's io.realm.internal.LinkView (not served here): a native list of
// links as the generated proxies use it. The in-memory store keeps no native rows.
package io.realm.internal;

public abstract class LinkView {

    public abstract void clear();

    public abstract void add(long rowIndex);

    public static void nativeClear(long nativeLinkViewPtr) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no link views.");
    }

    public static void nativeAdd(long nativeLinkViewPtr, long rowIndex) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no link views.");
    }
}
