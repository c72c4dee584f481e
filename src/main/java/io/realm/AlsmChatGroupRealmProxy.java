/*
 * Maps the AlsmChatGroup model onto a Realm table of 15 columns and converts between managed rows,
 * unmanaged objects and JSON. AlsmChatGroupColumnInfo holds column indexes looked up by name;
 * validateTable builds it after checking an opened file's table. Each proxy instance takes its
 * column info, row and Realm from the thread-local BaseRealm.objectContext in
 * realm$injectObjectContext, and its realmGet$/realmSet$ accessors then read and write that row
 * directly. The static copy, update, insert, insertOrUpdate and JSON methods find or create rows
 * by the mId primary key. They recurse into AlsmUserRealmProxy for the mParticipants link list,
 * passing a cache so that shared or circular objects are written once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed view of one row in class_AlsmChatGroup. It holds no field values of its own, only the
 * column indexes, the row and the owning Realm, and every accessor reads or writes that row after
 * checking the Realm.
 */
public class AlsmChatGroupRealmProxy extends AlsmChatGroup
    implements RealmObjectProxy, AlsmChatGroupRealmProxyInterface {

    /**
     * Column indexes for the 15 fields, resolved by column name so they stay right however the
     * columns are ordered in the file. A new field needs an index here plus entries in the
     * constructor, in copy, in FIELD_NAMES, in createRealmObjectSchema and in validateTable;
     * otherwise its index stays 0 and points at the first column.
     */
    static final class AlsmChatGroupColumnInfo extends ColumnInfo {

        /**
         * Index of the primary key column; validateTable requires table.getPrimaryKey() to equal
         * this value.
         */
        long mIdIndex;
        long mUnreadCountIndex;
        long mGroupNameIndex;
        /**
         * Index of the LIST column that links to AlsmUser rows; it is read through getLinkList or
         * nativeGetLinkView, never through a plain value getter.
         */
        long mParticipantsIndex;
        long mCreatedDateIndex;
        long mDateIndex;
        long mLastMsgIndex;
        long mLastMsgDateIndex;
        long mOnClickViewIdIndex;
        long mNotAuthIndex;
        long mediaChatIdIndex;
        long mUsersCountIndex;
        long mIsDefaultPrivateGroupIndex;
        long stream_feed_typeIndex;
        long mProfileViewIdIndex;

        /**
         * Looks each column up in the given table by name and expected type through
         * addColumnDetails. The 15 passed to super matches the number of addColumnDetails calls
         * below, so the two must change together.
         */
        AlsmChatGroupColumnInfo(SharedRealm realm, Table table) {
            super(15);
            // The order here follows FIELD_NAMES, but each index comes from its name, so the
            // column order in the file does not matter.
            this.mIdIndex = addColumnDetails(table, "mId", RealmFieldType.INTEGER);
            this.mUnreadCountIndex = addColumnDetails(table, "mUnreadCount", RealmFieldType.INTEGER);
            this.mGroupNameIndex = addColumnDetails(table, "mGroupName", RealmFieldType.STRING);
            // Registered as LIST only; which class the list points at is checked separately in
            // validateTable.
            this.mParticipantsIndex = addColumnDetails(table, "mParticipants", RealmFieldType.LIST);
            this.mCreatedDateIndex = addColumnDetails(table, "mCreatedDate", RealmFieldType.STRING);
            this.mDateIndex = addColumnDetails(table, "mDate", RealmFieldType.DATE);
            this.mLastMsgIndex = addColumnDetails(table, "mLastMsg", RealmFieldType.STRING);
            this.mLastMsgDateIndex = addColumnDetails(table, "mLastMsgDate", RealmFieldType.STRING);
            this.mOnClickViewIdIndex = addColumnDetails(table, "mOnClickViewId", RealmFieldType.STRING);
            this.mNotAuthIndex = addColumnDetails(table, "mNotAuth", RealmFieldType.INTEGER);
            this.mediaChatIdIndex = addColumnDetails(table, "mediaChatId", RealmFieldType.STRING);
            this.mUsersCountIndex = addColumnDetails(table, "mUsersCount", RealmFieldType.INTEGER);
            this.mIsDefaultPrivateGroupIndex = addColumnDetails(table, "mIsDefaultPrivateGroup", RealmFieldType.BOOLEAN);
            this.stream_feed_typeIndex = addColumnDetails(table, "stream_feed_type", RealmFieldType.STRING);
            this.mProfileViewIdIndex = addColumnDetails(table, "mProfileViewId", RealmFieldType.STRING);
        }

        /**
         * Copy constructor behind copy(boolean): the base class records the mutable flag, then
         * copy(src, this) transfers every index.
         */
        AlsmChatGroupColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a second instance with the same indexes, passing the mutable flag through to the
         * base class.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AlsmChatGroupColumnInfo(this, mutable);
        }

        /**
         * Copies all 15 indexes one by one; both arguments must really be AlsmChatGroupColumnInfo,
         * or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AlsmChatGroupColumnInfo src = (AlsmChatGroupColumnInfo) rawSrc;
            final AlsmChatGroupColumnInfo dst = (AlsmChatGroupColumnInfo) rawDst;
            dst.mIdIndex = src.mIdIndex;
            dst.mUnreadCountIndex = src.mUnreadCountIndex;
            dst.mGroupNameIndex = src.mGroupNameIndex;
            dst.mParticipantsIndex = src.mParticipantsIndex;
            dst.mCreatedDateIndex = src.mCreatedDateIndex;
            dst.mDateIndex = src.mDateIndex;
            dst.mLastMsgIndex = src.mLastMsgIndex;
            dst.mLastMsgDateIndex = src.mLastMsgDateIndex;
            dst.mOnClickViewIdIndex = src.mOnClickViewIdIndex;
            dst.mNotAuthIndex = src.mNotAuthIndex;
            dst.mediaChatIdIndex = src.mediaChatIdIndex;
            dst.mUsersCountIndex = src.mUsersCountIndex;
            dst.mIsDefaultPrivateGroupIndex = src.mIsDefaultPrivateGroupIndex;
            dst.stream_feed_typeIndex = src.stream_feed_typeIndex;
            dst.mProfileViewIdIndex = src.mProfileViewIdIndex;
        }
    }

    /**
     * Set once in realm$injectObjectContext from the object context and used by every accessor of
     * this instance to find its columns.
     */
    private AlsmChatGroupColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the acceptDefaultValue flag, the excluded field names and whether
     * construction has finished; every setter branches on it.
     */
    private ProxyState<AlsmChatGroup> proxyState;
    /**
     * Lazily built wrapper around the mParticipants link list, kept so later getter calls on this
     * instance return the same list.
     */
    private RealmList<AlsmUser> mParticipantsRealmList;
    /**
     * Field names in the same order as the column indexes and the schema, wrapped unmodifiable so
     * callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mUnreadCount");
        fieldNames.add("mGroupName");
        fieldNames.add("mParticipants");
        fieldNames.add("mCreatedDate");
        fieldNames.add("mDate");
        fieldNames.add("mLastMsg");
        fieldNames.add("mLastMsgDate");
        fieldNames.add("mOnClickViewId");
        fieldNames.add("mNotAuth");
        fieldNames.add("mediaChatId");
        fieldNames.add("mUsersCount");
        fieldNames.add("mIsDefaultPrivateGroup");
        fieldNames.add("stream_feed_type");
        fieldNames.add("mProfileViewId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction finished, which switches every setter from the construction path to
     * normal row writes. proxyState must already be non-null when this runs;
     * realm$injectObjectContext is what fills it, from the object context that
     * createOrUpdateUsingJsonObject and copyOrUpdate set just before calling new and clear
     * afterwards. Without it this line throws NullPointerException.
     */
    AlsmChatGroupRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from the per-thread object context. The early return makes a
     * second call harmless and keeps the first row binding. The context must be set before a proxy
     * is built, as the objectContext.set calls further down do, because every value here comes
     * from it.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The callers below fill the context with realm.schema.getColumnInfo(AlsmChatGroup.class),
        // which is what this cast expects.
        this.columnInfo = (AlsmChatGroupColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AlsmChatGroup>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made during construction reach the row.
        // copyOrUpdate and createOrUpdateUsingJsonObject pass false when wrapping an existing row,
        // so setter calls made while the proxy is being built leave the stored values unchanged.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Excluded field names let a caller fill a field itself; createOrUpdateUsingJsonObject
        // excludes mParticipants when its JSON carries that key.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs before every read and write
     * in this class, so a Realm that can no longer be used fails with an exception before the row
     * is touched.
     */
    @SuppressWarnings("cast")
    public long realmGet$mId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    /**
     * mId can only be given when the row is created, as createObjectInternal and
     * createRowWithPrimaryKey take it as an argument. After construction any call, even with the
     * current value, ends in RealmException once the Realm check passes.
     */
    public void realmSet$mId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'mId' cannot be changed after object was created.");
    }

    /**
     * The column holds a long and the cast keeps only the low 32 bits, so a stored 4294967301
     * (2^32 + 5) would read back as 5. Values written through the int setter below always fit.
     */
    @SuppressWarnings("cast")
    public int realmGet$mUnreadCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mUnreadCountIndex);
    }

    /**
     * Two paths. While the proxy is being built, the write is dropped unless acceptDefaultValue is
     * set, and otherwise goes through the Table with the row's index. Once built, it is a plain
     * row write after the Realm check.
     */
    public void realmSet$mUnreadCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mUnreadCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction the write goes through the Row bound to this proxy.
        proxyState.getRow$realm().setLong(columnInfo.mUnreadCountIndex, value);
    }

    /**
     * Returns null for a null cell; the column is optional, which validateTable insists on.
     */
    public String realmGet$mGroupName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mGroupNameIndex);
    }

    /**
     * Same two-phase pattern as realmSet$mUnreadCount, with null mapped to setNull because the
     * String column is optional. mCreatedDate, mLastMsg, mLastMsgDate, mOnClickViewId,
     * mediaChatId, stream_feed_type and mProfileViewId follow exactly the same steps.
     */
    public void realmSet$mGroupName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mGroupNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mGroupNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mGroupNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mGroupNameIndex, value);
        }
    }

    /**
     * Returns the same RealmList on every call for this instance. The first call wraps the row's
     * LinkView, and the wrapper reads and writes that stored link list directly, so it needs no
     * refreshing.
     */
    public RealmList<AlsmUser> realmGet$mParticipants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mParticipantsRealmList != null) {
            return mParticipantsRealmList;
        } else {
            // Only reached on the first call; the wrapper is bound to this proxy's Realm and to
            // the AlsmUser class.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mParticipantsIndex);
            mParticipantsRealmList = new RealmList<AlsmUser>(AlsmUser.class, linkView, proxyState.getRealm$realm());
            return mParticipantsRealmList;
        }
    }

    /**
     * Replaces the whole link list: existing links are cleared, then each element's row index is
     * appended in order. A null value leaves the stored list empty rather than null. Elements must
     * be valid managed objects of this same Realm, else IllegalArgumentException; links appended
     * before a rejected element stay in the list.
     */
    public void realmSet$mParticipants(RealmList<AlsmUser> value) {
        // During construction this block only decides whether to write and converts the input. It
        // falls through to the shared write below instead of returning.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The caller fills mParticipants itself, as createOrUpdateUsingJsonObject does element
            // by element.
            if (proxyState.getExcludeFields$realm().contains("mParticipants")) {
                return;
            }
            // An unmanaged list is rebuilt so that it can pass the checks below: null and managed
            // items are kept as they are, and every other item is copied into this Realm with
            // copyToRealm. The caller's list object is not modified.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AlsmUser> original = value;
                value = new RealmList<AlsmUser>();
                for (AlsmUser item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mParticipantsIndex);
        // Clearing first makes the stored list hold exactly the elements of value, in order, with
        // nothing left from earlier calls.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))){
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compared by Realm instance identity, so an object from another instance opened on
            // the same file is rejected as well.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link stores the target's row index, which the element's own proxy state supplies.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Stored as text, not as a DATE column; the value is returned exactly as written.
     */
    public String realmGet$mCreatedDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mCreatedDateIndex);
    }

    public void realmSet$mCreatedDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mCreatedDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mCreatedDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCreatedDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mCreatedDateIndex, value);
        }
    }

    /**
     * Checks isNull first so a null cell comes back as a null Date instead of going through
     * getDate.
     */
    public Date realmGet$mDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mDateIndex);
    }

    /**
     * Same two-phase pattern as the String setters, using setDate for a non-null value. Unlike
     * mCreatedDate and mLastMsgDate, this field is a real DATE column.
     */
    public void realmSet$mDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.mDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.mDateIndex, value);
        }
    }

    public String realmGet$mLastMsg() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mLastMsgIndex);
    }

    public void realmSet$mLastMsg(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mLastMsgIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mLastMsgIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mLastMsgIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mLastMsgIndex, value);
        }
    }

    /**
     * A String column: the JSON import reads it with getString or nextString and it is never
     * parsed as a date.
     */
    public String realmGet$mLastMsgDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mLastMsgDateIndex);
    }

    public void realmSet$mLastMsgDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mLastMsgDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mLastMsgDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mLastMsgDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mLastMsgDateIndex, value);
        }
    }

    public String realmGet$mOnClickViewId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mOnClickViewIdIndex);
    }

    public void realmSet$mOnClickViewId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mOnClickViewIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mOnClickViewIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mOnClickViewIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mOnClickViewIdIndex, value);
        }
    }

    /**
     * Same 32-bit narrowing of the stored long as mUnreadCount.
     */
    @SuppressWarnings("cast")
    public int realmGet$mNotAuth() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mNotAuthIndex);
    }

    /**
     * Like realmSet$mUnreadCount; the column is required, so there is no null path.
     */
    public void realmSet$mNotAuth(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mNotAuthIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mNotAuthIndex, value);
    }

    public String realmGet$mediaChatId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mediaChatIdIndex);
    }

    public void realmSet$mediaChatId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mediaChatIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mediaChatIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mediaChatIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mediaChatIdIndex, value);
        }
    }

    /**
     * Narrowed like the other int fields. It is a stored value of its own and nothing in this
     * class derives it from the size of mParticipants, so the two can differ.
     */
    @SuppressWarnings("cast")
    public int realmGet$mUsersCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mUsersCountIndex);
    }

    public void realmSet$mUsersCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mUsersCountIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mUsersCountIndex, value);
    }

    /**
     * Reads a required BOOLEAN column; validateTable rejects a nullable column, so the row cannot
     * hold null here.
     */
    public boolean realmGet$mIsDefaultPrivateGroup() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mIsDefaultPrivateGroupIndex);
    }

    public void realmSet$mIsDefaultPrivateGroup(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mIsDefaultPrivateGroupIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mIsDefaultPrivateGroupIndex, value);
    }

    public String realmGet$stream_feed_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stream_feed_typeIndex);
    }

    public void realmSet$stream_feed_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stream_feed_typeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.stream_feed_typeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stream_feed_typeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stream_feed_typeIndex, value);
        }
    }

    public String realmGet$mProfileViewId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mProfileViewIdIndex);
    }

    /**
     * Last of the optional String fields, handled exactly like mGroupName.
     */
    public void realmSet$mProfileViewId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mProfileViewIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mProfileViewIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mProfileViewIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mProfileViewIdIndex, value);
        }
    }

    /**
     * Registers the AlsmChatGroup class in a schema being built, or returns the existing entry so
     * repeated calls do not add it twice. Primitive fields are added as required and String and
     * Date fields as optional, matching the nullability validateTable later expects.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("AlsmChatGroup")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("AlsmChatGroup");
            // flags: primary key, indexed, required
            realmObjectSchema.add("mId", RealmFieldType.INTEGER, true, true, true);
            // Required because the Java field is a primitive int and cannot hold null.
            realmObjectSchema.add("mUnreadCount", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("mGroupName", RealmFieldType.STRING, false, false, false);
            // The LIST column needs its target class in the schema first, so AlsmUser is created
            // here when absent; realmSchema.get on the next line would otherwise have nothing to
            // return.
            if (!realmSchema.contains("AlsmUser")) {
                AlsmUserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // A LIST column takes no nullability flags; the linked class supplies the element
            // type.
            realmObjectSchema.add("mParticipants", RealmFieldType.LIST, realmSchema.get("AlsmUser"));
            realmObjectSchema.add("mCreatedDate", RealmFieldType.STRING, false, false, false);
            // mDate is the only DATE column; the other date-like fields are stored as strings.
            realmObjectSchema.add("mDate", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.add("mLastMsg", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mLastMsgDate", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mOnClickViewId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mNotAuth", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("mediaChatId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mUsersCount", RealmFieldType.INTEGER, false, false, true);
            // Required, as for the int fields, because the Java field is a primitive boolean.
            realmObjectSchema.add("mIsDefaultPrivateGroup", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("stream_feed_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mProfileViewId", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        // An existing entry is returned as is; it is not compared with the fields listed above.
        return realmSchema.get("AlsmChatGroup");
    }

    /**
     * Checks an opened file's table against what this class needs and returns the resolved column
     * indexes, or throws RealmMigrationNeededException naming the first mismatch. The checks run
     * in a fixed order: table present, column count, primary key, then each field's presence, type
     * and nullability in declaration order.
     */
    public static AlsmChatGroupColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A class missing from the file entirely is reported before anything else is looked at.
        if (!sharedRealm.hasTable("class_AlsmChatGroup")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'AlsmChatGroup' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_AlsmChatGroup");
        final long columnCount = table.getColumnCount();
        // Exactly 15 passes straight through. With 14 it throws; with 17 it only logs when
        // allowExtraColumns is true and throws otherwise, so extra columns in the file can be
        // tolerated but missing ones never are.
        if (columnCount != 15) {
            if (columnCount < 15) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 15 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 15 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 15 but was " + columnCount);
            }
        }
        // Name-to-type map of what the file really holds, used by the per-field checks below;
        // extra columns end up in it but are never looked at.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indexes are resolved by name here; the primary key check right after compares against
        // mIdIndex.
        final AlsmChatGroupColumnInfo columnInfo = new AlsmChatGroupColumnInfo(sharedRealm, table);

        // The primary key must exist and must be the mId column; a key on any other column is
        // reported under that column's name.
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
        // A nullable mId column is accepted only while no row holds null; a null in it throws
        // IllegalStateException rather than asking for a migration.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != io.realm.internal.Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // mId must also carry a search index, matching the indexed flag set in
        // createRealmObjectSchema.
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("mUnreadCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mUnreadCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mUnreadCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'mUnreadCount' in existing Realm file.");
        }
        // A Java int cannot hold null, so its column must not be nullable; mNotAuth, mUsersCount
        // and mIsDefaultPrivateGroup get the same check.
        if (table.isColumnNullable(columnInfo.mUnreadCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mUnreadCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'mUnreadCount' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mGroupName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mGroupName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mGroupName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mGroupName' in existing Realm file.");
        }
        // Strings are optional in this model, so the column must accept null; the same rule
        // applies to every other String field and to mDate.
        if (!table.isColumnNullable(columnInfo.mGroupNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mGroupName' is required. Either set @Required to field 'mGroupName' or migrate using RealmObjectSchema.setNullable().");
        }

        // mParticipants uses shorter messages but the same presence-then-type order as the value
        // fields.
        if (!columnTypes.containsKey("mParticipants")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mParticipants'");
        }
        if (columnTypes.get("mParticipants") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'AlsmUser' for field 'mParticipants'");
        }
        // The link target must exist as class_AlsmUser and have the same schema as the table
        // mParticipants points at, so a list linked to any other class is refused.
        if (!sharedRealm.hasTable("class_AlsmUser")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_AlsmUser' for field 'mParticipants'");
        }
        Table table_8 = sharedRealm.getTable("class_AlsmUser");
        if (!table.getLinkTarget(columnInfo.mParticipantsIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'mParticipants': '" + table.getLinkTarget(columnInfo.mParticipantsIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }

        if (!columnTypes.containsKey("mCreatedDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mCreatedDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mCreatedDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mCreatedDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mCreatedDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mCreatedDate' is required. Either set @Required to field 'mCreatedDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'mDate' in existing Realm file.");
        }
        // mDate must accept null like the strings, since its getter maps a null cell to a null
        // Date.
        if (!table.isColumnNullable(columnInfo.mDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mDate' is required. Either set @Required to field 'mDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mLastMsg")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mLastMsg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mLastMsg") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mLastMsg' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mLastMsgIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mLastMsg' is required. Either set @Required to field 'mLastMsg' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mLastMsgDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mLastMsgDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mLastMsgDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mLastMsgDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mLastMsgDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mLastMsgDate' is required. Either set @Required to field 'mLastMsgDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mOnClickViewId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mOnClickViewId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mOnClickViewId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mOnClickViewId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mOnClickViewIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mOnClickViewId' is required. Either set @Required to field 'mOnClickViewId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mNotAuth")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mNotAuth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mNotAuth") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'mNotAuth' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mNotAuthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mNotAuth' does support null values in the existing Realm file. Use corresponding boxed type for field 'mNotAuth' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mediaChatId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mediaChatId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mediaChatId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mediaChatId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mediaChatIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mediaChatId' is required. Either set @Required to field 'mediaChatId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mUsersCount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mUsersCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mUsersCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'mUsersCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mUsersCountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mUsersCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'mUsersCount' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mIsDefaultPrivateGroup")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mIsDefaultPrivateGroup' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mIsDefaultPrivateGroup") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'mIsDefaultPrivateGroup' in existing Realm file.");
        }
        // A nullable BOOLEAN column could hold null, which a primitive boolean field cannot
        // represent.
        if (table.isColumnNullable(columnInfo.mIsDefaultPrivateGroupIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mIsDefaultPrivateGroup' does support null values in the existing Realm file. Use corresponding boxed type for field 'mIsDefaultPrivateGroup' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("stream_feed_type")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'stream_feed_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("stream_feed_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'stream_feed_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.stream_feed_typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'stream_feed_type' is required. Either set @Required to field 'stream_feed_type' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mProfileViewId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mProfileViewId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mProfileViewId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mProfileViewId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mProfileViewIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mProfileViewId' is required. Either set @Required to field 'mProfileViewId' or migrate using RealmObjectSchema.setNullable().");
        }

        // Returned only when every check above has passed.
        return columnInfo;
    }

    /**
     * Table names carry the class_ prefix, the same string validateTable passes to hasTable and
     * getTable.
     */
    public static String getTableName() {
        return "class_AlsmChatGroup";
    }

    /**
     * Returns the shared unmodifiable list; every caller gets the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes one JSON object into the Realm and returns the managed result. With update true and a
     * matching mId, the existing row is wrapped and then overwritten field by field; otherwise a
     * new row is created with the JSON's mId. Only keys present in the JSON are written, so on
     * update absent keys keep their stored values.
     */
    @SuppressWarnings("cast")
    public static AlsmChatGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because mParticipants is the only field that can be excluded here.
        final List<String> excludeFields = new ArrayList<String>(1);
        AlsmChatGroupRealmProxy obj = null;
        if (update) {
            // The key column comes from the table itself; validateTable requires it to be mId.
            Table table = realm.getTable(AlsmChatGroup.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A null mId skips the lookup, so rowIndex stays NO_MATCH and a new object is
            // attempted instead.
            if (!json.isNull("mId")) {
                // getLong throws JSONException if mId cannot be read as a number.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context must be set for the constructor below and is cleared in finally, so
                // it cannot carry over into the next proxy built on this thread even if
                // construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false, so setter calls during construction leave the
                    // found row unchanged; no fields are excluded.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(AlsmChatGroup.class), false, Collections.<String> emptyList());
                    obj = new io.realm.AlsmChatGroupRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding mParticipants stops the construction-time setter from touching the list;
            // the JSON branch further down fills it.
            if (json.has("mParticipants")) {
                excludeFields.add("mParticipants");
            }
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    // A key that is present but null is passed on as a null primary key value.
                    obj = (io.realm.AlsmChatGroupRealmProxy) realm.createObjectInternal(AlsmChatGroup.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.AlsmChatGroupRealmProxy) realm.createObjectInternal(AlsmChatGroup.class, json.getLong("mId"), true, excludeFields);
                }
            } else {
                // Also reached with update true: JSONObject.isNull treats a missing key as null,
                // so the lookup above finds nothing and the key is required here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
            }
        }
        // Required primitive fields reject JSON null with IllegalArgumentException. By then the
        // row already exists and the fields handled before it have been written.
        if (json.has("mUnreadCount")) {
            if (json.isNull("mUnreadCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mUnreadCount' to null.");
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mUnreadCount((int) json.getInt("mUnreadCount"));
            }
        }
        if (json.has("mGroupName")) {
            if (json.isNull("mGroupName")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mGroupName(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mGroupName((String) json.getString("mGroupName"));
            }
        }
        // JSON null empties the list, since the setter clears it and stops. An array replaces the
        // list: it is cleared, then each element is written through AlsmUserRealmProxy with the
        // same update flag and appended in array order.
        if (json.has("mParticipants")) {
            if (json.isNull("mParticipants")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mParticipants(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmGet$mParticipants().clear();
                // getJSONArray throws JSONException when the value is not an array.
                JSONArray array = json.getJSONArray("mParticipants");
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object; getJSONObject throws JSONException for
                    // anything else.
                    AlsmUser item = AlsmUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AlsmChatGroupRealmProxyInterface) obj).realmGet$mParticipants().add(item);
                }
            }
        }
        if (json.has("mCreatedDate")) {
            if (json.isNull("mCreatedDate")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mCreatedDate(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mCreatedDate((String) json.getString("mCreatedDate"));
            }
        }
        // A string goes through JsonUtils.stringToDate; any other value is read with getLong as
        // milliseconds since the epoch, so 1000 gives a Date one second after the epoch.
        if (json.has("mDate")) {
            if (json.isNull("mDate")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mDate(null);
            } else {
                // get returns the raw value, and its runtime type picks the parsing path below.
                Object timestamp = json.get("mDate");
                if (timestamp instanceof String) {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mDate(new Date(json.getLong("mDate")));
                }
            }
        }
        if (json.has("mLastMsg")) {
            if (json.isNull("mLastMsg")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsg(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsg((String) json.getString("mLastMsg"));
            }
        }
        if (json.has("mLastMsgDate")) {
            if (json.isNull("mLastMsgDate")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsgDate(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsgDate((String) json.getString("mLastMsgDate"));
            }
        }
        if (json.has("mOnClickViewId")) {
            if (json.isNull("mOnClickViewId")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mOnClickViewId(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mOnClickViewId((String) json.getString("mOnClickViewId"));
            }
        }
        if (json.has("mNotAuth")) {
            if (json.isNull("mNotAuth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mNotAuth' to null.");
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mNotAuth((int) json.getInt("mNotAuth"));
            }
        }
        if (json.has("mediaChatId")) {
            if (json.isNull("mediaChatId")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mediaChatId(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mediaChatId((String) json.getString("mediaChatId"));
            }
        }
        if (json.has("mUsersCount")) {
            if (json.isNull("mUsersCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mUsersCount' to null.");
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mUsersCount((int) json.getInt("mUsersCount"));
            }
        }
        if (json.has("mIsDefaultPrivateGroup")) {
            if (json.isNull("mIsDefaultPrivateGroup")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mIsDefaultPrivateGroup' to null.");
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mIsDefaultPrivateGroup((boolean) json.getBoolean("mIsDefaultPrivateGroup"));
            }
        }
        if (json.has("stream_feed_type")) {
            if (json.isNull("stream_feed_type")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$stream_feed_type(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$stream_feed_type((String) json.getString("stream_feed_type"));
            }
        }
        if (json.has("mProfileViewId")) {
            if (json.isNull("mProfileViewId")) {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mProfileViewId(null);
            } else {
                ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mProfileViewId((String) json.getString("mProfileViewId"));
            }
        }
        // obj is a managed proxy here, either the wrapped existing row or the newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged AlsmChatGroup and only then copies it into the
     * Realm with copyToRealm, so the group's own row is not created if parsing fails part-way.
     * Unlike createOrUpdateUsingJsonObject it takes no update flag.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AlsmChatGroup createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether mId appeared, since keys may come in any order and the check can only be
        // made after the whole object is read.
        boolean jsonHasPrimaryKey = false;
        // Built with new rather than through the Realm, so the object stays unmanaged until the
        // end of this method.
        AlsmChatGroup obj = new AlsmChatGroup();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // skipValue consumes the null token before the exception, leaving the reader past
                // that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("mUnreadCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mUnreadCount' to null.");
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mUnreadCount((int) reader.nextInt());
                }
            } else if (name.equals("mGroupName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mGroupName(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mGroupName((String) reader.nextString());
                }
            } else if (name.equals("mParticipants")) {
                // A null list is recorded as null. Otherwise a fresh list is set and each array
                // element is read by AlsmUserRealmProxy.createUsingJsonStream, which must leave
                // the reader after that element for the loop to continue.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mParticipants(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mParticipants(new RealmList<AlsmUser>());
                    // beginArray requires the value to be an array; JsonReader throws if another
                    // token is next.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AlsmUser item = AlsmUserRealmProxy.createUsingJsonStream(realm, reader);
                        ((AlsmChatGroupRealmProxyInterface) obj).realmGet$mParticipants().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mCreatedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mCreatedDate(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mCreatedDate((String) reader.nextString());
                }
            } else if (name.equals("mDate")) {
                // Three forms: null, a number of milliseconds and a string. A number is kept only
                // above -1, so 0 gives the epoch while -1 or -5000 leave mDate as it was; any
                // other token goes to JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mDate(new Date(timestamp));
                    }
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mLastMsg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsg(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsg((String) reader.nextString());
                }
            } else if (name.equals("mLastMsgDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsgDate(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mLastMsgDate((String) reader.nextString());
                }
            } else if (name.equals("mOnClickViewId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mOnClickViewId(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mOnClickViewId((String) reader.nextString());
                }
            } else if (name.equals("mNotAuth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mNotAuth' to null.");
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mNotAuth((int) reader.nextInt());
                }
            } else if (name.equals("mediaChatId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mediaChatId(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mediaChatId((String) reader.nextString());
                }
            } else if (name.equals("mUsersCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mUsersCount' to null.");
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mUsersCount((int) reader.nextInt());
                }
            } else if (name.equals("mIsDefaultPrivateGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mIsDefaultPrivateGroup' to null.");
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mIsDefaultPrivateGroup((boolean) reader.nextBoolean());
                }
            } else if (name.equals("stream_feed_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$stream_feed_type(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$stream_feed_type((String) reader.nextString());
                }
            } else if (name.equals("mProfileViewId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mProfileViewId(null);
                } else {
                    ((AlsmChatGroupRealmProxyInterface) obj).realmSet$mProfileViewId((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped whole, nested objects and arrays included, so extra
                // JSON keys do not fail the import.
                reader.skipValue();
            }
        }
        // Reached once hasNext is false, after the last name of the object.
        reader.endObject();
        // Checked only after endObject, since mId may be the last key.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mId'.");
        }
        // copyToRealm returns the managed copy, which replaces the unmanaged object as the result.
        obj = realm.copyToRealm(obj);
        return obj;
    }

    /**
     * Entry point for copying an object into this Realm. Already-managed objects of this file come
     * back unchanged and cached ones come back as their copy. Otherwise update chooses between
     * overwriting an existing row with the same mId and creating a new row. The cache maps each
     * source object to its managed result across the whole object graph.
     */
    public static AlsmChatGroup copyOrUpdate(Realm realm, AlsmChatGroup object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object of a Realm on another thread is refused before any other check, since
        // its fields cannot be read here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object is already stored where the caller wants it, so no
        // copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source met earlier in this graph, such as a group reached along two paths, returns the
        // managed copy already made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AlsmChatGroup) cachedRealmObject;
        }
        AlsmChatGroup realmObject = null;
        // Starts as the caller's update flag and drops to false when no row matches.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AlsmChatGroup.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Lookup by primary key; no match falls back to copy even though update was requested.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the found row without applying construction-time values, and caches it
                    // before update runs, so links that lead back to this object reuse it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(AlsmChatGroup.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.AlsmChatGroupRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's mId and fills every other field from the source
     * through the managed setters, so each write passes the Realm check.
     */
    public static AlsmChatGroup copy(Realm realm, AlsmChatGroup newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AlsmChatGroup) cachedRealmObject;
        }
        // The key is supplied at creation because realmSet$mId would refuse it afterwards.
        AlsmChatGroup realmObject = realm.createObjectInternal(AlsmChatGroup.class, ((AlsmChatGroupRealmProxyInterface) newObject).realmGet$mId(), false, Collections.<String>emptyList());
        // Cached before any field is copied, so a participant that leads back to this group
        // resolves to this row instead of starting a second copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        AlsmChatGroupRealmProxyInterface realmObjectSource = (AlsmChatGroupRealmProxyInterface) newObject;
        AlsmChatGroupRealmProxyInterface realmObjectCopy = (AlsmChatGroupRealmProxyInterface) realmObject;


        realmObjectCopy.realmSet$mUnreadCount(realmObjectSource.realmGet$mUnreadCount());
        realmObjectCopy.realmSet$mGroupName(realmObjectSource.realmGet$mGroupName());

        // Each participant uses its cached managed copy when one exists; otherwise it goes through
        // AlsmUserRealmProxy.copyOrUpdate with the caller's update flag. The row is new, so users
        // are only appended.
        RealmList<AlsmUser> mParticipantsList = realmObjectSource.realmGet$mParticipants();
        if (mParticipantsList != null) {
            RealmList<AlsmUser> mParticipantsRealmList = realmObjectCopy.realmGet$mParticipants();
            for (int i = 0; i < mParticipantsList.size(); i++) {
                AlsmUser cacheColleagueUser = (AlsmUser) cache.get(mParticipantsList.get(i));
                if (cacheColleagueUser != null) {
                    mParticipantsRealmList.add(cacheColleagueUser);
                } else {
                    mParticipantsRealmList.add(AlsmUserRealmProxy.copyOrUpdate(realm, mParticipantsList.get(i), update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$mCreatedDate(realmObjectSource.realmGet$mCreatedDate());
        realmObjectCopy.realmSet$mDate(realmObjectSource.realmGet$mDate());
        realmObjectCopy.realmSet$mLastMsg(realmObjectSource.realmGet$mLastMsg());
        realmObjectCopy.realmSet$mLastMsgDate(realmObjectSource.realmGet$mLastMsgDate());
        realmObjectCopy.realmSet$mOnClickViewId(realmObjectSource.realmGet$mOnClickViewId());
        realmObjectCopy.realmSet$mNotAuth(realmObjectSource.realmGet$mNotAuth());
        realmObjectCopy.realmSet$mediaChatId(realmObjectSource.realmGet$mediaChatId());
        realmObjectCopy.realmSet$mUsersCount(realmObjectSource.realmGet$mUsersCount());
        realmObjectCopy.realmSet$mIsDefaultPrivateGroup(realmObjectSource.realmGet$mIsDefaultPrivateGroup());
        realmObjectCopy.realmSet$stream_feed_type(realmObjectSource.realmGet$stream_feed_type());
        realmObjectCopy.realmSet$mProfileViewId(realmObjectSource.realmGet$mProfileViewId());
        return realmObject;
    }

    /**
     * Writes one object straight to the table through native calls without building proxies and
     * returns its row index. An existing row with the same mId is not overwritten:
     * throwDuplicatePrimaryKeyException is called instead.
     */
    public static long insert(Realm realm, AlsmChatGroup object, Map<RealmModel, Long> cache) {
        // An object already managed by this file is not written again; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlsmChatGroup.class);
        long tableNativePtr = table.getNativePtr();
        AlsmChatGroupColumnInfo columnInfo = (AlsmChatGroupColumnInfo) realm.schema.getColumnInfo(AlsmChatGroup.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            // Searches the key column for the object's mId.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with mId already set; the remaining columns are filled below.
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caching the row index before the fields are written lets a participant that refers back
        // to this group link to this row instead of inserting it again.
        cache.put(object, rowIndex);
        // Required primitives are written whatever their value.
        Table.nativeSetLong(tableNativePtr, columnInfo.mUnreadCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUnreadCount(), false);
        String realmGet$mGroupName = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mGroupName();
        // A null String is not written at all, leaving the new row's cell as created; the same
        // holds for every optional field in this method.
        if (realmGet$mGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGroupNameIndex, rowIndex, realmGet$mGroupName, false);
        }

        RealmList<AlsmUser> mParticipantsList = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mParticipants();
        if (mParticipantsList != null) {
            // The link list is fetched only for a non-null source list. Participants are appended
            // in list order, each as a row index already in the cache or one returned by a
            // recursive AlsmUserRealmProxy.insert.
            long mParticipantsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParticipantsIndex, rowIndex);
            for (AlsmUser mParticipantsItem : mParticipantsList) {
                Long cacheColleagueUser = cache.get(mParticipantsItem);
                if (cacheColleagueUser == null) {
                    cacheColleagueUser = AlsmUserRealmProxy.insert(realm, mParticipantsItem, cache);
                }
                LinkView.nativeAdd(mParticipantsNativeLinkViewPtr, cacheColleagueUser);
            }
        }

        String realmGet$mCreatedDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mCreatedDate();
        if (realmGet$mCreatedDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCreatedDateIndex, rowIndex, realmGet$mCreatedDate, false);
        }

        java.util.Date realmGet$mDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mDate();
        if (realmGet$mDate != null) {
            // Stored as getTime(), milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
        }
        String realmGet$mLastMsg = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsg();
        if (realmGet$mLastMsg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgIndex, rowIndex, realmGet$mLastMsg, false);
        }
        String realmGet$mLastMsgDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsgDate();
        if (realmGet$mLastMsgDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgDateIndex, rowIndex, realmGet$mLastMsgDate, false);
        }
        String realmGet$mOnClickViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mOnClickViewId();
        if (realmGet$mOnClickViewId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mOnClickViewIdIndex, rowIndex, realmGet$mOnClickViewId, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.mNotAuthIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mNotAuth(), false);
        String realmGet$mediaChatId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mediaChatId();
        if (realmGet$mediaChatId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaChatIdIndex, rowIndex, realmGet$mediaChatId, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.mUsersCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUsersCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsDefaultPrivateGroupIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mIsDefaultPrivateGroup(), false);
        String realmGet$stream_feed_type = ((AlsmChatGroupRealmProxyInterface) object).realmGet$stream_feed_type();
        if (realmGet$stream_feed_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stream_feed_typeIndex, rowIndex, realmGet$stream_feed_type, false);
        }
        String realmGet$mProfileViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mProfileViewId();
        if (realmGet$mProfileViewId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mProfileViewIdIndex, rowIndex, realmGet$mProfileViewId, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, column info and key column are looked up once, then each
     * object is written as in the single-object insert. Objects already in the cache, including
     * repeats in the iterator, are skipped, and managed objects of this file only have their row
     * index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AlsmChatGroup.class);
        long tableNativePtr = table.getNativePtr();
        AlsmChatGroupColumnInfo columnInfo = (AlsmChatGroupColumnInfo) realm.schema.getColumnInfo(AlsmChatGroup.class);
        long pkColumnIndex = table.getPrimaryKey();
        AlsmChatGroup object = null;
        while (objects.hasNext()) {
            // Every element must be an AlsmChatGroup; the cast throws ClassCastException
            // otherwise.
            object = (AlsmChatGroup) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recorded so that later links to this object use its existing row.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
                } else {
                    // Here too an existing row with the same mId is refused rather than
                    // overwritten.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mUnreadCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUnreadCount(), false);
                String realmGet$mGroupName = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mGroupName();
                if (realmGet$mGroupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGroupNameIndex, rowIndex, realmGet$mGroupName, false);
                }

                RealmList<AlsmUser> mParticipantsList = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mParticipants();
                if (mParticipantsList != null) {
                    long mParticipantsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParticipantsIndex, rowIndex);
                    for (AlsmUser mParticipantsItem : mParticipantsList) {
                        Long cacheColleagueUser = cache.get(mParticipantsItem);
                        if (cacheColleagueUser == null) {
                            cacheColleagueUser = AlsmUserRealmProxy.insert(realm, mParticipantsItem, cache);
                        }
                        LinkView.nativeAdd(mParticipantsNativeLinkViewPtr, cacheColleagueUser);
                    }
                }

                String realmGet$mCreatedDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mCreatedDate();
                if (realmGet$mCreatedDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCreatedDateIndex, rowIndex, realmGet$mCreatedDate, false);
                }

                java.util.Date realmGet$mDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mDate();
                if (realmGet$mDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
                }
                String realmGet$mLastMsg = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsg();
                if (realmGet$mLastMsg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgIndex, rowIndex, realmGet$mLastMsg, false);
                }
                String realmGet$mLastMsgDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsgDate();
                if (realmGet$mLastMsgDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgDateIndex, rowIndex, realmGet$mLastMsgDate, false);
                }
                String realmGet$mOnClickViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mOnClickViewId();
                if (realmGet$mOnClickViewId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mOnClickViewIdIndex, rowIndex, realmGet$mOnClickViewId, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.mNotAuthIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mNotAuth(), false);
                String realmGet$mediaChatId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mediaChatId();
                if (realmGet$mediaChatId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaChatIdIndex, rowIndex, realmGet$mediaChatId, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.mUsersCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUsersCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsDefaultPrivateGroupIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mIsDefaultPrivateGroup(), false);
                String realmGet$stream_feed_type = ((AlsmChatGroupRealmProxyInterface) object).realmGet$stream_feed_type();
                if (realmGet$stream_feed_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stream_feed_typeIndex, rowIndex, realmGet$stream_feed_type, false);
                }
                String realmGet$mProfileViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mProfileViewId();
                if (realmGet$mProfileViewId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mProfileViewIdIndex, rowIndex, realmGet$mProfileViewId, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same mId is reused and overwritten instead of
     * refused. Because that row may hold old data, every optional field is written, with
     * nativeSetNull for null values, and the participant list is cleared and rebuilt.
     */
    public static long insertOrUpdate(Realm realm, AlsmChatGroup object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AlsmChatGroup.class);
        long tableNativePtr = table.getNativePtr();
        AlsmChatGroupColumnInfo columnInfo = (AlsmChatGroupColumnInfo) realm.schema.getColumnInfo(AlsmChatGroup.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing key creates a row; a match is written over in place.
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
        }
        cache.put(object, rowIndex);
        // Required primitives are overwritten unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.mUnreadCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUnreadCount(), false);
        String realmGet$mGroupName = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mGroupName();
        if (realmGet$mGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGroupNameIndex, rowIndex, realmGet$mGroupName, false);
        } else {
            // An explicit null write, so an old value in an existing row does not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.mGroupNameIndex, rowIndex, false);
        }

        // The list is cleared even when the source list is null, so a null source leaves the
        // stored list empty. For example, stored [u1, u2, u3] and source [u2] give [u2].
        long mParticipantsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParticipantsIndex, rowIndex);
        LinkView.nativeClear(mParticipantsNativeLinkViewPtr);
        RealmList<AlsmUser> mParticipantsList = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mParticipants();
        if (mParticipantsList != null) {
            for (AlsmUser mParticipantsItem : mParticipantsList) {
                Long cacheColleagueUser = cache.get(mParticipantsItem);
                if (cacheColleagueUser == null) {
                    // Participants go through insertOrUpdate as well, so linked users follow the
                    // same insert-or-overwrite path.
                    cacheColleagueUser = AlsmUserRealmProxy.insertOrUpdate(realm, mParticipantsItem, cache);
                }
                LinkView.nativeAdd(mParticipantsNativeLinkViewPtr, cacheColleagueUser);
            }
        }

        String realmGet$mCreatedDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mCreatedDate();
        if (realmGet$mCreatedDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCreatedDateIndex, rowIndex, realmGet$mCreatedDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedDateIndex, rowIndex, false);
        }

        java.util.Date realmGet$mDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mDate();
        if (realmGet$mDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
        } else {
            // A null Date also clears an old timestamp on an existing row.
            Table.nativeSetNull(tableNativePtr, columnInfo.mDateIndex, rowIndex, false);
        }
        String realmGet$mLastMsg = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsg();
        if (realmGet$mLastMsg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgIndex, rowIndex, realmGet$mLastMsg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mLastMsgIndex, rowIndex, false);
        }
        String realmGet$mLastMsgDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsgDate();
        if (realmGet$mLastMsgDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgDateIndex, rowIndex, realmGet$mLastMsgDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mLastMsgDateIndex, rowIndex, false);
        }
        String realmGet$mOnClickViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mOnClickViewId();
        if (realmGet$mOnClickViewId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mOnClickViewIdIndex, rowIndex, realmGet$mOnClickViewId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mOnClickViewIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mNotAuthIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mNotAuth(), false);
        String realmGet$mediaChatId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mediaChatId();
        if (realmGet$mediaChatId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaChatIdIndex, rowIndex, realmGet$mediaChatId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediaChatIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mUsersCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUsersCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsDefaultPrivateGroupIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mIsDefaultPrivateGroup(), false);
        String realmGet$stream_feed_type = ((AlsmChatGroupRealmProxyInterface) object).realmGet$stream_feed_type();
        if (realmGet$stream_feed_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stream_feed_typeIndex, rowIndex, realmGet$stream_feed_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stream_feed_typeIndex, rowIndex, false);
        }
        String realmGet$mProfileViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mProfileViewId();
        if (realmGet$mProfileViewId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mProfileViewIdIndex, rowIndex, realmGet$mProfileViewId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mProfileViewIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate with the lookups shared. Repeats and objects already cached are skipped,
     * and each remaining one is written exactly as the single-object insertOrUpdate does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AlsmChatGroup.class);
        long tableNativePtr = table.getNativePtr();
        AlsmChatGroupColumnInfo columnInfo = (AlsmChatGroupColumnInfo) realm.schema.getColumnInfo(AlsmChatGroup.class);
        long pkColumnIndex = table.getPrimaryKey();
        AlsmChatGroup object = null;
        while (objects.hasNext()) {
            object = (AlsmChatGroup) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mId());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mUnreadCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUnreadCount(), false);
                String realmGet$mGroupName = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mGroupName();
                if (realmGet$mGroupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGroupNameIndex, rowIndex, realmGet$mGroupName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mGroupNameIndex, rowIndex, false);
                }

                long mParticipantsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParticipantsIndex, rowIndex);
                // Cleared per object, so each group's list ends up matching its own source list.
                LinkView.nativeClear(mParticipantsNativeLinkViewPtr);
                RealmList<AlsmUser> mParticipantsList = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mParticipants();
                if (mParticipantsList != null) {
                    for (AlsmUser mParticipantsItem : mParticipantsList) {
                        Long cacheColleagueUser = cache.get(mParticipantsItem);
                        if (cacheColleagueUser == null) {
                            cacheColleagueUser = AlsmUserRealmProxy.insertOrUpdate(realm, mParticipantsItem, cache);
                        }
                        LinkView.nativeAdd(mParticipantsNativeLinkViewPtr, cacheColleagueUser);
                    }
                }

                String realmGet$mCreatedDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mCreatedDate();
                if (realmGet$mCreatedDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCreatedDateIndex, rowIndex, realmGet$mCreatedDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedDateIndex, rowIndex, false);
                }

                java.util.Date realmGet$mDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mDate();
                if (realmGet$mDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDateIndex, rowIndex, realmGet$mDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDateIndex, rowIndex, false);
                }
                String realmGet$mLastMsg = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsg();
                if (realmGet$mLastMsg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgIndex, rowIndex, realmGet$mLastMsg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mLastMsgIndex, rowIndex, false);
                }
                String realmGet$mLastMsgDate = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mLastMsgDate();
                if (realmGet$mLastMsgDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLastMsgDateIndex, rowIndex, realmGet$mLastMsgDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mLastMsgDateIndex, rowIndex, false);
                }
                String realmGet$mOnClickViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mOnClickViewId();
                if (realmGet$mOnClickViewId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mOnClickViewIdIndex, rowIndex, realmGet$mOnClickViewId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mOnClickViewIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mNotAuthIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mNotAuth(), false);
                String realmGet$mediaChatId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mediaChatId();
                if (realmGet$mediaChatId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaChatIdIndex, rowIndex, realmGet$mediaChatId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mediaChatIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mUsersCountIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mUsersCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsDefaultPrivateGroupIndex, rowIndex, ((AlsmChatGroupRealmProxyInterface) object).realmGet$mIsDefaultPrivateGroup(), false);
                String realmGet$stream_feed_type = ((AlsmChatGroupRealmProxyInterface) object).realmGet$stream_feed_type();
                if (realmGet$stream_feed_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stream_feed_typeIndex, rowIndex, realmGet$stream_feed_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stream_feed_typeIndex, rowIndex, false);
                }
                String realmGet$mProfileViewId = ((AlsmChatGroupRealmProxyInterface) object).realmGet$mProfileViewId();
                if (realmGet$mProfileViewId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mProfileViewIdIndex, rowIndex, realmGet$mProfileViewId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mProfileViewIdIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed group, following mParticipants down to maxDepth. The
     * cache keeps one copy per source together with the smallest depth at which it was filled, so
     * a group reached along several paths becomes one unmanaged object and cycles stop.
     */
    public static AlsmChatGroup createDetachedCopy(AlsmChatGroup realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, the link is cut to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AlsmChatGroup unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so its links reach at least as
                // far as this call would make them.
                return (AlsmChatGroup)cachedObject.object;
            }
            // Met now at a smaller depth than before, so the same instance is filled again and its
            // participants can reach further. With maxDepth 2, a group first reached at depth 2
            // got null participants; reached again at depth 1 it is refilled and its users are
            // copied at depth 2.
            unmanagedObject = (AlsmChatGroup)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new AlsmChatGroup();
            // Cached before the fields are filled, so a chain of participants leading back here
            // finds this copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        AlsmChatGroupRealmProxyInterface unmanagedCopy = (AlsmChatGroupRealmProxyInterface) unmanagedObject;
        AlsmChatGroupRealmProxyInterface realmSource = (AlsmChatGroupRealmProxyInterface) realmObject;
        // mId is copied as well, because the unmanaged copy has no row that holds the key.
        unmanagedCopy.realmSet$mId(realmSource.realmGet$mId());
        unmanagedCopy.realmSet$mUnreadCount(realmSource.realmGet$mUnreadCount());
        unmanagedCopy.realmSet$mGroupName(realmSource.realmGet$mGroupName());

        // Deep copy of mParticipants
        if (currentDepth == maxDepth) {
            // At the last allowed depth the list is set to null rather than empty, so a cut link
            // differs from a group with no participants.
            unmanagedCopy.realmSet$mParticipants(null);
        } else {
            RealmList<AlsmUser> mParticipantsRealmList = realmSource.realmGet$mParticipants();
            RealmList<AlsmUser> mParticipantsUnmanagedRealmList = new RealmList<AlsmUser>();
            // The new list is attached before it is filled; the loop below adds to this same list.
            unmanagedCopy.realmSet$mParticipants(mParticipantsUnmanagedRealmList);
            int nextDepth = currentDepth + 1;
            int size = mParticipantsRealmList.size();
            for (int i = 0; i < size; i++) {
                // Each user is copied one level deeper, at most maxDepth here because the
                // equal-depth case was handled above.
                AlsmUser item = AlsmUserRealmProxy.createDetachedCopy(mParticipantsRealmList.get(i), nextDepth, maxDepth, cache);
                mParticipantsUnmanagedRealmList.add(item);
            }
        }

        unmanagedCopy.realmSet$mCreatedDate(realmSource.realmGet$mCreatedDate());
        unmanagedCopy.realmSet$mDate(realmSource.realmGet$mDate());
        unmanagedCopy.realmSet$mLastMsg(realmSource.realmGet$mLastMsg());
        unmanagedCopy.realmSet$mLastMsgDate(realmSource.realmGet$mLastMsgDate());
        unmanagedCopy.realmSet$mOnClickViewId(realmSource.realmGet$mOnClickViewId());
        unmanagedCopy.realmSet$mNotAuth(realmSource.realmGet$mNotAuth());
        unmanagedCopy.realmSet$mediaChatId(realmSource.realmGet$mediaChatId());
        unmanagedCopy.realmSet$mUsersCount(realmSource.realmGet$mUsersCount());
        unmanagedCopy.realmSet$mIsDefaultPrivateGroup(realmSource.realmGet$mIsDefaultPrivateGroup());
        unmanagedCopy.realmSet$stream_feed_type(realmSource.realmGet$stream_feed_type());
        unmanagedCopy.realmSet$mProfileViewId(realmSource.realmGet$mProfileViewId());
        return unmanagedObject;
    }

    /**
     * Overwrites every field but mId of an existing managed group with the values of newObject and
     * returns the managed object. The participant list is cleared and rebuilt; each user comes
     * from the cache or from AlsmUserRealmProxy.copyOrUpdate.
     */
    static AlsmChatGroup update(Realm realm, AlsmChatGroup realmObject, AlsmChatGroup newObject, Map<RealmModel, RealmObjectProxy> cache) {
        AlsmChatGroupRealmProxyInterface realmObjectTarget = (AlsmChatGroupRealmProxyInterface) realmObject;
        AlsmChatGroupRealmProxyInterface realmObjectSource = (AlsmChatGroupRealmProxyInterface) newObject;


        realmObjectTarget.realmSet$mUnreadCount(realmObjectSource.realmGet$mUnreadCount());
        realmObjectTarget.realmSet$mGroupName(realmObjectSource.realmGet$mGroupName());
        RealmList<AlsmUser> mParticipantsList = realmObjectSource.realmGet$mParticipants();
        RealmList<AlsmUser> mParticipantsRealmList = realmObjectTarget.realmGet$mParticipants();
        // Cleared before the null check, so a source with a null list leaves the stored list
        // empty.
        mParticipantsRealmList.clear();
        if (mParticipantsList != null) {
            for (int i = 0; i < mParticipantsList.size(); i++) {
                AlsmUser cacheColleagueUser = (AlsmUser) cache.get(mParticipantsList.get(i));
                if (cacheColleagueUser != null) {
                    mParticipantsRealmList.add(cacheColleagueUser);
                } else {
                    // update is true here because this method only runs on the update path of
                    // copyOrUpdate.
                    mParticipantsRealmList.add(AlsmUserRealmProxy.copyOrUpdate(realm, mParticipantsList.get(i), true, cache));
                }
            }
        }
        realmObjectTarget.realmSet$mCreatedDate(realmObjectSource.realmGet$mCreatedDate());
        realmObjectTarget.realmSet$mDate(realmObjectSource.realmGet$mDate());
        realmObjectTarget.realmSet$mLastMsg(realmObjectSource.realmGet$mLastMsg());
        realmObjectTarget.realmSet$mLastMsgDate(realmObjectSource.realmGet$mLastMsgDate());
        realmObjectTarget.realmSet$mOnClickViewId(realmObjectSource.realmGet$mOnClickViewId());
        realmObjectTarget.realmSet$mNotAuth(realmObjectSource.realmGet$mNotAuth());
        realmObjectTarget.realmSet$mediaChatId(realmObjectSource.realmGet$mediaChatId());
        realmObjectTarget.realmSet$mUsersCount(realmObjectSource.realmGet$mUsersCount());
        realmObjectTarget.realmSet$mIsDefaultPrivateGroup(realmObjectSource.realmGet$mIsDefaultPrivateGroup());
        realmObjectTarget.realmSet$stream_feed_type(realmObjectSource.realmGet$stream_feed_type());
        realmObjectTarget.realmSet$mProfileViewId(realmObjectSource.realmGet$mProfileViewId());
        return realmObject;
    }

    /**
     * Field-by-field text for logging, shaped like AlsmChatGroup =
     * proxy[{mId:5},{mUnreadCount:0},...]. An invalid object yields only Invalid object, without
     * reading the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AlsmChatGroup = proxy[");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mUnreadCount:");
        stringBuilder.append(realmGet$mUnreadCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mGroupName:");
        // Null strings print as the word null.
        stringBuilder.append(realmGet$mGroupName() != null ? realmGet$mGroupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mParticipants:");
        // Only the list size is printed, for example RealmList<AlsmUser>[3], so linked users are
        // not read.
        stringBuilder.append("RealmList<AlsmUser>[").append(realmGet$mParticipants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatedDate:");
        stringBuilder.append(realmGet$mCreatedDate() != null ? realmGet$mCreatedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDate:");
        // A Date is appended through Date.toString, which formats it in the device's default time
        // zone.
        stringBuilder.append(realmGet$mDate() != null ? realmGet$mDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLastMsg:");
        stringBuilder.append(realmGet$mLastMsg() != null ? realmGet$mLastMsg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLastMsgDate:");
        stringBuilder.append(realmGet$mLastMsgDate() != null ? realmGet$mLastMsgDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mOnClickViewId:");
        stringBuilder.append(realmGet$mOnClickViewId() != null ? realmGet$mOnClickViewId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNotAuth:");
        stringBuilder.append(realmGet$mNotAuth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaChatId:");
        stringBuilder.append(realmGet$mediaChatId() != null ? realmGet$mediaChatId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mUsersCount:");
        stringBuilder.append(realmGet$mUsersCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsDefaultPrivateGroup:");
        stringBuilder.append(realmGet$mIsDefaultPrivateGroup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stream_feed_type:");
        stringBuilder.append(realmGet$stream_feed_type() != null ? realmGet$stream_feed_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mProfileViewId:");
        stringBuilder.append(realmGet$mProfileViewId() != null ? realmGet$mProfileViewId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other code reach this object's Realm and row, as realmSet$mParticipants and the copy
     * and insert methods do for linked objects.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its field values: the Realm path, the table name and the row
     * index, combined as 17, then 31 * result + each part. The index is folded to an int as
     * rowIndex ^ (rowIndex >>> 32), so index 7 contributes 7. Field changes leave the hash
     * unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of this exact class and point at the same row index of
     * the same table in a Realm at the same path, whatever their field values. An unmanaged
     * AlsmChatGroup never equals a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlsmChatGroupRealmProxy aAlsmChatGroup = (AlsmChatGroupRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAlsmChatGroup.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAlsmChatGroup.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides last: the same path and table but a different row means not equal.
        return (proxyState.getRow$realm().getIndex() == aAlsmChatGroup.proxyState.getRow$realm().getIndex());
    }

}
