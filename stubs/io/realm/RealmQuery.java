// Stand-in for Realm Java 3.3's io.realm.RealmQuery (not served here): equality conditions on the
// models' Java field names, evaluated against the in-memory store when the query runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final RealmStore mStore;
    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        mStore = store;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    /**
     * Wrongly typed values match nothing, unlike Realm, which throws IllegalArgumentException.
     */
    private RealmQuery<E> condition(String fieldName, Object value) {
        mFields.add(RealmStore.field(mClass, fieldName));
        mValues.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mStore, mStore.find(mClass, mFields, mValues));
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> rows = mStore.find(mClass, mFields, mValues);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
