// Stand-in for Realm Java 3.3's io.realm.RealmObjectSchema (not served here): the fields of one
// class as the generated proxies declare them.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final Map<String, RealmFieldType> mFields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
    }

    RealmObjectSchema add(String name, RealmFieldType type, boolean primary, boolean indexed, boolean required) {
        mFields.put(name, type);
        return this;
    }

    RealmObjectSchema add(String name, RealmFieldType type, RealmObjectSchema linkedTo) {
        mFields.put(name, type);
        return this;
    }
}
