/*
 * Maps AlsmChatAttachment onto a Realm table of the same name, with six nullable string columns
 * and two required integer columns, and moves its values between JSON, unmanaged objects, managed
 * objects and raw table rows. The JSON object reader fills an object created inside the Realm. The
 * stream reader fills an unmanaged object and copies it in at the end. copyOrUpdate and insert
 * copy an object into a Realm, each with a caller-supplied cache so that a source object met twice
 * in one pass maps to one copy. createDetachedCopy goes the other way under a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;

import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static part of the generated proxy of AlsmChatAttachment that the other proxies call. AlsmChatAttachment has no
 * primary key, so every copy and insert adds a new row.
 */
public class AlsmChatAttachmentRealmProxy {

    /**
     * The flags after the type are primary key, indexed and required; only width and height are
     * required, which is why null is refused for them below.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // Calling this again on a schema that already has the class returns the existing
        // definition and adds no columns.
        if (!realmSchema.contains("AlsmChatAttachment")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("AlsmChatAttachment");
            realmObjectSchema.add("file_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("file_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("file_url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("file_icon_url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("file_mime_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("file_size", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("width", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("height", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("AlsmChatAttachment");
    }

    @SuppressWarnings("cast")
    public static AlsmChatAttachment createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The object exists in the Realm before any key is read, so keys absent from the JSON keep
        // the new row's default values.
        AlsmChatAttachment obj = realm.createObjectInternal(AlsmChatAttachment.class, true, Collections.<String>emptyList());
        // has() decides whether a column is touched at all; an explicit JSON null then stores null
        // in the nullable string column.
        if (json.has("file_id")) {
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_id(json.isNull("file_id") ? null : (String) json.getString("file_id"));
        }
        if (json.has("file_name")) {
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_name(json.isNull("file_name") ? null : (String) json.getString("file_name"));
        }
        if (json.has("file_url")) {
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_url(json.isNull("file_url") ? null : (String) json.getString("file_url"));
        }
        if (json.has("file_icon_url")) {
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_icon_url(json.isNull("file_icon_url") ? null : (String) json.getString("file_icon_url"));
        }
        if (json.has("file_mime_type")) {
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_mime_type(json.isNull("file_mime_type") ? null : (String) json.getString("file_mime_type"));
        }
        if (json.has("file_size")) {
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_size(json.isNull("file_size") ? null : (String) json.getString("file_size"));
        }
        // width and height cannot hold null, so an explicit null throws; getInt throws
        // JSONException when the value cannot be read as a number.
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
            }
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$width((int) json.getInt("width"));
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
            }
            ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$height((int) json.getInt("height"));
        }
        // A throw above does not remove the object created at the start, which keeps the fields
        // set before the failing key.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AlsmChatAttachment createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject path, values collect in an unmanaged object, so a failure partway
        // through writes nothing to the Realm.
        AlsmChatAttachment obj = new AlsmChatAttachment();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("file_id")) {
                // A null token must still be consumed with skipValue so the reader moves on to the
                // next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_id(null);
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_id((String) reader.nextString());
                }
            } else if (name.equals("file_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_name(null);
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_name((String) reader.nextString());
                }
            } else if (name.equals("file_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_url(null);
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_url((String) reader.nextString());
                }
            } else if (name.equals("file_icon_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_icon_url(null);
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_icon_url((String) reader.nextString());
                }
            } else if (name.equals("file_mime_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_mime_type(null);
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_mime_type((String) reader.nextString());
                }
            } else if (name.equals("file_size")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_size(null);
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$file_size((String) reader.nextString());
                }
            } else if (name.equals("width")) {
                // For width and height a null token is an error; any other token goes to nextInt,
                // which throws NumberFormatException when the value cannot be read as an int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before the throw, but the throw ends parsing with the
                    // reader still inside the object.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$width((int) reader.nextInt());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
                } else {
                    ((AlsmChatAttachmentRealmProxyInterface) obj).realmSet$height((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included, so extra JSON fields do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm returns the managed copy; the unmanaged obj built above does not itself
        // become managed.
        return realm.copyToRealm(obj);
    }

    /**
     * Without a primary key there is nothing to update: update only passes on to linked objects,
     * and AlsmChatAttachment has none.
     */
    public static AlsmChatAttachment copyOrUpdate(Realm realm, AlsmChatAttachment object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same file path is returned unchanged; one
        // managed by another Realm is copied like an unmanaged one.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to their copies within one pass, so a source met again
        // returns the first copy instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AlsmChatAttachment) cachedRealmObject;
        }
        // Default values are not accepted here, since every column is filled from the source just
        // below.
        AlsmChatAttachment realmObject = realm.createObjectInternal(AlsmChatAttachment.class, false, Collections.<String>emptyList());
        cache.put(object, (RealmObjectProxy) realmObject);
        AlsmChatAttachmentRealmProxyInterface realmObjectSource = (AlsmChatAttachmentRealmProxyInterface) object;
        AlsmChatAttachmentRealmProxyInterface realmObjectCopy = (AlsmChatAttachmentRealmProxyInterface) realmObject;
        // Every column is copied, nulls included, so the managed copy matches the source field for
        // field.
        realmObjectCopy.realmSet$file_id(realmObjectSource.realmGet$file_id());
        realmObjectCopy.realmSet$file_name(realmObjectSource.realmGet$file_name());
        realmObjectCopy.realmSet$file_url(realmObjectSource.realmGet$file_url());
        realmObjectCopy.realmSet$file_icon_url(realmObjectSource.realmGet$file_icon_url());
        realmObjectCopy.realmSet$file_mime_type(realmObjectSource.realmGet$file_mime_type());
        realmObjectCopy.realmSet$file_size(realmObjectSource.realmGet$file_size());
        // width and height are copied as ints, so a 0 in the source stays 0; there is no null case
        // to skip.
        realmObjectCopy.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectCopy.realmSet$height(realmObjectSource.realmGet$height());
        return realmObject;
    }

    public static long insert(Realm realm, AlsmChatAttachment object, Map<RealmModel, Long> cache) {
        return insert(realm, object, cache, false);
    }

    public static long insertOrUpdate(Realm realm, AlsmChatAttachment object, Map<RealmModel, Long> cache) {
        return insert(realm, object, cache, true);
    }

    /**
     * Writes straight through native table calls. With update a null value is written as null;
     * without it, it is left out.
     */
    private static long insert(Realm realm, AlsmChatAttachment object, Map<RealmModel, Long> cache, boolean update) {
        // A managed object from the same Realm is not written again; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlsmChatAttachment.class);
        // The native table pointer and per-name column lookups feed each setter call, so the row
        // is written field by field without a proxy object.
        long tableNativePtr = table.getNativePtr();
        // createRow always appends a new row; with no primary key, insertOrUpdate cannot find and
        // overwrite an existing one.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        AlsmChatAttachmentRealmProxyInterface realmObjectSource = (AlsmChatAttachmentRealmProxyInterface) object;
        String realmGet$file_id = realmObjectSource.realmGet$file_id();
        // For a null string, insert leaves the column as created, while insertOrUpdate writes null
        // explicitly.
        if (realmGet$file_id != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("file_id"), rowIndex, realmGet$file_id, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("file_id"), rowIndex, false);
        }
        String realmGet$file_name = realmObjectSource.realmGet$file_name();
        if (realmGet$file_name != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("file_name"), rowIndex, realmGet$file_name, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("file_name"), rowIndex, false);
        }
        String realmGet$file_url = realmObjectSource.realmGet$file_url();
        if (realmGet$file_url != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("file_url"), rowIndex, realmGet$file_url, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("file_url"), rowIndex, false);
        }
        String realmGet$file_icon_url = realmObjectSource.realmGet$file_icon_url();
        if (realmGet$file_icon_url != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("file_icon_url"), rowIndex, realmGet$file_icon_url, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("file_icon_url"), rowIndex, false);
        }
        String realmGet$file_mime_type = realmObjectSource.realmGet$file_mime_type();
        if (realmGet$file_mime_type != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("file_mime_type"), rowIndex, realmGet$file_mime_type, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("file_mime_type"), rowIndex, false);
        }
        String realmGet$file_size = realmObjectSource.realmGet$file_size();
        if (realmGet$file_size != null) {
            Table.nativeSetString(tableNativePtr, table.getColumnIndex("file_size"), rowIndex, realmGet$file_size, false);
        } else if (update) {
            Table.nativeSetNull(tableNativePtr, table.getColumnIndex("file_size"), rowIndex, false);
        }
        // width and height come back as primitive ints, so they are written unconditionally.
        Table.nativeSetLong(tableNativePtr, table.getColumnIndex("width"), rowIndex, realmObjectSource.realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, table.getColumnIndex("height"), rowIndex, realmObjectSource.realmGet$height(), false);
        return rowIndex;
    }

    public static AlsmChatAttachment createDetachedCopy(AlsmChatAttachment realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // currentDepth counts link steps from the top object, and past maxDepth the result is
        // null; for example, maxDepth 0 copies the top object at depth 0 but nothing at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AlsmChatAttachment unmanagedObject;
        if (cachedObject != null) {
            // A copy first made at depth 3 and met again at depth 3 or deeper is returned as is.
            // Met at depth 1, it is refilled and its minDepth lowered to 1, since a shallower
            // visit allows more depth below it.
            if (currentDepth >= cachedObject.minDepth) {
                return (AlsmChatAttachment) cachedObject.object;
            }
            unmanagedObject = (AlsmChatAttachment) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new AlsmChatAttachment();
            // New copies are cached before their fields are filled, together with the depth at
            // which they were made.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        AlsmChatAttachmentRealmProxyInterface unmanagedCopy = (AlsmChatAttachmentRealmProxyInterface) unmanagedObject;
        AlsmChatAttachmentRealmProxyInterface realmSource = (AlsmChatAttachmentRealmProxyInterface) realmObject;
        // All eight fields are copied flat; there are no linked objects, so depth only limits
        // whether this object itself is copied.
        unmanagedCopy.realmSet$file_id(realmSource.realmGet$file_id());
        unmanagedCopy.realmSet$file_name(realmSource.realmGet$file_name());
        unmanagedCopy.realmSet$file_url(realmSource.realmGet$file_url());
        unmanagedCopy.realmSet$file_icon_url(realmSource.realmGet$file_icon_url());
        unmanagedCopy.realmSet$file_mime_type(realmSource.realmGet$file_mime_type());
        unmanagedCopy.realmSet$file_size(realmSource.realmGet$file_size());
        unmanagedCopy.realmSet$width(realmSource.realmGet$width());
        unmanagedCopy.realmSet$height(realmSource.realmGet$height());
        return unmanagedObject;
    }
}
