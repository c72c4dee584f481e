// Stand-in for Realm Java 3.3's io.realm.internal.SharedRealm (not served here): the native realm
// file as the generated proxies' validateTable uses it. The in-memory store has none.
package io.realm.internal;

public abstract class SharedRealm {

    public abstract String getPath();

    public abstract boolean hasTable(String name);

    public abstract Table getTable(String name);
}
