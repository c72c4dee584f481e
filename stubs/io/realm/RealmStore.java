// Part of the stand-in for the Realm Java 3.3 runtime (not served here): the in-memory store behind
// io.realm.Realm. One store per configuration name, shared by every Realm instance of the process.
// Stored objects are plain copies of the app's model objects (the persisted fields: not static,
// transient or @Ignore), found by the Java field names; @PrimaryKey is read by reflection.
// A cancelled transaction restores which objects are stored, not field changes made in it.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps each configuration's objects as per-class lists of plain copies, found by reflection over
 * the persisted fields. begin takes the write lock and snapshots the lists, and commit drops the
 * snapshot. cancel first marks the objects stored at that moment as deleted, then marks the
 * snapshot's objects as stored again and swaps the snapshot back, so an object added in a
 * cancelled transaction then reads invalid, while field edits made in it stay. Unlike Realm, which
 * stores linked objects in their own tables, copy gives linked models fresh instances that join no
 * table and are not marked managed, so queries on their class do not find them. Query values match
 * by equals, except that two numbers match on longValue: an Integer 5 field equals a Long 5
 * condition. An update with an existing key writes the new field values into the stored instance,
 * so earlier references to it see them.
 */
final class RealmStore {
    /** Guards every store's tables and the object states. */
    static final Object LOCK = new Object();
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Objects a store handed out: mapped to their store while stored, to null once deleted. */
    private static final Map<Object, RealmStore> STATES = new IdentityHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final String mName;
    /** Held by the thread that is in a write transaction. */
    private final ReentrantLock mWriteLock = new ReentrantLock();
    private Map<Class<?>, List<RealmModel>> mTables = new HashMap<>();
    private Map<Class<?>, List<RealmModel>> mSnapshot;

    private RealmStore(String name) {
        mName = name;
    }

    static RealmStore get(String name) {
        synchronized (LOCK) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                store = new RealmStore(name);
                STORES.put(name, store);
            }
            return store;
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mWriteLock.lock();
        synchronized (LOCK) {
            mSnapshot = copyTables(mTables);
        }
    }

    void commit() {
        checkInTransaction();
        mSnapshot = null;
        mWriteLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (LOCK) {
            for (List<RealmModel> rows : mTables.values()) {
                for (RealmModel row : rows) STATES.put(row, null);
            }
            for (List<RealmModel> rows : mSnapshot.values()) {
                for (RealmModel row : rows) STATES.put(row, this);
            }
            mTables = mSnapshot;
            mSnapshot = null;
        }
        mWriteLock.unlock();
    }

    boolean inTransaction() {
        return mWriteLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Stores a copy of the object, or with update overwrites the stored one with its primary key. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E put(E object, boolean update) {
        checkInTransaction();
        synchronized (LOCK) {
            if (STATES.get(object) == this) {
                return object;
            }
            Class<?> clazz = object.getClass();
            Field key = primaryKey(clazz);
            if (update && key == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            }
            List<RealmModel> table = table(clazz);
            RealmModel existing = null;
            if (key != null) {
                Object keyValue = read(key, object);
                for (RealmModel row : table) {
                    if (matches(read(key, row), keyValue)) existing = row;
                }
                if (existing != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                }
            }
            E copy = copy(object, new IdentityHashMap<>());
            if (existing == null) {
                table.add(copy);
                STATES.put(copy, this);
                return copy;
            }
            for (Field field : fields(clazz)) {
                write(field, existing, read(field, copy));
            }
            return (E) existing;
        }
    }

    void remove(RealmModel object) {
        checkInTransaction();
        synchronized (LOCK) {
            List<RealmModel> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) table.remove(i--);
            }
            STATES.put(object, null);
        }
    }

    /** The stored objects of the class whose named fields equal the values. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> find(Class<E> clazz, List<Field> fields, List<Object> values) {
        List<E> result = new ArrayList<>();
        synchronized (LOCK) {
            for (RealmModel row : table(clazz)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    match = matches(read(fields.get(i), row), values.get(i));
                }
                if (match) result.add((E) row);
            }
        }
        return result;
    }

    boolean isEmpty() {
        synchronized (LOCK) {
            for (List<RealmModel> rows : mTables.values()) {
                if (!rows.isEmpty()) return false;
            }
            return true;
        }
    }

    /** An unmanaged copy of a stored object. */
    static <E extends RealmModel> E detach(E object) {
        synchronized (LOCK) {
            if (object == null || STATES.get(object) == null) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return copy(object, new IdentityHashMap<>());
        }
    }

    static boolean isManaged(Object object) {
        synchronized (LOCK) {
            return STATES.containsKey(object);
        }
    }

    static boolean isValid(Object object) {
        synchronized (LOCK) {
            return !STATES.containsKey(object) || STATES.get(object) != null;
        }
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> rows = mTables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            mTables.put(clazz, rows);
        }
        return rows;
    }

    private static Map<Class<?>, List<RealmModel>> copyTables(Map<Class<?>, List<RealmModel>> tables) {
        Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                                || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static boolean matches(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the persisted fields; linked models, lists and dates are copied too. */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, Map<Object, Object> copies) {
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                if (value instanceof RealmModel) {
                    value = copy(value, copies);
                } else if (value instanceof RealmList) {
                    RealmList<RealmModel> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item == null ? null : (RealmModel) copy(item, copies));
                    }
                    value = list;
                } else if (value instanceof Date) {
                    value = new Date(((Date) value).getTime());
                }
                field.set(copy, value);
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
