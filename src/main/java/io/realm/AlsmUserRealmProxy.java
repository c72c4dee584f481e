/*
 * Creates, copies and inserts rows of the AlsmUser table. It defines the table's schema and builds
 * rows from a JSONObject or from a streaming JsonReader. It copies unmanaged objects into a Realm,
 * writes rows through native table calls, and makes unmanaged copies of managed ones.
 * copyOrUpdate, insert and createDetachedCopy take a cache map that lasts one operation, so an
 * object reached twice maps to one row or copy. copyOrUpdate and insert first check whether the
 * object already belongs to the target Realm and, if so, reuse its row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import co.galtefen.alsma.data.models.AlsmUser;

import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static part of the generated proxy of AlsmUser that the other proxies call. AlsmUser has no
 * primary key, so every copy and insert adds a new row.
 */
public class AlsmUserRealmProxy {

    /**
     * The table is created only when the schema lacks it; otherwise the existing schema is
     * returned unchanged. The last flag is true only for mId and mUserId, which makes those two
     * required, and the five string columns accept null.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("AlsmUser")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("AlsmUser");
            realmObjectSchema.add("mId", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("mUserId", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("mAvaLine", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mImgFileUrl", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mEmail", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mImageUrl", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.get("AlsmUser");
    }

    @SuppressWarnings("cast")
    public static AlsmUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The managed row is created before any JSON key is read, so every call adds a row, and
        // keys absent from json leave that row's values as created.
        AlsmUser obj = realm.createObjectInternal(AlsmUser.class, true, Collections.<String>emptyList());
        // A present but null mId throws IllegalArgumentException, while a missing key is simply
        // skipped: {"mId": null} fails, but {} leaves mId as created.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            }
            ((AlsmUserRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
        }
        if (json.has("mUserId")) {
            if (json.isNull("mUserId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mUserId' to null.");
            }
            ((AlsmUserRealmProxyInterface) obj).realmSet$mUserId((long) json.getLong("mUserId"));
        }
        // For string fields a JSON null stores null, and getString coerces other value types, so
        // "mAvaLine": 5 is stored as "5".
        if (json.has("mAvaLine")) {
            ((AlsmUserRealmProxyInterface) obj).realmSet$mAvaLine(json.isNull("mAvaLine") ? null : (String) json.getString("mAvaLine"));
        }
        if (json.has("mImgFileUrl")) {
            ((AlsmUserRealmProxyInterface) obj).realmSet$mImgFileUrl(json.isNull("mImgFileUrl") ? null : (String) json.getString("mImgFileUrl"));
        }
        if (json.has("mName")) {
            ((AlsmUserRealmProxyInterface) obj).realmSet$mName(json.isNull("mName") ? null : (String) json.getString("mName"));
        }
        if (json.has("mEmail")) {
            ((AlsmUserRealmProxyInterface) obj).realmSet$mEmail(json.isNull("mEmail") ? null : (String) json.getString("mEmail"));
        }
        if (json.has("mImageUrl")) {
            ((AlsmUserRealmProxyInterface) obj).realmSet$mImageUrl(json.isNull("mImageUrl") ? null : (String) json.getString("mImageUrl"));
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AlsmUser createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is built unmanaged and only copied into the Realm at the end, so a read error
        // or null-key exception midway writes no row.
        AlsmUser obj = new AlsmUser();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // The null token is consumed before throwing, which keeps the reader positioned
                // past the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mUserId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mUserId' to null.");
                } else {
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mUserId((long) reader.nextLong());
                }
            } else if (name.equals("mAvaLine")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mAvaLine(null);
                } else {
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mAvaLine((String) reader.nextString());
                }
            } else if (name.equals("mImgFileUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mImgFileUrl(null);
                } else {
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mImgFileUrl((String) reader.nextString());
                }
            } else if (name.equals("mName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mName(null);
                } else {
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mName((String) reader.nextString());
                }
            } else if (name.equals("mEmail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mEmail(null);
                } else {
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mEmail((String) reader.nextString());
                }
            } else if (name.equals("mImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mImageUrl(null);
                } else {
                    ((AlsmUserRealmProxyInterface) obj).realmSet$mImageUrl((String) reader.nextString());
                }
            } else {
                // Unknown names have their value skipped, so the next nextName call stays aligned
                // with the stream.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the finished unmanaged object into a managed row and returns the
        // managed instance.
        return realm.copyToRealm(obj);
    }

    /**
     * Without a primary key there is nothing to update: update only passes on to linked objects,
     * and AlsmUser has none.
     */
    public static AlsmUser copyOrUpdate(Realm realm, AlsmUser object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned as is, and nothing
        // is copied or created.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its copy within one operation, so an object reached
        // twice gets only one new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AlsmUser) cachedRealmObject;
        }
        // The new row is put into the cache before its fields are copied, so the cache already
        // holds the copy while the fields are filled in.
        AlsmUser realmObject = realm.createObjectInternal(AlsmUser.class, false, Collections.<String>emptyList());
        cache.put(object, (RealmObjectProxy) realmObject);
        AlsmUserRealmProxyInterface realmObjectSource = (AlsmUserRealmProxyInterface) object;
        AlsmUserRealmProxyInterface realmObjectCopy = (AlsmUserRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$mId(realmObjectSource.realmGet$mId());
        realmObjectCopy.realmSet$mUserId(realmObjectSource.realmGet$mUserId());
        realmObjectCopy.realmSet$mAvaLine(realmObjectSource.realmGet$mAvaLine());
        realmObjectCopy.realmSet$mImgFileUrl(realmObjectSource.realmGet$mImgFileUrl());
        realmObjectCopy.realmSet$mName(realmObjectSource.realmGet$mName());
        realmObjectCopy.realmSet$mEmail(realmObjectSource.realmGet$mEmail());
        realmObjectCopy.realmSet$mImageUrl(realmObjectSource.realmGet$mImageUrl());
        return realmObject;
    }

    /**
     * Plain insert passes update as false, so null string fields are not written to the new row.
     */
    public static long insert(Realm realm, AlsmUser object, Map<RealmModel, Long> cache) {
        return insert(realm, object, cache, false);
    }

    /**
     * The same insert path with update true, so null string fields are written as explicit nulls.
     */
    public static long insertOrUpdate(Realm realm, AlsmUser object, Map<RealmModel, Long> cache) {
        return insert(realm, object, cache, true);
    }

    /**
     * Writes straight through native table calls. With update a null value is written as null;
     * without it, it is left out.
     */
    private static long insert(Realm realm, AlsmUser object, Map<RealmModel, Long> cache, boolean update) {
        // An object already managed in the same Realm returns its existing row index, and no row
        // is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlsmUser.class);
        long tableNativePtr = table.getNativePtr();
        // A new row is always created, because without a primary key no existing row can be
        // matched and overwritten.
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before the fields are written, so other inserts in the same call
        // that reach this object reuse the row.
        cache.put(object, rowIndex);
        AlsmUserRealmProxyInterface realmObjectSource = (AlsmUserRealmProxyInterface) object;
        // The two long columns are written unconditionally, because primitives have no null case.
        Table.nativeSetLong(tableNativePtr, table.getColumnIndex("mId"), rowIndex, realmObjectSource.realmGet$mId(), false);
        Table.nativeSetLong(tableNativePtr, table.getColumnIndex("mUserId"), rowIndex, realmObjectSource.realmGet$mUserId(), false);
        String realmGet$mAvaLine = realmObjectSource.realmGet$mAvaLine();
        // Each string is written when non-null. When it is null, nativeSetNull runs only with
        // update, so plain insert leaves that column as the new row was created.
        if (realmGet$mAvaLine != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("mAvaLine"), rowIndex, realmGet$mAvaLine, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("mAvaLine"), rowIndex, false);
        }
        String realmGet$mImgFileUrl = realmObjectSource.realmGet$mImgFileUrl();
        if (realmGet$mImgFileUrl != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("mImgFileUrl"), rowIndex, realmGet$mImgFileUrl, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("mImgFileUrl"), rowIndex, false);
        }
        String realmGet$mName = realmObjectSource.realmGet$mName();
        if (realmGet$mName != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("mName"), rowIndex, realmGet$mName, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("mName"), rowIndex, false);
        }
        String realmGet$mEmail = realmObjectSource.realmGet$mEmail();
        if (realmGet$mEmail != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("mEmail"), rowIndex, realmGet$mEmail, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("mEmail"), rowIndex, false);
        }
        String realmGet$mImageUrl = realmObjectSource.realmGet$mImageUrl();
        if (realmGet$mImageUrl != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("mImageUrl"), rowIndex, realmGet$mImageUrl, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("mImageUrl"), rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Past maxDepth or for a null object it returns null. For example, currentDepth 3 with
     * maxDepth 2 yields null, so callers following links stop at the depth limit.
     */
    public static AlsmUser createDetachedCopy(AlsmUser realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records, for each managed object, the unmanaged copy and the shallowest depth
        // it was copied at.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AlsmUser unmanagedObject;
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth is returned directly. Reached at depth
            // 1 after a copy at depth 2, the existing object is reused instead, minDepth drops to
            // 1, and its fields are filled again.
            if (currentDepth >= cachedObject.minDepth) {
                return (AlsmUser) cachedObject.object;
            }
            unmanagedObject = (AlsmUser) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new AlsmUser();
            // A new copy is cached with the current depth as its minDepth before its fields are
            // set.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        AlsmUserRealmProxyInterface unmanagedCopy = (AlsmUserRealmProxyInterface) unmanagedObject;
        AlsmUserRealmProxyInterface realmSource = (AlsmUserRealmProxyInterface) realmObject;
        // All seven fields are plain values with no links, so the copy is complete at any depth
        // within the limit.
        unmanagedCopy.realmSet$mId(realmSource.realmGet$mId());
        unmanagedCopy.realmSet$mUserId(realmSource.realmGet$mUserId());
        unmanagedCopy.realmSet$mAvaLine(realmSource.realmGet$mAvaLine());
        unmanagedCopy.realmSet$mImgFileUrl(realmSource.realmGet$mImgFileUrl());
        unmanagedCopy.realmSet$mName(realmSource.realmGet$mName());
        unmanagedCopy.realmSet$mEmail(realmSource.realmGet$mEmail());
        unmanagedCopy.realmSet$mImageUrl(realmSource.realmGet$mImageUrl());
        return unmanagedObject;
    }
}
