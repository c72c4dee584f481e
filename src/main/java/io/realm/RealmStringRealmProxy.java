/*
 * Creates, copies and inserts RealmString objects for the other generated proxies. Schema setup
 * registers the class once. The JSON paths fill a new object from a parsed object or from a
 * stream. copyOrUpdate and insert turn an unmanaged object into a managed object or a raw row,
 * sharing a per-call cache keyed by the source object so that one source maps to one row.
 * createDetachedCopy goes the other way, making unmanaged copies bounded by depth.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import co.galtefen.alsma.utils.RealmString;

import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static part of the generated proxy of RealmString that the other proxies call. RealmString has no
 * primary key, so every copy and insert adds a new row.
 */
public class RealmStringRealmProxy {

    /**
     * Idempotent: a schema that already has the class gets back its existing definition instead of
     * a second one being created.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("RealmString")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("RealmString");
            realmObjectSchema.add("string", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.get("RealmString");
    }

    @SuppressWarnings("cast")
    public static RealmString createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The object is managed at once, so the setter below writes straight into its new row; the
        // update flag is never read, and every call adds a row.
        RealmString obj = realm.createObjectInternal(RealmString.class, true, Collections.<String>emptyList());
        // A missing key leaves the field as it was created, while an explicit JSON null stores
        // null.
        if (json.has("string")) {
            ((RealmStringRealmProxyInterface) obj).realmSet$string(json.isNull("string") ? null : (String) json.getString("string"));
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RealmString createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are read into an unmanaged object and copied into the Realm only after endObject,
        // so a stream that fails midway adds no row.
        RealmString obj = new RealmString();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("string")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must still be consumed, or the reader would not be positioned
                    // at the next name.
                    reader.skipValue();
                    ((RealmStringRealmProxyInterface) obj).realmSet$string(null);
                } else {
                    ((RealmStringRealmProxyInterface) obj).realmSet$string((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped whole, nested objects or arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Without a primary key there is nothing to update: update only passes on to linked objects,
     * and RealmString has none.
     */
    public static RealmString copyOrUpdate(Realm realm, RealmString object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object already managed by a Realm at this same path is returned as it is, with no
        // copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Within one copy call the cache maps each source to its copy, so a source met twice
        // yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmString) cachedRealmObject;
        }
        RealmString realmObject = realm.createObjectInternal(RealmString.class, false, Collections.<String>emptyList());
        // The copy is registered before its field is copied, so any lookup of the same source
        // during this call finds this copy.
        cache.put(object, (RealmObjectProxy) realmObject);
        RealmStringRealmProxyInterface realmObjectSource = (RealmStringRealmProxyInterface) object;
        RealmStringRealmProxyInterface realmObjectCopy = (RealmStringRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$string(realmObjectSource.realmGet$string());
        return realmObject;
    }

    public static long insert(Realm realm, RealmString object, Map<RealmModel, Long> cache) {
        return insert(realm, object, cache, false);
    }

    public static long insertOrUpdate(Realm realm, RealmString object, Map<RealmModel, Long> cache) {
        return insert(realm, object, cache, true);
    }

    /**
     * Writes straight through native table calls. With update a null value is written as null;
     * without it, it is left out.
     */
    private static long insert(Realm realm, RealmString object, Map<RealmModel, Long> cache, boolean update) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // The object is already stored here, so its existing row index is returned and nothing
            // is written.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmString.class);
        long tableNativePtr = table.getNativePtr();
        // A new row is created on every call that gets past the check above.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        RealmStringRealmProxyInterface realmObjectSource = (RealmStringRealmProxyInterface) object;
        String realmGet$string = realmObjectSource.realmGet$string();
        if (realmGet$string != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("string"), rowIndex, realmGet$string, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("string"), rowIndex, false);
        }
        return rowIndex;
    }

    public static RealmString createDetachedCopy(RealmString realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null object, the caller gets null instead of a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmString unmanagedObject;
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth is reused as it is. For example, a copy
            // cached at depth 1 and met again at depth 3 passes 3 >= 1 and is returned. A copy
            // cached at 3 and met at 1 is refilled, and its minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmString) cachedObject.object;
            }
            unmanagedObject = (RealmString) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new RealmString();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        RealmStringRealmProxyInterface unmanagedCopy = (RealmStringRealmProxyInterface) unmanagedObject;
        RealmStringRealmProxyInterface realmSource = (RealmStringRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$string(realmSource.realmGet$string());
        return unmanagedObject;
    }
}
