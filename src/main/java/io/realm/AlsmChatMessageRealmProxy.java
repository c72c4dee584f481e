/*
 * Binds the AlsmChatMessage model to a Realm table of 17 columns. Each realmGet$ or realmSet$
 * accessor reads or writes one column of the row held in proxyState, using column indices cached
 * in AlsmChatMessageColumnInfo. Static helpers cover the rest of an object's life cycle:
 * createRealmObjectSchema and validateTable declare and check the table; the two JSON readers,
 * copyOrUpdate, copy and update turn plain objects or JSON into managed rows; insert and
 * insertOrUpdate write rows through native table calls; createDetachedCopy reads a managed row
 * back into a plain object. A proxy only works after realm$injectObjectContext has filled
 * columnInfo and proxyState from the object context, so both places here that call the constructor
 * set that context first and clear it in a finally block. The mAuthor, file and
 * parent_messages_ids links are handed to the AlsmUser, AlsmChatAttachment and RealmString
 * proxies, sharing one identity cache per call so each source object maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.utils.RealmString;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model and overrides every realmGet$ and realmSet$ accessor so that, once bound,
 * reads and writes go to the database row in proxyState. The static methods below do not need an
 * instance and serve the Realm when it creates, copies, inserts or detaches messages.
 */
public class AlsmChatMessageRealmProxy extends co.galtefen.alsma.data.models.chat.AlsmChatMessage
        implements RealmObjectProxy, AlsmChatMessageRealmProxyInterface {

    /**
     * Holds the table column index of each of the 17 persisted fields, looked up by name once when
     * the table is opened so the accessors never search by name. The index fields, the lookups in
     * the first constructor, copy(ColumnInfo, ColumnInfo), FIELD_NAMES, createRealmObjectSchema
     * and validateTable must all name the same fields. A field added in only some of these places
     * leaves its index at 0 or skips its check.
     */
    static final class AlsmChatMessageColumnInfo extends ColumnInfo {
        long mIdIndex;
        long mGroupIdIndex;
        long mDateCreationIndex;
        long mDateIndex;
        long mGroupTitleIndex;
        long mMessageIndex;
        long mReadIndex;
        long mAuthorIndex;
        long unreadCountIndex;
        long guidIndex;
        long deviceTimestampIndex;
        long depthIndex;
        long fileIndex;
        long convertedCreationDateIndex;
        long parent_messages_idsIndex;
        long parent_message_idIndex;
        long is_removedIndex;

        AlsmChatMessageColumnInfo(SharedRealm realm, Table table) {
            // Passes 17 to the base class, the number of columns registered below; it has to agree
            // with the count of addColumnDetails calls and with the column count that
            // validateTable expects.
            super(17);
            // Each addColumnDetails call records the named column of table with its expected type
            // and returns that column's index, which is stored in the matching field and later
            // used by every accessor.
            this.mIdIndex = this.addColumnDetails(table, "mId", RealmFieldType.INTEGER);
            this.mGroupIdIndex = this.addColumnDetails(table, "mGroupId", RealmFieldType.INTEGER);
            this.mDateCreationIndex = this.addColumnDetails(table, "mDateCreation", RealmFieldType.STRING);
            this.mDateIndex = this.addColumnDetails(table, "mDate", RealmFieldType.DATE);
            this.mGroupTitleIndex = this.addColumnDetails(table, "mGroupTitle", RealmFieldType.STRING);
            this.mMessageIndex = this.addColumnDetails(table, "mMessage", RealmFieldType.STRING);
            this.mReadIndex = this.addColumnDetails(table, "mRead", RealmFieldType.BOOLEAN);
            // mAuthor and file are single links (OBJECT) and parent_messages_ids is a link list
            // (LIST); their indices point at link columns in this table, not at rows or columns of
            // the target tables.
            this.mAuthorIndex = this.addColumnDetails(table, "mAuthor", RealmFieldType.OBJECT);
            this.unreadCountIndex = this.addColumnDetails(table, "unreadCount", RealmFieldType.INTEGER);
            this.guidIndex = this.addColumnDetails(table, "guid", RealmFieldType.STRING);
            this.deviceTimestampIndex = this.addColumnDetails(table, "deviceTimestamp", RealmFieldType.INTEGER);
            this.depthIndex = this.addColumnDetails(table, "depth", RealmFieldType.INTEGER);
            this.fileIndex = this.addColumnDetails(table, "file", RealmFieldType.OBJECT);
            this.convertedCreationDateIndex = this.addColumnDetails(table, "convertedCreationDate", RealmFieldType.STRING);
            this.parent_messages_idsIndex = this.addColumnDetails(table, "parent_messages_ids", RealmFieldType.LIST);
            this.parent_message_idIndex = this.addColumnDetails(table, "parent_message_id", RealmFieldType.STRING);
            this.is_removedIndex = this.addColumnDetails(table, "is_removed", RealmFieldType.BOOLEAN);
        }

        /**
         * Builds a copy of another column map with the given mutability; the base constructor
         * copies the shared part, and copy(src, this) fills the subclass index fields, which only
         * this class knows about.
         */
        AlsmChatMessageColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Lets the base class clone this map without knowing the concrete type, by going
            // through the copy constructor above.
            return new AlsmChatMessageColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be AlsmChatMessageColumnInfo, or the casts throw
            // ClassCastException. Every index field has to be listed here; a field left out would
            // keep the destination's old index after a copy.
            final AlsmChatMessageColumnInfo src = (AlsmChatMessageColumnInfo) rawSrc;
            final AlsmChatMessageColumnInfo dst = (AlsmChatMessageColumnInfo) rawDst;
            dst.mIdIndex = src.mIdIndex;
            dst.mGroupIdIndex = src.mGroupIdIndex;
            dst.mDateCreationIndex = src.mDateCreationIndex;
            dst.mDateIndex = src.mDateIndex;
            dst.mGroupTitleIndex = src.mGroupTitleIndex;
            dst.mMessageIndex = src.mMessageIndex;
            dst.mReadIndex = src.mReadIndex;
            dst.mAuthorIndex = src.mAuthorIndex;
            dst.unreadCountIndex = src.unreadCountIndex;
            dst.guidIndex = src.guidIndex;
            dst.deviceTimestampIndex = src.deviceTimestampIndex;
            dst.depthIndex = src.depthIndex;
            dst.fileIndex = src.fileIndex;
            dst.convertedCreationDateIndex = src.convertedCreationDateIndex;
            dst.parent_messages_idsIndex = src.parent_messages_idsIndex;
            dst.parent_message_idIndex = src.parent_message_idIndex;
            dst.is_removedIndex = src.is_removedIndex;
        }
    }

    /**
     * Persisted field names in the same order as the columns registered in
     * AlsmChatMessageColumnInfo. The list is wrapped as unmodifiable, so callers of getFieldNames
     * share it but cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mGroupId");
        fieldNames.add("mDateCreation");
        fieldNames.add("mDate");
        fieldNames.add("mGroupTitle");
        fieldNames.add("mMessage");
        fieldNames.add("mRead");
        fieldNames.add("mAuthor");
        fieldNames.add("unreadCount");
        fieldNames.add("guid");
        fieldNames.add("deviceTimestamp");
        fieldNames.add("depth");
        fieldNames.add("file");
        fieldNames.add("convertedCreationDate");
        fieldNames.add("parent_messages_ids");
        fieldNames.add("parent_message_id");
        fieldNames.add("is_removed");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs; every accessor
     * dereferences both without a null check, so they must be set before any field access.
     */
    private AlsmChatMessageColumnInfo columnInfo;
    private ProxyState<co.galtefen.alsma.data.models.chat.AlsmChatMessage> proxyState;
    /**
     * Lazily built RealmList over the link list column, reused by realmGet$parent_messages_ids so
     * repeated reads on one proxy return the same list object.
     */
    private RealmList<RealmString> parent_messages_idsRealmList;

    /**
     * proxyState is not assigned here; it must already have been filled by
     * realm$injectObjectContext from the object context, or this line throws NullPointerException.
     * Marking construction finished switches every setter from its default-value branch to the
     * checked, managed branch.
     */
    AlsmChatMessageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy takes its context only once; a second call returns at once, so a later change to
        // the object context cannot rebind an existing proxy to another row.
        if (this.proxyState != null) {
            return;
        }
        // The caller fills this context just before the constructor runs (as
        // createOrUpdateUsingJsonObject and copyOrUpdate do) with the realm, the row, the column
        // map, the default-value flag and the excluded fields for the object being built.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<co.galtefen.alsma.data.models.chat.AlsmChatMessage>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called while the object is under construction
        // write their values at all; excludeFields names link fields whose defaults are skipped
        // because the caller sets them right afterwards.
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$mId() {
        // checkIfValid runs before each row read, so a closed Realm or use from another thread
        // fails here instead of reaching the row.
        this.proxyState.getRealm$realm().checkIfValid();
        // mId is a required integer column, so the value is read directly without a null check.
        return (long) this.proxyState.getRow$realm().getLong(this.columnInfo.mIdIndex);
    }

    @Override
    public void realmSet$mId(long value) {
        // The primary key is set when the row is created, before any setter runs, so a model
        // initialiser that assigns mId during construction must not touch the row.
        if (this.proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field. Don't allow changes after object is managed.
        this.proxyState.getRealm$realm().checkIfValid();
        // Once managed, every call throws, even one that passes the current value; checkIfValid
        // runs first so a closed Realm is reported as such.
        throw new RealmException("Primary key field 'mId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$mGroupId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (long) this.proxyState.getRow$realm().getLong(this.columnInfo.mGroupIdIndex);
    }

    @Override
    public void realmSet$mGroupId(long value) {
        // Under construction the value comes from the model's own initialiser; it is written only
        // when acceptDefaultValue is true, and the trailing true on the table write marks it as a
        // default value.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            // Default writes go through the table with the row index rather than through the row,
            // the only way to pass the default flag.
            row$realm.getTable().setLong(this.columnInfo.mGroupIdIndex, row$realm.getIndex(), value, true);
            return;
        }
        // After construction every write checks the Realm first; the row setter then needs an open
        // write transaction to succeed.
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.mGroupIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mDateCreation() {
        this.proxyState.getRealm$realm().checkIfValid();
        // A null cell comes back as null; mDateCreation is a nullable column, as validateTable
        // requires.
        return (java.lang.String) this.proxyState.getRow$realm().getString(this.columnInfo.mDateCreationIndex);
    }

    @Override
    public void realmSet$mDateCreation(java.lang.String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            // A null string is stored with setNull, a separate call from setString; the managed
            // branch below splits null off in the same way.
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.mDateCreationIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(this.columnInfo.mDateCreationIndex, row$realm.getIndex(), value, true);
            return;
        }
        // Managed branch: no default flag is involved, and the row is written directly after the
        // validity check.
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.mDateCreationIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.mDateCreationIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$mDate() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The null check comes first so that an empty date cell yields null instead of being
        // passed to getDate.
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.mDateIndex)) {
            return null;
        }
        return (java.util.Date) this.proxyState.getRow$realm().getDate(this.columnInfo.mDateIndex);
    }

    @Override
    public void realmSet$mDate(java.util.Date value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            // Like the string setters, a null date is split off and stored with setNull; only a
            // non-null Date reaches setDate.
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.mDateIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setDate(this.columnInfo.mDateIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.mDateIndex);
            return;
        }
        this.proxyState.getRow$realm().setDate(this.columnInfo.mDateIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mGroupTitle() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Nullable string column; the getter returns null for an empty cell without a separate
        // check.
        return (java.lang.String) this.proxyState.getRow$realm().getString(this.columnInfo.mGroupTitleIndex);
    }

    @Override
    public void realmSet$mGroupTitle(java.lang.String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.mGroupTitleIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(this.columnInfo.mGroupTitleIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.mGroupTitleIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.mGroupTitleIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mMessage() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Same nullable string read as mGroupTitle, using mMessageIndex.
        return (java.lang.String) this.proxyState.getRow$realm().getString(this.columnInfo.mMessageIndex);
    }

    @Override
    public void realmSet$mMessage(java.lang.String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.mMessageIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(this.columnInfo.mMessageIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.mMessageIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.mMessageIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$mRead() {
        this.proxyState.getRealm$realm().checkIfValid();
        // mRead is a required column, so no null check is needed; validateTable rejects a table
        // where this column is nullable.
        return (boolean) this.proxyState.getRow$realm().getBoolean(this.columnInfo.mReadIndex);
    }

    @Override
    public void realmSet$mRead(boolean value) {
        // Primitive boolean, so there is no null branch; under construction the value is written
        // as a default only when acceptDefaultValue is true.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setBoolean(this.columnInfo.mReadIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.mReadIndex, value);
    }

    @Override
    public AlsmUser realmGet$mAuthor() {
        this.proxyState.getRealm$realm().checkIfValid();
        // A null link yields null; otherwise getLink gives the target row's index in the AlsmUser
        // table and realm.get wraps that row as an AlsmUser, with no default values and no
        // excluded fields.
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.mAuthorIndex)) {
            return null;
        }
        return this.proxyState.getRealm$realm().get(AlsmUser.class, this.proxyState.getRow$realm().getLink(this.columnInfo.mAuthorIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$mAuthor(AlsmUser value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When the caller will set mAuthor itself, listed in excludeFields, the model's
            // default is ignored, so an unmanaged default user is not copied into the Realm for
            // nothing.
            if (this.proxyState.getExcludeFields$realm().contains("mAuthor")) {
                return;
            }
            // During construction an unmanaged default is copied into this Realm first, so a model
            // that initialises mAuthor with a new object still ends up linked to a real row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(this.columnInfo.mAuthorIndex);
                return;
            }
            // Rejects a deleted object or one from another Realm instance, since a link can only
            // hold a row index of this Realm's AlsmUser table.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Default link writes go through the table with the default flag set, storing the
            // target's row index in the link column.
            row$realm.getTable().setLink(this.columnInfo.mAuthorIndex, row$realm.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.mAuthorIndex);
            return;
        }
        // Outside construction an unmanaged user is rejected, not copied; copy and update first
        // pass it through AlsmUserRealmProxy.copyOrUpdate so a managed user reaches this setter.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target row index, so later changes to the user row are seen through this
        // link.
        this.proxyState.getRow$realm().setLink(this.columnInfo.mAuthorIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$unreadCount() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and is narrowed to int; a stored value outside the int range
        // wraps, for example 4294967297 reads back as 1.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.unreadCountIndex);
    }

    @Override
    public void realmSet$unreadCount(int value) {
        // The int is widened to long for the column, so any int written here reads back unchanged
        // through the getter.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setLong(this.columnInfo.unreadCountIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.unreadCountIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$guid() {
        // guid is a nullable string column read directly; an unset guid reads as null.
        this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(this.columnInfo.guidIndex);
    }

    @Override
    public void realmSet$guid(java.lang.String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.guidIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(this.columnInfo.guidIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.guidIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.guidIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.Long realmGet$deviceTimestamp() {
        this.proxyState.getRealm$realm().checkIfValid();
        // deviceTimestamp is a boxed Long backed by a nullable integer column; the null check
        // keeps an empty cell from reading as 0.
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.deviceTimestampIndex)) {
            return null;
        }
        return (java.lang.Long) this.proxyState.getRow$realm().getLong(this.columnInfo.deviceTimestampIndex);
    }

    @Override
    public void realmSet$deviceTimestamp(java.lang.Long value) {
        // After construction and under it alike, null is split off before setLong; unboxing a null
        // Long for setLong would throw NullPointerException.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.deviceTimestampIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setLong(this.columnInfo.deviceTimestampIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.deviceTimestampIndex);
            return;
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.deviceTimestampIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.Integer realmGet$depth() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Same null check as deviceTimestamp, so an empty depth cell returns null rather than 0.
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.depthIndex)) {
            return null;
        }
        // Narrowed from the stored long and boxed as Integer; values outside the int range wrap as
        // with unreadCount.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.depthIndex);
    }

    @Override
    public void realmSet$depth(java.lang.Integer value) {
        // The Integer is unboxed and widened to long only after the null case is handled, in both
        // the default and the managed branch.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.depthIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setLong(this.columnInfo.depthIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.depthIndex);
            return;
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.depthIndex, value);
    }

    @Override
    public AlsmChatAttachment realmGet$file() {
        this.proxyState.getRealm$realm().checkIfValid();
        // A null link yields null; otherwise the linked AlsmChatAttachment row is wrapped as an
        // AlsmChatAttachment with no default values.
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.fileIndex)) {
            return null;
        }
        return this.proxyState.getRealm$realm().get(AlsmChatAttachment.class, this.proxyState.getRow$realm().getLink(this.columnInfo.fileIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$file(AlsmChatAttachment value) {
        // Follows the same rules as realmSet$mAuthor, checked against the AlsmChatAttachment
        // table: excluded defaults are skipped, unmanaged defaults are copied in, and managed
        // values must be valid and from this Realm.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("file")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(this.columnInfo.fileIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row$realm.getTable().setLink(this.columnInfo.fileIndex, row$realm.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.fileIndex);
            return;
        }
        // Outside construction an unmanaged attachment is rejected, so callers copy it into the
        // Realm before linking.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        this.proxyState.getRow$realm().setLink(this.columnInfo.fileIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$convertedCreationDate() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(this.columnInfo.convertedCreationDateIndex);
    }

    @Override
    public void realmSet$convertedCreationDate(java.lang.String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.convertedCreationDateIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(this.columnInfo.convertedCreationDateIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.convertedCreationDateIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.convertedCreationDateIndex, value);
    }

    @Override
    public RealmList<RealmString> realmGet$parent_messages_ids() {
        // The Realm check runs even when the cached list is returned, so a closed Realm is
        // reported before the list is used.
        this.proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (parent_messages_idsRealmList != null) {
            // Returning the cached list keeps identity across calls; it is a live view over the
            // link list, so changes made through it or through the setter are seen here.
            return parent_messages_idsRealmList;
        } else {
            // Built on first use from the row's link list; the wrapper keeps the LinkView and the
            // Realm, so adds and removes on it change the stored list directly.
            LinkView linkView = this.proxyState.getRow$realm().getLinkList(this.columnInfo.parent_messages_idsIndex);
            parent_messages_idsRealmList = new RealmList<RealmString>(RealmString.class, linkView, this.proxyState.getRealm$realm());
            return parent_messages_idsRealmList;
        }
    }

    @Override
    public void realmSet$parent_messages_ids(RealmList<RealmString> value) {
        // Under construction the setter honours acceptDefaultValue and excludeFields like the
        // single links, but instead of returning it then falls through to the managed branch below
        // to write the list.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("parent_messages_ids")) {
                return;
            }
            // An unmanaged default list is rebuilt with each unmanaged element copied into the
            // Realm; null and already managed elements are added as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) this.proxyState.getRealm$realm();
                final RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The link list is always cleared first, so a null value leaves an empty list and a
        // non-null one replaces the whole content, for example setting [a, b] over [c] gives [a,
        // b].
        this.proxyState.getRealm$realm().checkIfValid();
        LinkView links = this.proxyState.getRow$realm().getLinkList(this.columnInfo.parent_messages_idsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be a valid managed object of this Realm; a bad element throws part-way
        // through, after the list was cleared and the elements before it were added.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only each element's row index is stored, so the same RealmString row may appear more
            // than once in the list.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$parent_message_id() {
        this.proxyState.getRealm$realm().checkIfValid();
        // parent_message_id is a nullable string column read directly; an unset value reads as
        // null.
        return (java.lang.String) this.proxyState.getRow$realm().getString(this.columnInfo.parent_message_idIndex);
    }

    @Override
    public void realmSet$parent_message_id(java.lang.String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.parent_message_idIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(this.columnInfo.parent_message_idIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.parent_message_idIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.parent_message_idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$is_removed() {
        this.proxyState.getRealm$realm().checkIfValid();
        // is_removed is a required boolean column, so it reads as false or true, never null.
        return (boolean) this.proxyState.getRow$realm().getBoolean(this.columnInfo.is_removedIndex);
    }

    @Override
    public void realmSet$is_removed(boolean value) {
        // Same pattern as mRead: no null branch, and a default is written only when
        // acceptDefaultValue is true.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setBoolean(this.columnInfo.is_removedIndex, row$realm.getIndex(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.is_removedIndex, value);
    }

    /**
     * Declares the AlsmChatMessage class in the schema if missing and returns it; when already
     * present the existing declaration is returned unchanged. The three flags on each add mark
     * primary key, indexed and required: mId has all three, the primitive fields mGroupId, mRead,
     * unreadCount and is_removed are required, and the strings, the date and the boxed
     * deviceTimestamp and depth stay nullable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("AlsmChatMessage")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("AlsmChatMessage");
            // Fields are added in the same order as FIELD_NAMES and the column map registrations,
            // which keeps the three lists easy to compare.
            realmObjectSchema.add("mId", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.add("mGroupId", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("mDateCreation", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mDate", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.add("mGroupTitle", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mMessage", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mRead", RealmFieldType.BOOLEAN, false, false, true);
            // A link field must name a declared target class, so the AlsmUser, AlsmChatAttachment
            // and RealmString schemas are created on demand just before the field that links to
            // them.
            if (!realmSchema.contains("AlsmUser")) {
                AlsmUserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("mAuthor", RealmFieldType.OBJECT, realmSchema.get("AlsmUser"));
            realmObjectSchema.add("unreadCount", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("guid", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("deviceTimestamp", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("depth", RealmFieldType.INTEGER, false, false, false);
            if (!realmSchema.contains("AlsmChatAttachment")) {
                AlsmChatAttachmentRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("file", RealmFieldType.OBJECT, realmSchema.get("AlsmChatAttachment"));
            realmObjectSchema.add("convertedCreationDate", RealmFieldType.STRING, false, false, false);
            if (!realmSchema.contains("RealmString")) {
                RealmStringRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("parent_messages_ids", RealmFieldType.LIST, realmSchema.get("RealmString"));
            realmObjectSchema.add("parent_message_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_removed", RealmFieldType.BOOLEAN, false, false, true);
            return realmObjectSchema;
        }
        // Reached only when the class already exists; no field is checked or added in that case.
        return realmSchema.get("AlsmChatMessage");
    }

    /**
     * Checks an existing table against the 17 fields this proxy expects and returns the column map
     * built from it. Each mismatch throws RealmMigrationNeededException naming the Realm path, so
     * the caller can migrate. allowExtraColumns only relaxes the column count; every expected
     * field is still checked by name for type, nullability and, for links, the target table.
     */
    public static AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // class_AlsmChatMessage is the name returned by getTableName; a Realm file without that
        // table needs a migration that adds the class.
        if (!sharedRealm.hasTable("class_AlsmChatMessage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'AlsmChatMessage' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_AlsmChatMessage");
        final long columnCount = table.getColumnCount();
        // Example: 16 columns always fails; 18 columns passes with a debug log when
        // allowExtraColumns is true and fails otherwise; exactly 17 skips the whole block.
        if (columnCount != 17) {
            if (columnCount < 17) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 17 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 17 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 17 but was " + columnCount);
            }
        }
        // Name-to-type map of every column, so each field check below is a map lookup rather than
        // a scan of the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column map is built before the field checks because the primary key check right
        // after compares against its mIdIndex.
        final AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo columnInfo = new AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo(sharedRealm, table);

        // The table must have a primary key and it must be the mId column; a table keyed on any
        // other column fails even when an mId column exists.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'mId' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.mIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field mId");
            }
        }

        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // A nullable mId column is tolerated only while no row holds null there; a null key throws
        // IllegalStateException rather than RealmMigrationNeededException.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != io.realm.internal.Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // mId must also carry a search index, matching the indexed flag given to mId in
        // createRealmObjectSchema.
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mGroupId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mGroupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mGroupId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'mGroupId' in existing Realm file.");
        }
        // Primitive fields need non-nullable columns: a nullable mGroupId column fails because a
        // long accessor has no way to return null.
        if (table.isColumnNullable(columnInfo.mGroupIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mGroupId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mGroupId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mDateCreation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mDateCreation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mDateCreation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mDateCreation' in existing Realm file.");
        }
        // Reference-type fields need nullable columns; this check fails when mDateCreation is
        // stored as a required, non-nullable column.
        if (!table.isColumnNullable(columnInfo.mDateCreationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mDateCreation' is required. Either set @Required to field 'mDateCreation' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'mDate' in existing Realm file.");
        }
        // The Date field follows the same rule as the strings: its column must be nullable, since
        // the getter returns null for an empty cell.
        if (!table.isColumnNullable(columnInfo.mDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mDate' is required. Either set @Required to field 'mDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mGroupTitle")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mGroupTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mGroupTitle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mGroupTitle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mGroupTitleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mGroupTitle' is required. Either set @Required to field 'mGroupTitle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mMessage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mMessage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mMessage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mMessage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mMessageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mMessage' is required. Either set @Required to field 'mMessage' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mRead")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mRead' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mRead") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'mRead' in existing Realm file.");
        }
        // mRead is a primitive boolean, so a column that allows null is rejected, like mGroupId.
        if (table.isColumnNullable(columnInfo.mReadIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mRead' does support null values in the existing Realm file. Use corresponding boxed type for field 'mRead' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mAuthor")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mAuthor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mAuthor") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'AlsmUser' for field 'mAuthor'");
        }
        // A link field needs both an OBJECT column and the target table; the link column's target
        // must then have the same schema as class_AlsmUser.
        if (!sharedRealm.hasTable("class_AlsmUser")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_AlsmUser' for field 'mAuthor'");
        }
        Table table_26 = sharedRealm.getTable("class_AlsmUser");
        // The message prints the column's current link target first and the class_AlsmUser table
        // second.
        if (!table.getLinkTarget(columnInfo.mAuthorIndex).hasSameSchema(table_26)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'mAuthor': '" + table.getLinkTarget(columnInfo.mAuthorIndex).getName() + "' expected - was '" + table_26.getName() + "'");
        }
        if (!columnTypes.containsKey("unreadCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'unreadCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("unreadCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'unreadCount' in existing Realm file.");
        }
        // unreadCount is a primitive int and must not be nullable, even though its column type
        // INTEGER is the same as for deviceTimestamp.
        if (table.isColumnNullable(columnInfo.unreadCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'unreadCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'unreadCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("guid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'guid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("guid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'guid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.guidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'guid' is required. Either set @Required to field 'guid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("deviceTimestamp")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'deviceTimestamp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deviceTimestamp") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'deviceTimestamp' in existing Realm file.");
        }
        // deviceTimestamp is a boxed Long and so must be nullable, the opposite of the rule
        // applied to the primitive integer fields.
        if (!table.isColumnNullable(columnInfo.deviceTimestampIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'deviceTimestamp' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'deviceTimestamp' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("depth")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'depth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("depth") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'depth' in existing Realm file.");
        }
        // depth is a boxed Integer: same nullable requirement as deviceTimestamp, same INTEGER
        // column type as unreadCount.
        if (!table.isColumnNullable(columnInfo.depthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'depth' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'depth' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("file")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'file' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'AlsmChatAttachment' for field 'file'");
        }
        if (!sharedRealm.hasTable("class_AlsmChatAttachment")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_AlsmChatAttachment' for field 'file'");
        }
        Table table_27 = sharedRealm.getTable("class_AlsmChatAttachment");
        // The file link column must target a table with the same schema as
        // class_AlsmChatAttachment.
        if (!table.getLinkTarget(columnInfo.fileIndex).hasSameSchema(table_27)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'file': '" + table.getLinkTarget(columnInfo.fileIndex).getName() + "' expected - was '" + table_27.getName() + "'");
        }
        if (!columnTypes.containsKey("convertedCreationDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'convertedCreationDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("convertedCreationDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'convertedCreationDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.convertedCreationDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'convertedCreationDate' is required. Either set @Required to field 'convertedCreationDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("parent_messages_ids")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'parent_messages_ids'");
        }
        // A link list needs a LIST column whose target table matches class_RealmString; a single
        // OBJECT link of the same name fails this check.
        if (columnTypes.get("parent_messages_ids") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmString' for field 'parent_messages_ids'");
        }
        if (!sharedRealm.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmString' for field 'parent_messages_ids'");
        }
        Table table_28 = sharedRealm.getTable("class_RealmString");
        // Compares the list column's target with class_RealmString the same way the single links
        // are compared.
        if (!table.getLinkTarget(columnInfo.parent_messages_idsIndex).hasSameSchema(table_28)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'parent_messages_ids': '" + table.getLinkTarget(columnInfo.parent_messages_idsIndex).getName() + "' expected - was '" + table_28.getName() + "'");
        }
        if (!columnTypes.containsKey("parent_message_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'parent_message_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parent_message_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'parent_message_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.parent_message_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'parent_message_id' is required. Either set @Required to field 'parent_message_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_removed")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_removed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_removed") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'is_removed' in existing Realm file.");
        }
        // is_removed is a primitive boolean, so a nullable column is rejected, like mRead.
        if (table.isColumnNullable(columnInfo.is_removedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_removed' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_removed' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all 17 fields passed; the returned map supplies the indices every
        // accessor in this class reads.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, so every caller gets the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes one JSON object into the Realm and returns the managed message. With update true, an
     * existing row with the same mId is reused; otherwise, or when no such row exists, a new row
     * keyed by mId is created. Keys absent from the JSON leave the row as it is, a JSON null on a
     * nullable field clears it, and a JSON null on a primitive field throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static AlsmChatMessage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link fields this JSON will set so the new row skips the model's defaults
        // for them; capacity 3 matches the three link fields.
        final List<String> excludeFields = new ArrayList<String>(3);
        AlsmChatMessageRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(AlsmChatMessage.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A JSON null mId skips the lookup, so rowIndex stays NO_MATCH and the code goes on to
            // create a new object.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy for an existing row is built by filling the object context, calling
                // the constructor and clearing the context in finally, so a thrown constructor
                // cannot leave it set for the next object. acceptDefaultValue is false, so the
                // model's defaults never overwrite the stored row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(AlsmChatMessage.class), false, Collections.<String> emptyList());
                    obj = new io.realm.AlsmChatMessageRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when not updating or when no row matched; the excluded fields are gathered only
        // here because an existing row takes no defaults at all.
        if (obj == null) {
            if (json.has("mAuthor")) {
                excludeFields.add("mAuthor");
            }
            if (json.has("file")) {
                excludeFields.add("file");
            }
            if (json.has("parent_messages_ids")) {
                excludeFields.add("parent_messages_ids");
            }
            // mId must be present as a key: a null value passes null as the primary key, a missing
            // key throws. Example: {"mId": 7, "file": {...}} creates row 7 with excludeFields
            // [file] and then links the attachment below.
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    // createObjectInternal gets true for acceptDefaultValue, so the model's
                    // default values are written, except for the excluded link fields.
                    obj = (AlsmChatMessageRealmProxy) realm.createObjectInternal(AlsmChatMessage.class, null, true, excludeFields);
                } else {
                    obj = (AlsmChatMessageRealmProxy) realm.createObjectInternal(AlsmChatMessage.class, json.getLong("mId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
            }
        }
        // mGroupId may be absent, but an explicit null throws because the field is a primitive
        // long.
        if (json.has("mGroupId")) {
            if (json.isNull("mGroupId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mGroupId' to null.");
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mGroupId((long) json.getLong("mGroupId"));
            }
        }
        if (json.has("mDateCreation")) {
            if (json.isNull("mDateCreation")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDateCreation(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDateCreation((java.lang.String) json.getString("mDateCreation"));
            }
        }
        if (json.has("mDate")) {
            if (json.isNull("mDate")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDate(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; any other value is read with
                // getLong and taken as milliseconds since the epoch, for example 1000 becomes new
                // Date(1000).
                Object timestamp = json.get("mDate");
                if (timestamp instanceof String) {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDate(new java.util.Date(json.getLong("mDate")));
                }
            }
        }
        if (json.has("mGroupTitle")) {
            if (json.isNull("mGroupTitle")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mGroupTitle(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mGroupTitle((java.lang.String) json.getString("mGroupTitle"));
            }
        }
        if (json.has("mMessage")) {
            if (json.isNull("mMessage")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mMessage(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mMessage((java.lang.String) json.getString("mMessage"));
            }
        }
        // Same rule as mGroupId: mRead may be absent, but a null value throws since the field is a
        // primitive boolean.
        if (json.has("mRead")) {
            if (json.isNull("mRead")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mRead' to null.");
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mRead((boolean) json.getBoolean("mRead"));
            }
        }
        // A nested object is first written through AlsmUserRealmProxy with the same update flag,
        // and the managed user it returns is linked; a JSON null clears the link.
        if (json.has("mAuthor")) {
            if (json.isNull("mAuthor")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mAuthor(null);
            } else {
                AlsmUser mAuthorObj = AlsmUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mAuthor"), update);
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mAuthor(mAuthorObj);
            }
        }
        // getInt converts the JSON number to int; a null value throws like the other primitives.
        if (json.has("unreadCount")) {
            if (json.isNull("unreadCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unreadCount' to null.");
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$unreadCount((int) json.getInt("unreadCount"));
            }
        }
        if (json.has("guid")) {
            if (json.isNull("guid")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$guid(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$guid((java.lang.String) json.getString("guid"));
            }
        }
        // getLong reads the number as a long; org.json also accepts a string holding a number
        // here.
        if (json.has("deviceTimestamp")) {
            if (json.isNull("deviceTimestamp")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$deviceTimestamp(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$deviceTimestamp((java.lang.Long) json.getLong("deviceTimestamp"));
            }
        }
        // depth is nullable, so a JSON null clears it; a number is converted with getInt and
        // boxed.
        if (json.has("depth")) {
            if (json.isNull("depth")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$depth(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$depth((java.lang.Integer) json.getInt("depth"));
            }
        }
        // Same handling as mAuthor, through AlsmChatAttachmentRealmProxy and the same update flag.
        if (json.has("file")) {
            if (json.isNull("file")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$file(null);
            } else {
                AlsmChatAttachment fileObj = AlsmChatAttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("file"), update);
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$file(fileObj);
            }
        }
        if (json.has("convertedCreationDate")) {
            if (json.isNull("convertedCreationDate")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$convertedCreationDate(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$convertedCreationDate((java.lang.String) json.getString("convertedCreationDate"));
            }
        }
        // A non-null array replaces the list: it is cleared, then each element is written through
        // RealmStringRealmProxy and appended in array order; an empty array leaves an empty list,
        // and a JSON null also empties it through the setter.
        if (json.has("parent_messages_ids")) {
            if (json.isNull("parent_messages_ids")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$parent_messages_ids(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmGet$parent_messages_ids().clear();
                JSONArray array = json.getJSONArray("parent_messages_ids");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must itself be a JSON object; getJSONObject throws
                    // JSONException for any other value.
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AlsmChatMessageRealmProxyInterface) obj).realmGet$parent_messages_ids().add(item);
                }
            }
        }
        if (json.has("parent_message_id")) {
            if (json.isNull("parent_message_id")) {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$parent_message_id(null);
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$parent_message_id((java.lang.String) json.getString("parent_message_id"));
            }
        }
        // Last primitive check: a null is_removed throws, a missing one leaves the stored or
        // default value.
        if (json.has("is_removed")) {
            if (json.isNull("is_removed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_removed' to null.");
            } else {
                ((AlsmChatMessageRealmProxyInterface) obj).realmSet$is_removed((boolean) json.getBoolean("is_removed"));
            }
        }
        // Returns the proxy that was reused or created above; all field writes went straight to
        // its row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged message and then copies it into the
     * Realm with copyToRealm; there is no update mode here. The reader must be positioned at the
     * start of an object and is left just past its end. Unknown keys are skipped with their
     * values.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static AlsmChatMessage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The message starts unmanaged, so its setters only change the object in memory until
        // copyToRealm; only the nested readers for mAuthor, file and list elements use the Realm
        // earlier.
        AlsmChatMessage obj = new AlsmChatMessage();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // Unlike the JSONObject path, a null mId is rejected here; the null token is
                // consumed before the throw.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
                // Set only when an mId key was read; it is checked after the whole object has been
                // consumed.
                jsonHasPrimaryKey = true;
            } else if (name.equals("mGroupId")) {
                // mGroupId is a primitive long, so a null token throws after it has been skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mGroupId' to null.");
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mGroupId((long) reader.nextLong());
                }
            } else if (name.equals("mDateCreation")) {
                // Nullable string fields consume the null token with skipValue and then store
                // null, keeping the reader in step with the next key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDateCreation(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDateCreation((java.lang.String) reader.nextString());
                }
            } else if (name.equals("mDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A number is taken as milliseconds since the epoch but only when 0 or more; a
                    // negative number is consumed and leaves mDate at the model's default. Any
                    // other token is read as a string and parsed with JsonUtils.stringToDate.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDate(new java.util.Date(timestamp));
                    }
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mGroupTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mGroupTitle(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mGroupTitle((java.lang.String) reader.nextString());
                }
            } else if (name.equals("mMessage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mMessage(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mMessage((java.lang.String) reader.nextString());
                }
            } else if (name.equals("mRead")) {
                // mRead rejects null the same way as mGroupId; a non-null token must be a JSON
                // boolean for nextBoolean.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mRead' to null.");
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mRead((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mAuthor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mAuthor(null);
                } else {
                    // The nested user is read from the same stream by AlsmUserRealmProxy, which
                    // leaves the reader after the user object so the loop continues with the next
                    // key.
                    AlsmUser mAuthorObj = AlsmUserRealmProxy.createUsingJsonStream(realm, reader);
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$mAuthor(mAuthorObj);
                }
            } else if (name.equals("unreadCount")) {
                // nextInt throws NumberFormatException for a number that has a fraction or does
                // not fit in an int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unreadCount' to null.");
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$unreadCount((int) reader.nextInt());
                }
            } else if (name.equals("guid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$guid(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$guid((java.lang.String) reader.nextString());
                }
            } else if (name.equals("deviceTimestamp")) {
                // deviceTimestamp is nullable, so null clears it; otherwise nextLong reads the
                // value and it is boxed as Long.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$deviceTimestamp(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$deviceTimestamp((java.lang.Long) reader.nextLong());
                }
            } else if (name.equals("depth")) {
                // depth accepts null; a number is read with nextInt and boxed, with the same int
                // range limits as unreadCount.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$depth(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$depth((java.lang.Integer) reader.nextInt());
                }
            } else if (name.equals("file")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$file(null);
                } else {
                    // The nested attachment is read from the same stream by
                    // AlsmChatAttachmentRealmProxy before it is linked.
                    AlsmChatAttachment fileObj = AlsmChatAttachmentRealmProxy.createUsingJsonStream(realm, reader);
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$file(fileObj);
                }
            } else if (name.equals("convertedCreationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$convertedCreationDate(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$convertedCreationDate((java.lang.String) reader.nextString());
                }
            } else if (name.equals("parent_messages_ids")) {
                // A null token clears the list; an array replaces it with a new one, so elements
                // from the model's default never mix with the JSON elements.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$parent_messages_ids(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$parent_messages_ids(new RealmList<RealmString>());
                    // A fresh unmanaged list was set just before, and each array element is read
                    // as a RealmString and appended to it through the getter.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((AlsmChatMessageRealmProxyInterface) obj).realmGet$parent_messages_ids().add(item);
                    }
                    // endArray must follow the last element so the outer loop resumes at the next
                    // key of the message object.
                    reader.endArray();
                }
            } else if (name.equals("parent_message_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$parent_message_id(null);
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$parent_message_id((java.lang.String) reader.nextString());
                }
            } else if (name.equals("is_removed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // is_removed is a primitive boolean, so null throws like the other primitives.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'is_removed' to null.");
                } else {
                    ((AlsmChatMessageRealmProxyInterface) obj).realmSet$is_removed((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that match no field are skipped with their whole value, nested or not.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing mId is reported after the whole object has
        // been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
        }
        // copyToRealm turns the unmanaged message into a managed row and returns the managed
        // object.
        return realm.copyToRealm(obj);
    }

    /**
     * Makes an object managed in realm. It returns the object itself when it already belongs to a
     * Realm at the same path, reuses a proxy already in cache, updates the row with the same mId
     * when update is true and such a row exists, and otherwise copies into a new row. cache maps
     * each source object to its managed counterpart for the whole operation, so shared or cyclic
     * references map to one row.
     */
    public static AlsmChatMessage copyOrUpdate(Realm realm, AlsmChatMessage object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy from a Realm on another thread is rejected before any of its fields are read
        // here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the same Realm file, so the object is already managed where it is wanted
        // and is returned unchanged, skipping the cache and the update.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lookup comes after the same-path check, so an object already managed here is
        // never looked up.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AlsmChatMessage) cachedRealmObject;
        }
        AlsmChatMessage realmObject = null;
        // canUpdate turns false when no row has this mId, sending the object to copy even in
        // update mode; update itself is still passed on so linked objects keep the caller's mode.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AlsmChatMessage.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context is set for an existing row with no default values, then cleared
                    // in finally even if the constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(AlsmChatMessage.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.AlsmChatMessageRealmProxy();
                    // The proxy is put in cache before update runs, so a link back to this object
                    // during the update resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update overwrites the existing row; copy creates a new one keyed by the object's mId.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's mId and copies every other field into it, following
     * links through the other proxies' copyOrUpdate. A cached copy of newObject is returned as is,
     * so the same source object is never copied twice in one pass.
     */
    public static AlsmChatMessage copy(Realm realm, AlsmChatMessage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AlsmChatMessage) cachedRealmObject;
        }
        // The row is created with acceptDefaultValue false and no excluded fields, so the model's
        // initial values are not written before the real ones below.
        AlsmChatMessage realmObject = realm.createObjectInternal(AlsmChatMessage.class, ((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mId(), false, Collections.<String>emptyList());
        // Registering the new object before copying links lets a cycle that leads back to
        // newObject find this row instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mGroupId(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mGroupId());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mDateCreation(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mDateCreation());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mDate(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mDate());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mGroupTitle(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mGroupTitle());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mMessage(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mMessage());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mRead(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mRead());
        // A linked user already copied in this pass is taken from cache; otherwise
        // AlsmUserRealmProxy.copyOrUpdate copies or updates it with the same update flag. A null
        // user clears the link.
        AlsmUser mAuthorObj = ((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mAuthor();
        if (mAuthorObj != null) {
            AlsmUser cachemAuthor = (AlsmUser) cache.get(mAuthorObj);
            if (cachemAuthor != null) {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mAuthor(cachemAuthor);
            } else {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mAuthor(AlsmUserRealmProxy.copyOrUpdate(realm, mAuthorObj, update, cache));
            }
        } else {
            ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mAuthor(null);
        }
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$unreadCount(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$unreadCount());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$guid(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$guid());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$deviceTimestamp(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$deviceTimestamp());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$depth(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$depth());
        // Same handling as mAuthor, through AlsmChatAttachmentRealmProxy.
        AlsmChatAttachment fileObj = ((AlsmChatMessageRealmProxyInterface) newObject).realmGet$file();
        if (fileObj != null) {
            AlsmChatAttachment cachefile = (AlsmChatAttachment) cache.get(fileObj);
            if (cachefile != null) {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$file(cachefile);
            } else {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$file(AlsmChatAttachmentRealmProxy.copyOrUpdate(realm, fileObj, update, cache));
            }
        } else {
            ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$file(null);
        }
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$convertedCreationDate(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$convertedCreationDate());
        // A null source list leaves the new row's list untouched; otherwise elements are appended
        // in source order.
        RealmList<RealmString> parent_messages_idsList = ((AlsmChatMessageRealmProxyInterface) newObject).realmGet$parent_messages_ids();
        if (parent_messages_idsList != null) {
            RealmList<RealmString> parent_messages_idsRealmList = ((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$parent_messages_ids();
            for (int i = 0; i < parent_messages_idsList.size(); i++) {
                // Each element is taken from cache when already copied, otherwise copied through
                // RealmStringRealmProxy.copyOrUpdate, so repeated elements become repeated links
                // to one row.
                RealmString cacheparent_messages_ids = (RealmString) cache.get(parent_messages_idsList.get(i));
                if (cacheparent_messages_ids != null) {
                    parent_messages_idsRealmList.add(cacheparent_messages_ids);
                } else {
                    parent_messages_idsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, parent_messages_idsList.get(i), update, cache));
                }
            }
        }
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$parent_message_id(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$parent_message_id());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$is_removed(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$is_removed());
        // Returns the managed proxy created above, now holding all of newObject's values.
        return realmObject;
    }

    /**
     * Writes object into a new row with native table calls, without building proxies, and returns
     * the row index. A managed object of the same Realm path just returns its own row index. A row
     * with the same mId already present makes throwDuplicatePrimaryKeyException throw. Null
     * strings, dates, boxed numbers and links are skipped, leaving those cells of the new row at
     * their initial value.
     */
    public static long insert(Realm realm, AlsmChatMessage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlsmChatMessage.class);
        // The native table pointer is read once and reused for every native setter call below.
        long tableNativePtr = table.getNativePtr();
        AlsmChatMessageColumnInfo columnInfo = (AlsmChatMessageColumnInfo) realm.schema.getColumnInfo(AlsmChatMessage.class);
        long pkColumnIndex = table.getPrimaryKey();
        // mId is a primitive long, so the boxed key is never null and the lookup below always
        // runs.
        Object primaryKeyValue = ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with mId already set, so the key column is never left at a
            // placeholder value.
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
        } else {
            // An existing row with this key makes the insert fail rather than overwrite it;
            // insertOrUpdate is the overwriting variant.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are written, so a link cycle back to this object
        // reuses the row instead of inserting it twice.
        cache.put(object, rowIndex);
        // Required primitive columns are always written, even for 0 or false, since they have no
        // null state to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.mGroupIdIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupId(), false);
        java.lang.String realmGet$mDateCreation = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDateCreation();
        if (realmGet$mDateCreation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDateCreationIndex, rowIndex, realmGet$mDateCreation, false);
        }
        java.util.Date realmGet$mDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDate();
        if (realmGet$mDate != null) {
            // Dates are stored as milliseconds from getTime through nativeSetTimestamp.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
        }
        java.lang.String realmGet$mGroupTitle = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupTitle();
        if (realmGet$mGroupTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGroupTitleIndex, rowIndex, realmGet$mGroupTitle, false);
        }
        java.lang.String realmGet$mMessage = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mMessage();
        if (realmGet$mMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMessageIndex, rowIndex, realmGet$mMessage, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mReadIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mRead(), false);
        AlsmUser mAuthorObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mAuthor();
        if (mAuthorObj != null) {
            // cache maps objects to row indices: a user seen earlier in this insert is linked by
            // its index; otherwise it is inserted first through AlsmUserRealmProxy.insert.
            Long cachemAuthor = cache.get(mAuthorObj);
            if (cachemAuthor == null) {
                cachemAuthor = AlsmUserRealmProxy.insert(realm, mAuthorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAuthorIndex, rowIndex, cachemAuthor, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$unreadCount(), false);
        java.lang.String realmGet$guid = ((AlsmChatMessageRealmProxyInterface)object).realmGet$guid();
        if (realmGet$guid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guidIndex, rowIndex, realmGet$guid, false);
        }
        // The boxed Long is read as Number and stored with longValue, only when it is not null.
        Number realmGet$deviceTimestamp = ((AlsmChatMessageRealmProxyInterface)object).realmGet$deviceTimestamp();
        if (realmGet$deviceTimestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.deviceTimestampIndex, rowIndex, realmGet$deviceTimestamp.longValue(), false);
        }
        Number realmGet$depth = ((AlsmChatMessageRealmProxyInterface)object).realmGet$depth();
        if (realmGet$depth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, realmGet$depth.longValue(), false);
        }
        AlsmChatAttachment fileObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$file();
        if (fileObj != null) {
            // Same cache-or-insert step as mAuthor, through AlsmChatAttachmentRealmProxy.insert.
            Long cachefile = cache.get(fileObj);
            if (cachefile == null) {
                cachefile = AlsmChatAttachmentRealmProxy.insert(realm, fileObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fileIndex, rowIndex, cachefile, false);
        }
        String realmGet$convertedCreationDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$convertedCreationDate();
        if (realmGet$convertedCreationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.convertedCreationDateIndex, rowIndex, realmGet$convertedCreationDate, false);
        }
        RealmList<RealmString> parent_messages_idsList = ((AlsmChatMessageRealmProxyInterface) object).realmGet$parent_messages_ids();
        if (parent_messages_idsList != null) {
            // Gets a native handle to this row's link list and appends each element's row index in
            // list order; the new row's list is not cleared first.
            long parent_messages_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.parent_messages_idsIndex, rowIndex);
            for (RealmString parent_messages_idsItem : parent_messages_idsList) {
                Long cacheparent_messages_ids = cache.get(parent_messages_idsItem);
                if (cacheparent_messages_ids == null) {
                    cacheparent_messages_ids = RealmStringRealmProxy.insert(realm, parent_messages_idsItem, cache);
                }
                LinkView.nativeAdd(parent_messages_idsNativeLinkViewPtr, cacheparent_messages_ids.longValue());
            }
        }
        String realmGet$parent_message_id = ((AlsmChatMessageRealmProxyInterface)object).realmGet$parent_message_id();
        if (realmGet$parent_message_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parent_message_idIndex, rowIndex, realmGet$parent_message_id, false);
        }
        // Last column; the row index returned lets a linking parent store this row in its own link
        // column.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_removedIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$is_removed(), false);
        return rowIndex;
    }

    /**
     * Inserts every object from the iterator with the same steps as the single-object insert,
     * sharing one table handle, one column map and one cache. Objects already in cache are
     * skipped, and managed objects of this Realm path only record their row index. A duplicate mId
     * throws and stops the loop, leaving the objects before it written.
     */
    public static void insert(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AlsmChatMessage.class);
        long tableNativePtr = table.getNativePtr();
        AlsmChatMessageColumnInfo columnInfo = (AlsmChatMessageColumnInfo) realm.schema.getColumnInfo(AlsmChatMessage.class);
        long pkColumnIndex = table.getPrimaryKey();
        AlsmChatMessage object = null;
        while (objects.hasNext()) {
            object = (AlsmChatMessage) objects.next();
            // A key already in cache was written earlier in this batch or reached as a link of an
            // earlier object, so it is not written again.
            if(!cache.containsKey(object)) {
                // Managed objects of the same Realm path are not copied; their existing row index
                // is cached so later links to them resolve.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
                } else {
                    // As in the single insert, an existing row with the same key throws instead of
                    // being overwritten.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mGroupIdIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupId(), false);
                java.lang.String realmGet$mDateCreation = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDateCreation();
                if (realmGet$mDateCreation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDateCreationIndex, rowIndex, realmGet$mDateCreation, false);
                }
                java.util.Date realmGet$mDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDate();
                if (realmGet$mDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
                }
                java.lang.String realmGet$mGroupTitle = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupTitle();
                if (realmGet$mGroupTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGroupTitleIndex, rowIndex, realmGet$mGroupTitle, false);
                }
                java.lang.String realmGet$mMessage = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mMessage();
                if (realmGet$mMessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mMessageIndex, rowIndex, realmGet$mMessage, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mReadIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mRead(), false);
                AlsmUser mAuthorObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mAuthor();
                if (mAuthorObj != null) {
                    Long cachemAuthor = cache.get(mAuthorObj);
                    if (cachemAuthor == null) {
                        cachemAuthor = AlsmUserRealmProxy.insert(realm, mAuthorObj, cache);
                    }
                    // Links here are written through table.setLink with the target's row index,
                    // which is either cached or just inserted.
                    table.setLink(columnInfo.mAuthorIndex, rowIndex, cachemAuthor, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$unreadCount(), false);
                java.lang.String realmGet$guid = ((AlsmChatMessageRealmProxyInterface)object).realmGet$guid();
                if (realmGet$guid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guidIndex, rowIndex, realmGet$guid, false);
                }
                Number realmGet$deviceTimestamp = ((AlsmChatMessageRealmProxyInterface)object).realmGet$deviceTimestamp();
                if (realmGet$deviceTimestamp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.deviceTimestampIndex, rowIndex, realmGet$deviceTimestamp.longValue(), false);
                }
                Number realmGet$depth = ((AlsmChatMessageRealmProxyInterface)object).realmGet$depth();
                if (realmGet$depth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, realmGet$depth.longValue(), false);
                }
                AlsmChatAttachment fileObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$file();
                if (fileObj != null) {
                    Long cachefile = cache.get(fileObj);
                    if (cachefile == null) {
                        cachefile = AlsmChatAttachmentRealmProxy.insert(realm, fileObj, cache);
                    }
                    table.setLink(columnInfo.fileIndex, rowIndex, cachefile, false);
                }
                String realmGet$convertedCreationDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$convertedCreationDate();
                if (realmGet$convertedCreationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.convertedCreationDateIndex, rowIndex, realmGet$convertedCreationDate, false);
                }
                // A null list leaves the new row's list untouched; otherwise each element is
                // cached or inserted and appended.
                RealmList<RealmString> parent_messages_idsList = ((AlsmChatMessageRealmProxyInterface) object).realmGet$parent_messages_ids();
                if (parent_messages_idsList != null) {
                    long parent_messages_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.parent_messages_idsIndex, rowIndex);
                    for (RealmString parent_messages_idsItem : parent_messages_idsList) {
                        Long cacheparent_messages_ids = cache.get(parent_messages_idsItem);
                        if (cacheparent_messages_ids == null) {
                            cacheparent_messages_ids = RealmStringRealmProxy.insert(realm, parent_messages_idsItem, cache);
                        }
                        LinkView.nativeAdd(parent_messages_idsNativeLinkViewPtr, cacheparent_messages_ids.longValue());
                    }
                }
                String realmGet$parent_message_id = ((AlsmChatMessageRealmProxyInterface)object).realmGet$parent_message_id();
                if (realmGet$parent_message_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parent_message_idIndex, rowIndex, realmGet$parent_message_id, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.is_removedIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$is_removed(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same mId is overwritten instead of rejected.
     * Because that row may hold old values, every null field is written as null, null links are
     * cleared and the link list is emptied before being refilled, so the row ends up matching
     * object field for field.
     */
    public static long insertOrUpdate(Realm realm, AlsmChatMessage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlsmChatMessage.class);
        long tableNativePtr = table.getNativePtr();
        AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo columnInfo = (AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo) realm.schema.getColumnInfo(AlsmChatMessage.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
        }
        // A new row is created only when no row has this mId; otherwise the found row is
        // overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
        }
        // Cached before any link is written, for the same cycle reason as in insert.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mGroupIdIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupId(), false);
        java.lang.String realmGet$mDateCreation = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDateCreation();
        if (realmGet$mDateCreation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDateCreationIndex, rowIndex, realmGet$mDateCreation, false);
        } else {
            // Explicit null here, unlike insert, so an existing row's old mDateCreation does not
            // survive the update.
            Table.nativeSetNull(tableNativePtr, columnInfo.mDateCreationIndex, rowIndex, false);
        }
        java.util.Date realmGet$mDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDate();
        if (realmGet$mDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDateIndex, rowIndex, false);
        }
        java.lang.String realmGet$mGroupTitle = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupTitle();
        if (realmGet$mGroupTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGroupTitleIndex, rowIndex, realmGet$mGroupTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mGroupTitleIndex, rowIndex, false);
        }
        java.lang.String realmGet$mMessage = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mMessage();
        if (realmGet$mMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mMessageIndex, rowIndex, realmGet$mMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mMessageIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mReadIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mRead(), false);
        AlsmUser mAuthorObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mAuthor();
        if (mAuthorObj != null) {
            Long cachemAuthor = cache.get(mAuthorObj);
            if (cachemAuthor == null) {
                // Nested users go through insertOrUpdate as well, matching this method's mode.
                cachemAuthor = AlsmUserRealmProxy.insertOrUpdate(realm, mAuthorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAuthorIndex, rowIndex, cachemAuthor, false);
        } else {
            // A null author clears any link left from the row's earlier content.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mAuthorIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$unreadCount(), false);
        String realmGet$guid = ((AlsmChatMessageRealmProxyInterface)object).realmGet$guid();
        if (realmGet$guid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guidIndex, rowIndex, realmGet$guid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.guidIndex, rowIndex, false);
        }
        Number realmGet$deviceTimestamp = ((AlsmChatMessageRealmProxyInterface)object).realmGet$deviceTimestamp();
        if (realmGet$deviceTimestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.deviceTimestampIndex, rowIndex, realmGet$deviceTimestamp.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceTimestampIndex, rowIndex, false);
        }
        Number realmGet$depth = ((AlsmChatMessageRealmProxyInterface)object).realmGet$depth();
        if (realmGet$depth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, realmGet$depth.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.depthIndex, rowIndex, false);
        }
        AlsmChatAttachment fileObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$file();
        if (fileObj != null) {
            Long cachefile = cache.get(fileObj);
            if (cachefile == null) {
                cachefile = AlsmChatAttachmentRealmProxy.insertOrUpdate(realm, fileObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fileIndex, rowIndex, cachefile, false);
        } else {
            // Same clearing for file, so an old attachment link does not outlive the update.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.fileIndex, rowIndex);
        }
        String realmGet$convertedCreationDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$convertedCreationDate();
        if (realmGet$convertedCreationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.convertedCreationDateIndex, rowIndex, realmGet$convertedCreationDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.convertedCreationDateIndex, rowIndex, false);
        }
        // The link list is cleared even when the object's list is null, so null and empty both
        // leave an empty list. Example: stored [a, b] with object list [c] gives [c].
        long parent_messages_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.parent_messages_idsIndex, rowIndex);
        LinkView.nativeClear(parent_messages_idsNativeLinkViewPtr);
        RealmList<RealmString> parent_messages_idsList = ((AlsmChatMessageRealmProxyInterface) object).realmGet$parent_messages_ids();
        if (parent_messages_idsList != null) {
            for (RealmString parent_messages_idsItem : parent_messages_idsList) {
                Long cacheparent_messages_ids = cache.get(parent_messages_idsItem);
                if (cacheparent_messages_ids == null) {
                    cacheparent_messages_ids = RealmStringRealmProxy.insertOrUpdate(realm, parent_messages_idsItem, cache);
                }
                LinkView.nativeAdd(parent_messages_idsNativeLinkViewPtr, cacheparent_messages_ids.longValue());
            }
        }
        String realmGet$parent_message_id = ((AlsmChatMessageRealmProxyInterface)object).realmGet$parent_message_id();
        if (realmGet$parent_message_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parent_message_idIndex, rowIndex, realmGet$parent_message_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parent_message_idIndex, rowIndex, false);
        }
        // is_removed is always written, even when false, so the old value is replaced.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_removedIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$is_removed(), false);
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate steps to each object from the iterator with one
     * shared table handle, column map and cache, skipping objects already cached and only caching
     * the row index of managed objects from this Realm path.
     */
    public static void insertOrUpdate(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AlsmChatMessage.class);
        long tableNativePtr = table.getNativePtr();
        AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo columnInfo = (AlsmChatMessageRealmProxy.AlsmChatMessageColumnInfo) realm.schema.getColumnInfo(AlsmChatMessage.class);
        long pkColumnIndex = table.getPrimaryKey();
        AlsmChatMessage object = null;
        while (objects.hasNext()) {
            object = (AlsmChatMessage) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
                }
                // Existing rows are reused rather than rejected; only a missing key creates a row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatMessageRealmProxyInterface) object).realmGet$mId());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mGroupIdIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupId(), false);
                java.lang.String realmGet$mDateCreation = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDateCreation();
                if (realmGet$mDateCreation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDateCreationIndex, rowIndex, realmGet$mDateCreation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDateCreationIndex, rowIndex, false);
                }
                java.util.Date realmGet$mDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mDate();
                if (realmGet$mDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDateIndex, rowIndex, false);
                }
                java.lang.String realmGet$mGroupTitle = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mGroupTitle();
                if (realmGet$mGroupTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGroupTitleIndex, rowIndex, realmGet$mGroupTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mGroupTitleIndex, rowIndex, false);
                }
                java.lang.String realmGet$mMessage = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mMessage();
                if (realmGet$mMessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mMessageIndex, rowIndex, realmGet$mMessage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mMessageIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mReadIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$mRead(), false);
                AlsmUser mAuthorObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$mAuthor();
                if (mAuthorObj != null) {
                    Long cachemAuthor = cache.get(mAuthorObj);
                    if (cachemAuthor == null) {
                        cachemAuthor = AlsmUserRealmProxy.insertOrUpdate(realm, mAuthorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mAuthorIndex, rowIndex, cachemAuthor, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mAuthorIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$unreadCount(), false);
                String realmGet$guid = ((AlsmChatMessageRealmProxyInterface)object).realmGet$guid();
                if (realmGet$guid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guidIndex, rowIndex, realmGet$guid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.guidIndex, rowIndex, false);
                }
                Number realmGet$deviceTimestamp = ((AlsmChatMessageRealmProxyInterface)object).realmGet$deviceTimestamp();
                if (realmGet$deviceTimestamp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.deviceTimestampIndex, rowIndex, realmGet$deviceTimestamp.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceTimestampIndex, rowIndex, false);
                }
                Number realmGet$depth = ((AlsmChatMessageRealmProxyInterface)object).realmGet$depth();
                if (realmGet$depth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, realmGet$depth.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.depthIndex, rowIndex, false);
                }
                AlsmChatAttachment fileObj = ((AlsmChatMessageRealmProxyInterface)object).realmGet$file();
                if (fileObj != null) {
                    Long cachefile = cache.get(fileObj);
                    if (cachefile == null) {
                        cachefile = AlsmChatAttachmentRealmProxy.insertOrUpdate(realm, fileObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.fileIndex, rowIndex, cachefile, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.fileIndex, rowIndex);
                }
                String realmGet$convertedCreationDate = ((AlsmChatMessageRealmProxyInterface)object).realmGet$convertedCreationDate();
                if (realmGet$convertedCreationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.convertedCreationDateIndex, rowIndex, realmGet$convertedCreationDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.convertedCreationDateIndex, rowIndex, false);
                }
                long parent_messages_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.parent_messages_idsIndex, rowIndex);
                // Cleared before refilling for each object, just as in the single-object
                // insertOrUpdate.
                LinkView.nativeClear(parent_messages_idsNativeLinkViewPtr);
                RealmList<RealmString> parent_messages_idsList = ((AlsmChatMessageRealmProxyInterface) object).realmGet$parent_messages_ids();
                if (parent_messages_idsList != null) {
                    for (RealmString parent_messages_idsItem : parent_messages_idsList) {
                        Long cacheparent_messages_ids = cache.get(parent_messages_idsItem);
                        if (cacheparent_messages_ids == null) {
                            cacheparent_messages_ids = RealmStringRealmProxy.insertOrUpdate(realm, parent_messages_idsItem, cache);
                        }
                        LinkView.nativeAdd(parent_messages_idsNativeLinkViewPtr, cacheparent_messages_ids.longValue());
                    }
                }
                String realmGet$parent_message_id = ((AlsmChatMessageRealmProxyInterface)object).realmGet$parent_message_id();
                if (realmGet$parent_message_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parent_message_idIndex, rowIndex, realmGet$parent_message_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parent_message_idIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.is_removedIndex, rowIndex, ((AlsmChatMessageRealmProxyInterface)object).realmGet$is_removed(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed message, following links up to maxDepth levels. This
     * message is copied at currentDepth and its links at currentDepth + 1; past maxDepth a link
     * becomes null. Example with maxDepth 1 from depth 0: mAuthor, file and each list element are
     * copied at depth 1, and their own links at depth 2 come back null.
     */
    public static AlsmChatMessage createDetachedCopy(AlsmChatMessage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null both past maxDepth and for a null input, which lets link fields pass their
        // values straight in below.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // cache maps each managed object to its copy and the smallest depth it was copied at, so
        // an object reached twice yields one copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AlsmChatMessage unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AlsmChatMessage)cachedObject.object;
            }
            // Reached before only at a deeper level, its links may have been cut short, so the
            // same copy object is refilled from this shallower depth and minDepth lowered; for
            // example, first reached at depth 2 and then at depth 1 with maxDepth 2, the second
            // pass also fills its depth-2 links.
            unmanagedObject = (AlsmChatMessage)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new AlsmChatMessage();
            // A first visit creates the copy and records it before any link is followed, so a
            // cycle back to this message returns this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mId(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mId());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mGroupId(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mGroupId());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mDateCreation(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mDateCreation());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mDate(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mDate());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mGroupTitle(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mGroupTitle());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mMessage(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mMessage());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mRead(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mRead());

        // Deep copy of mAuthor
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$mAuthor(AlsmUserRealmProxy.createDetachedCopy(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$mAuthor(), currentDepth + 1, maxDepth, cache));
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$unreadCount(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$unreadCount());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$guid(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$guid());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$deviceTimestamp(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$deviceTimestamp());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$depth(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$depth());

        // Deep copy of file
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$file(AlsmChatAttachmentRealmProxy.createDetachedCopy(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$file(), currentDepth + 1, maxDepth, cache));
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$convertedCreationDate(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$convertedCreationDate());

        // Deep copy of parent_messages_ids
        if (currentDepth == maxDepth) {
            ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$parent_messages_ids(null);
        } else {
            // Below maxDepth the list is rebuilt as a new unmanaged RealmList, each element copied
            // at nextDepth; at maxDepth the branch above sets the list to null rather than empty.
            RealmList<RealmString> managedparent_messages_idsList = ((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$parent_messages_ids();
            RealmList<RealmString> unmanagedparent_messages_idsList = new RealmList<RealmString>();
            ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$parent_messages_ids(unmanagedparent_messages_idsList);
            // All elements use the same next depth; an element that is null past maxDepth is still
            // added as null.
            int nextDepth = currentDepth + 1;
            int size = managedparent_messages_idsList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedparent_messages_idsList.get(i), nextDepth, maxDepth, cache);
                unmanagedparent_messages_idsList.add(item);
            }
        }

        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$parent_message_id(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$parent_message_id());
        ((AlsmChatMessageRealmProxyInterface) unmanagedObject).realmSet$is_removed(((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$is_removed());
        // Returns the same object that is stored in cache, so earlier links to this message in the
        // same call see the filled copy.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject except the primary key mId with
     * newObject's values and returns realmObject. Linked objects go through copyOrUpdate with
     * update forced to true, trying cached proxies first.
     */
    static AlsmChatMessage update(Realm realm, AlsmChatMessage realmObject, AlsmChatMessage newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mGroupId(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mGroupId());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mDateCreation(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mDateCreation());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mDate(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mDate());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mGroupTitle(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mGroupTitle());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mMessage(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mMessage());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mRead(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mRead());
        // A cached user proxy is linked directly; otherwise AlsmUserRealmProxy.copyOrUpdate
        // updates or copies it in update mode. A null user clears the link.
        AlsmUser mAuthorObj = ((AlsmChatMessageRealmProxyInterface) newObject).realmGet$mAuthor();
        if (mAuthorObj != null) {
            AlsmUser cachemAuthor = (AlsmUser) cache.get(mAuthorObj);
            if (cachemAuthor != null) {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mAuthor(cachemAuthor);
            } else {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mAuthor(AlsmUserRealmProxy.copyOrUpdate(realm, mAuthorObj, true, cache));
            }
        } else {
            ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$mAuthor(null);
        }
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$unreadCount(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$unreadCount());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$guid(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$guid());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$deviceTimestamp(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$deviceTimestamp());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$depth(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$depth());
        // Same handling as mAuthor, through AlsmChatAttachmentRealmProxy.copyOrUpdate.
        AlsmChatAttachment fileObj = ((AlsmChatMessageRealmProxyInterface) newObject).realmGet$file();
        if (fileObj != null) {
            AlsmChatAttachment cachefile = (AlsmChatAttachment) cache.get(fileObj);
            if (cachefile != null) {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$file(cachefile);
            } else {
                ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$file(AlsmChatAttachmentRealmProxy.copyOrUpdate(realm, fileObj, true, cache));
            }
        } else {
            ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$file(null);
        }
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$convertedCreationDate(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$convertedCreationDate());
        RealmList<RealmString> parent_messages_idsList = ((AlsmChatMessageRealmProxyInterface) newObject).realmGet$parent_messages_ids();
        RealmList<RealmString> parent_messages_idsRealmList = ((AlsmChatMessageRealmProxyInterface) realmObject).realmGet$parent_messages_ids();
        // The stored list is cleared before refilling, so a null source list leaves it empty and a
        // non-null one replaces it, for example [a, b] updated with [c] becomes [c].
        parent_messages_idsRealmList.clear();
        if (parent_messages_idsList != null) {
            for (int i = 0; i < parent_messages_idsList.size(); i++) {
                RealmString cacheparent_messages_ids = (RealmString) cache.get(parent_messages_idsList.get(i));
                if (cacheparent_messages_ids != null) {
                    parent_messages_idsRealmList.add(cacheparent_messages_ids);
                } else {
                    // Uncached elements are updated or copied in update mode, so an element whose
                    // key already exists reuses that row.
                    parent_messages_idsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, parent_messages_idsList.get(i), true, cache));
                }
            }
        }
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$parent_message_id(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$parent_message_id());
        ((AlsmChatMessageRealmProxyInterface) realmObject).realmSet$is_removed(((AlsmChatMessageRealmProxyInterface) newObject).realmGet$is_removed());
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives other Realm code access to the row binding, as the thread, path and same-Realm
        // checks in copyOrUpdate and the link setters use.
        return this.proxyState;
    }

    /**
     * The backing table's name: the class name prefixed with class_, the same name validateTable
     * looks up.
     */
    public static String getTableName() {
        return "class_AlsmChatMessage";
    }

}
