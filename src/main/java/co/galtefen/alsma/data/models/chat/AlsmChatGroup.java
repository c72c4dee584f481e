/*
 * Holds one chat group from the server, stored in Realm and moved between Android components as a
 * Parcel. The @SerializedName keys map the server JSON onto the fields. The creation and
 * last-message dates arrive as text and only become Date values once convertDates is called. All
 * getters and setters go through the realmGet$/realmSet$ accessors, except those for the unstored
 * __lastMsgDate. writeToParcel and the Parcel constructor share one fixed field order, and
 * getParticipantsWithOutMe compares ids against the account held by AlsmSDK to leave out the
 * signed-in user.
 */
package co.galtefen.alsma.data.models.chat;

import android.os.Parcel;
import android.os.Parcelable;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.utils.DateTimeUtils;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import io.realm.AlsmChatGroupRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Realm-persisted chat group (a stream), also passed through a Parcel. The dates come from the
 * server as strings; convertDates parses them.
 */
public class AlsmChatGroup extends RealmObject implements Parcelable, AlsmChatGroupRealmProxyInterface {
    /**
     * Stored in mNotAuth as the ordinal.
     */
    public enum NotAuthStatus {
        /**
         * Order matters: mNotAuth stores the position, not the name, so reordering or inserting
         * constants changes the meaning of values already stored or received.
         */
        NORMAL, NOT_AUTH, AUTH_PENDING
    }

    /**
     * Sent to the server as the lower-case name.
     */
    public enum StreamFeedType {
        STRUCTURED, FLAT
    }

    @PrimaryKey
    @SerializedName("id")
    private long mId;

    /**
     * Starts from the server's count; incUnreadCount raises it locally by one per call.
     */
    @SerializedName("unread_cnt")
    private int mUnreadCount;

    @SerializedName("name")
    private String mGroupName;

    @SerializedName("participants")
    private RealmList<AlsmUser> mParticipants;

    /**
     * Raw server text; mDate stays null until convertDates parses it.
     */
    @SerializedName("dt_creation")
    private String mCreatedDate;

    /**
     * Parsed from mCreatedDate by convertDates.
     */
    private Date mDate;

    @SerializedName("last_msg")
    private String mLastMsg;

    /**
     * Raw server text; __lastMsgDate holds its parsed form only after convertDates.
     */
    @SerializedName("dt_last_msg")
    private String mLastMsgDate;

    @SerializedName("on_click_view_id")
    private String mOnClickViewId;

    /**
     * Raw int that getNotAuthStatus uses as an index into NotAuthStatus.values().
     */
    @SerializedName("not_auth")
    private int mNotAuth;

    @SerializedName("media_chat_id")
    private String mediaChatId;

    /**
     * Count reported by the server, independent of the participants list that getParticipantsCount
     * measures.
     */
    @SerializedName("users_cnt")
    private int mUsersCount;

    @SerializedName("is_default_private_group")
    private boolean mIsDefaultPrivateGroup;

    private String stream_feed_type;

    /**
     * Set from the groups response, not from the group itself.
     */
    private String mProfileViewId;

    /**
     * Parsed from mLastMsgDate by convertDates. It is not persisted by Realm.
     */
    @Ignore
    private Date __lastMsgDate;

    public AlsmChatGroup() {
        // Only a Realm proxy subclass passes this check; a plain instance skips the context
        // injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one read out of step shifts
     * every later value.
     */
    protected AlsmChatGroup(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mId(in.readLong());
        realmSet$mUnreadCount(in.readInt());
        realmSet$mGroupName(in.readString());
        // A null list was written as a null typed list, which createTypedArrayList returns as
        // null, so null participants survive the round trip; otherwise setParticipants copies the
        // list into a fresh RealmList.
        setParticipants(in.createTypedArrayList(AlsmUser.CREATOR));
        realmSet$mCreatedDate(in.readString());
        long tmpDate = in.readLong();
        // Reverses the -1 written for a missing date; any other long becomes a Date of that many
        // milliseconds.
        realmSet$mDate(tmpDate == -1 ? null : new Date(tmpDate));
        realmSet$mLastMsg(in.readString());
        realmSet$mLastMsgDate(in.readString());
        realmSet$mOnClickViewId(in.readString());
        realmSet$mNotAuth(in.readInt());
        realmSet$mediaChatId(in.readString());
        realmSet$mUsersCount(in.readInt());
        realmSet$mIsDefaultPrivateGroup(in.readByte() != 0);
        realmSet$stream_feed_type(in.readString());
        realmSet$mProfileViewId(in.readString());
        long tmpLastMsgDate = in.readLong();
        // Assigned directly because this unstored field has no Realm accessor.
        __lastMsgDate = tmpLastMsgDate == -1 ? null : new Date(tmpLastMsgDate);
    }

    /**
     * Used by Parcel and Intent extras to rebuild groups; newArray serves reads of typed arrays.
     */
    public static final Creator<AlsmChatGroup> CREATOR = new Creator<AlsmChatGroup>() {
        @Override
        public AlsmChatGroup createFromParcel(Parcel in) {
            return new AlsmChatGroup(in);
        }

        @Override
        public AlsmChatGroup[] newArray(int size) {
            return new AlsmChatGroup[size];
        }
    };

    /**
     * Ids are added as strings. A null list gives an empty array.
     */
    public static JsonArray convertUsersIdsToJson(List<IIdentificable> users) {
        JsonArray res = new JsonArray();
        if (users == null) {
            return res;
        }
        for (IIdentificable user : users) {
            res.add(user.getId());
        }
        return res;
    }

    /**
     * Parses the creation and last message dates; a missing or unparseable string gives null.
     */
    public void convertDates() {
        // The parsed creation date is set through its accessor, so Realm persists it along with
        // the raw string, while the last-message date goes only into the unstored field.
        realmSet$mDate(realmGet$mCreatedDate() == null ? null
                : DateTimeUtils.getInstance().parse(realmGet$mCreatedDate(), AlsmApi.DATE_TIME_TIMESTAMP_GMT, false));
        __lastMsgDate = realmGet$mLastMsgDate() == null ? null
                : DateTimeUtils.getInstance().parse(realmGet$mLastMsgDate(), AlsmApi.DATE_TIME_TIMESTAMP_GMT, false);
    }

    public long getId() {
        return realmGet$mId();
    }

    public String getStringId() {
        // For example, id 42 gives "42".
        return String.valueOf(getId());
    }

    public String getGroupName() {
        return realmGet$mGroupName();
    }

    public String getName() {
        return getGroupName();
    }

    public void setGroupName(String groupName) {
        realmSet$mGroupName(groupName);
    }

    public RealmList<AlsmUser> getParticipants() {
        return realmGet$mParticipants();
    }

    public void setParticipants(List<AlsmUser> participants) {
        // A null argument stores null, not an empty list; a non-null one is copied into a new
        // RealmList, so later changes to the caller's list do not reach this group.
        RealmList<AlsmUser> list = null;
        if (participants != null) {
            list = new RealmList<>();
            list.addAll(participants);
        }
        realmSet$mParticipants(list);
    }

    public int getParticipantsCount() {
        // A null list counts as zero.
        return realmGet$mParticipants() == null ? 0 : realmGet$mParticipants().size();
    }

    /**
     * The participants other than the signed-in account.
     */
    public List<AlsmUser> getParticipantsWithOutMe() {
        List<AlsmUser> result = new ArrayList<>();
        // Returns an empty list, never null, when there are no participants.
        if (realmGet$mParticipants() == null) {
            return result;
        }
        // Reads the signed-in account on every call. With no account, myId is null, equals never
        // matches, and every participant is returned.
        AlsmUser me = AlsmSDK.getInstance().getAccount();
        String myId = me == null ? null : me.getId();
        for (AlsmUser user : realmGet$mParticipants()) {
            // Compares by id, so the signed-in user is dropped even when their AlsmUser object is
            // a different instance from the one in the list.
            if (!user.getId().equals(myId)) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * The names of getParticipantsWithOutMe, joined with ", ".
     */
    public String getParticipantsNameWithOutMe() {
        // For example, other participants named Ann and Bob give "Ann, Bob", and no other
        // participants give an empty string.
        StringBuilder names = new StringBuilder();
        for (AlsmUser user : getParticipantsWithOutMe()) {
            // The separator goes before every name but the first, so there is no leading or
            // trailing comma.
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(user.getName());
        }
        return names.toString();
    }

    public Date getConvertedDateCreation() {
        return realmGet$mDate();
    }

    public String getLastMsg() {
        return realmGet$mLastMsg();
    }

    public void setLastMsg(String lastMsg) {
        realmSet$mLastMsg(lastMsg);
    }

    /**
     * Set by convertDates.
     */
    public Date getLastMsgDate() {
        // The field is not stored by Realm, so a group read back from the database returns null
        // here until convertDates runs on it.
        return __lastMsgDate;
    }

    public void setLastMsgDate(String lastMsgDate) {
        // Only the raw string changes; getLastMsgDate keeps its old value until convertDates is
        // called.
        realmSet$mLastMsgDate(lastMsgDate);
    }

    public int getUnreadCount() {
        return realmGet$mUnreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        realmSet$mUnreadCount(unreadCount);
    }

    public void incUnreadCount() {
        // Adds one to whatever count the server or earlier calls left.
        realmSet$mUnreadCount(realmGet$mUnreadCount() + 1);
    }

    public String getOnClickViewId() {
        return realmGet$mOnClickViewId();
    }

    public NotAuthStatus getNotAuthStatus() {
        // The stored int is used as a position (0 NORMAL, 1 NOT_AUTH, 2 AUTH_PENDING); any other
        // value throws ArrayIndexOutOfBoundsException.
        return NotAuthStatus.values()[realmGet$mNotAuth()];
    }

    public void setNotAuthStatus(NotAuthStatus status) {
        // Stores the enum position, so NOT_AUTH stores 1; a null status throws
        // NullPointerException.
        realmSet$mNotAuth(status.ordinal());
    }

    public String getMediaChatId() {
        return realmGet$mediaChatId();
    }

    public void setMediaChatId(String mediaChatId) {
        realmSet$mediaChatId(mediaChatId);
    }

    public int getUsersCount() {
        return realmGet$mUsersCount();
    }

    public boolean isDefaultPrivateGroup() {
        return realmGet$mIsDefaultPrivateGroup();
    }

    public String getProfileViewId() {
        return realmGet$mProfileViewId();
    }

    public void setProfileViewId(String profileViewId) {
        realmSet$mProfileViewId(profileViewId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$mId());
        dest.writeInt(realmGet$mUnreadCount());
        dest.writeString(realmGet$mGroupName());
        // A null participants list is written as a null marker, which the Parcel constructor turns
        // back into null.
        dest.writeTypedList(realmGet$mParticipants());
        dest.writeString(realmGet$mCreatedDate());
        // -1 marks a null date.
        dest.writeLong(realmGet$mDate() != null ? realmGet$mDate().getTime() : -1);
        dest.writeString(realmGet$mLastMsg());
        dest.writeString(realmGet$mLastMsgDate());
        dest.writeString(realmGet$mOnClickViewId());
        dest.writeInt(realmGet$mNotAuth());
        dest.writeString(realmGet$mediaChatId());
        dest.writeInt(realmGet$mUsersCount());
        // The boolean goes as one byte, 1 or 0, and is read back with != 0.
        dest.writeByte(realmGet$mIsDefaultPrivateGroup() ? (byte) 1 : (byte) 0);
        dest.writeString(realmGet$stream_feed_type());
        dest.writeString(realmGet$mProfileViewId());
        // The unstored last-message date is written last, matching the final read in the Parcel
        // constructor, with the same -1 convention.
        dest.writeLong(__lastMsgDate != null ? __lastMsgDate.getTime() : -1);
    }

    /**
     * The class's own methods reach the fields only through these realmGet$/realmSet$ accessors,
     * so a subclass that overrides them changes every read and write the class makes.
     */
    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public void realmSet$mId(long mId) {
        this.mId = mId;
    }

    @Override
    public int realmGet$mUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public void realmSet$mUnreadCount(int mUnreadCount) {
        this.mUnreadCount = mUnreadCount;
    }

    @Override
    public String realmGet$mGroupName() {
        return mGroupName;
    }

    @Override
    public void realmSet$mGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    @Override
    public RealmList<AlsmUser> realmGet$mParticipants() {
        return mParticipants;
    }

    @Override
    public void realmSet$mParticipants(RealmList<AlsmUser> mParticipants) {
        // Stores the list as given, with no copy, unlike setParticipants.
        this.mParticipants = mParticipants;
    }

    @Override
    public String realmGet$mCreatedDate() {
        return mCreatedDate;
    }

    @Override
    public void realmSet$mCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    @Override
    public Date realmGet$mDate() {
        return mDate;
    }

    @Override
    public void realmSet$mDate(Date mDate) {
        this.mDate = mDate;
    }

    @Override
    public String realmGet$mLastMsg() {
        return mLastMsg;
    }

    @Override
    public void realmSet$mLastMsg(String mLastMsg) {
        this.mLastMsg = mLastMsg;
    }

    @Override
    public String realmGet$mLastMsgDate() {
        return mLastMsgDate;
    }

    @Override
    public void realmSet$mLastMsgDate(String mLastMsgDate) {
        this.mLastMsgDate = mLastMsgDate;
    }

    @Override
    public String realmGet$mOnClickViewId() {
        return mOnClickViewId;
    }

    @Override
    public void realmSet$mOnClickViewId(String mOnClickViewId) {
        this.mOnClickViewId = mOnClickViewId;
    }

    @Override
    public int realmGet$mNotAuth() {
        return mNotAuth;
    }

    @Override
    public void realmSet$mNotAuth(int mNotAuth) {
        // Accepts any int; an out-of-range value only shows up when getNotAuthStatus reads it.
        this.mNotAuth = mNotAuth;
    }

    @Override
    public String realmGet$mediaChatId() {
        return mediaChatId;
    }

    @Override
    public void realmSet$mediaChatId(String mediaChatId) {
        this.mediaChatId = mediaChatId;
    }

    @Override
    public int realmGet$mUsersCount() {
        return mUsersCount;
    }

    @Override
    public void realmSet$mUsersCount(int mUsersCount) {
        this.mUsersCount = mUsersCount;
    }

    @Override
    public boolean realmGet$mIsDefaultPrivateGroup() {
        return mIsDefaultPrivateGroup;
    }

    @Override
    public void realmSet$mIsDefaultPrivateGroup(boolean mIsDefaultPrivateGroup) {
        this.mIsDefaultPrivateGroup = mIsDefaultPrivateGroup;
    }

    @Override
    public String realmGet$stream_feed_type() {
        return stream_feed_type;
    }

    @Override
    public void realmSet$stream_feed_type(String stream_feed_type) {
        this.stream_feed_type = stream_feed_type;
    }

    @Override
    public String realmGet$mProfileViewId() {
        return mProfileViewId;
    }

    @Override
    public void realmSet$mProfileViewId(String mProfileViewId) {
        // Target of setProfileViewId; the Parcel carries this value second to last.
        this.mProfileViewId = mProfileViewId;
    }
}
