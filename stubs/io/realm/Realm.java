// Stand-in for Realm Java 3.3's io.realm.Realm (not served here): a plain in-memory store
// (RealmStore) shared by every instance of one configuration in the process. Writes need a write
// transaction, which one thread at a time holds. Managed objects are the store's own copies of the
// app's model objects; copyFromRealm hands out unmanaged copies. The internal entry points that
// only the generated proxies call (getTable, createObjectInternal) are unsupported: the store never
// goes through proxies.
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class Realm extends BaseRealm {
    private static RealmConfiguration sDefaultConfiguration;

    private final RealmStore mStore;

    private Realm(RealmStore store) {
        super(store.mName);
        mStore = store;
    }

    public static synchronized void init(Context context) {
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    /**
     * A null configuration is accepted here, unlike Realm, which throws IllegalArgumentException.
     */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = sDefaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(RealmStore.get(configuration.mName));
    }

    public void beginTransaction() {
        mStore.begin();
    }

    public void commitTransaction() {
        mStore.commit();
    }

    /**
     * Field changes made in the transaction stay, unlike Realm, which rolls them all back.
     */
    public void cancelTransaction() {
        mStore.cancel();
    }

    public boolean isInTransaction() {
        return mStore.inTransaction();
    }

    /** Commits when the transaction returns, cancels and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return mStore.put(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return mStore.put(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(mStore.put(object, true));
        }
        return stored;
    }

    public void insert(RealmModel object) {
        mStore.put(object, false);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.detach(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.detach(object));
        }
        return copies;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(mStore, clazz);
    }

    public boolean isEmpty() {
        return mStore.isEmpty();
    }

    /** Nothing to release: the data stays in memory for the other instances. */
    public void close() {
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no native tables.");
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no native tables.");
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no native tables.");
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
