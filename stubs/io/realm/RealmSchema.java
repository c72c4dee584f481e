// Stand-in for Realm Java 3.3's io.realm.RealmSchema (not served here): the class schemas that the
// generated proxies register. Column infos belong to native tables, which the in-memory store does
// not keep.
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    public boolean contains(String className) {
        return mClasses.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(className);
        mClasses.put(className, schema);
        return schema;
    }

    public RealmObjectSchema get(String className) {
        return mClasses.get(className);
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no native tables.");
    }
}
