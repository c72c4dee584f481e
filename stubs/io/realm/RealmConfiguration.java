// Stand-in for Realm Java 3.3's io.realm.RealmConfiguration (not served here). The store is kept in
// memory for the life of the process, so its schema never changes and no migration can be needed:
// deleteRealmIfMigrationNeeded() has nothing to act on.
package io.realm;

public class RealmConfiguration {
    static final String DEFAULT_REALM_NAME = "default.realm";

    final String mName;

    private RealmConfiguration(String name) {
        mName = name;
    }

    public static class Builder {
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(DEFAULT_REALM_NAME);
        }
    }
}
