// Stand-in for com.valrorio.meridian.editor.EditorKey (the Meridian SDK's key of a location, map
// or campaign, not served here): an id with an optional parent key.
package com.valrorio.meridian.editor;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class EditorKey implements Serializable {
    private final String mId;
    private final EditorKey mParent;

    public EditorKey(String id) {
        this(id, null);
    }

    private EditorKey(String id, @Nullable EditorKey parent) {
        mId = id;
        mParent = parent;
    }

    public static EditorKey forMap(String mapId, EditorKey appKey) {
        return new EditorKey(mapId, appKey);
    }

    public static EditorKey forMap(String mapId, @Nullable String locationId) {
        return new EditorKey(mapId, locationId == null ? null : new EditorKey(locationId));
    }

    public String getId() {
        return mId;
    }

    @Nullable
    public EditorKey getParent() {
        return mParent;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EditorKey)) return false;
        EditorKey other = (EditorKey) o;
        return (mId == null ? other.mId == null : mId.equals(other.mId))
                && (mParent == null ? other.mParent == null : mParent.equals(other.mParent));
    }

    @Override
    public int hashCode() {
        return 31 * (mId == null ? 0 : mId.hashCode()) + (mParent == null ? 0 : mParent.hashCode());
    }

    @Override
    public String toString() {
        return mParent == null ? String.valueOf(mId) : mParent + "/" + mId;
    }
}
