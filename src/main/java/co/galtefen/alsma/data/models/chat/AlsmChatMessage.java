/*
 * A chat message record that Gson fills from JSON by its SerializedName keys, that Realm persists,
 * and that can travel through a Parcel or be used as SocketData. Every public getter and setter
 * goes through the realmGet$/realmSet$ accessors rather than the fields. convertDateCreation turns
 * the raw creation string into a Date, a display string and a group title, and
 * getConvertedDateCreationInMillis runs it on demand. The parent trail is stored as one flat
 * string list that alternates time and id. getParentsTrail rebuilds it into ParentPair objects and
 * caches them, while setTrail writes the flat list and the depth. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package co.galtefen.alsma.data.models.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.socket.SocketData;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.utils.RealmString;

import com.annimon.stream.Stream;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import io.realm.AlsmChatMessageRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The realmGet$/realmSet$ methods here just read and write the plain fields. For an object Realm
 * manages, its proxy subclass overrides them, so all other code in this class reads state through
 * them.
 */
public class AlsmChatMessage extends RealmObject implements Parcelable, SocketData, AlsmChatMessageRealmProxyInterface {
    /**
     * Primary key from the JSON "id". getRemoteId, getIdString and convertMessagesIdsToJson all
     * render it as a decimal string.
     */
    @PrimaryKey
    @SerializedName("id")
    private long mId;

    @SerializedName("ct_chat_group_id")
    private long mGroupId;

    /**
     * Raw server timestamp string, which convertDateCreation parses with the pattern
     * "yyyy-MM-dd'T'HH:mm:ss'Z'".
     */
    @SerializedName("dt_creation")
    private String mDateCreation;
    /**
     * Parsed form of mDateCreation. It stays null until convertDateCreation runs, and after that
     * whenever parsing yields no date.
     */
    private Date mDate;
    /**
     * Has no JSON mapping. convertDateCreation sets it to the date name for the message, or to
     * null when there is no parsed date.
     */
    private String mGroupTitle;

    /**
     * Gson fills this from either the "msg" key or the "msg_text" key.
     */
    @SerializedName(value = "msg", alternate = {"msg_text"})
    private String mMessage;

    @SerializedName("read")
    private boolean mRead;

    @SerializedName("author")
    private AlsmUser mAuthor;

    @SerializedName("unread_cnt")
    private int unreadCount;

    @SerializedName("guid")
    private String guid;

    /**
     * The fields from here down have no SerializedName, so Gson can only match them by their own
     * field names.
     */
    private Long deviceTimestamp;

    private boolean is_removed;

    private String parent_message_id;
    private String convertedCreationDate;
    /**
     * Nullable; getDepth reports null as 0. setTrail stores the number of trail pairs minus one.
     */
    private Integer depth;
    private AlsmChatAttachment file;
    
    // alternating time and id entries of the parents trail
    private RealmList<RealmString> parent_messages_ids;

    @Ignore
    private List<ParentPair> __trail;



    /**
     * Realm requires a public no-argument constructor. When the instance is a Realm proxy, the
     * context is injected before any field is touched.
     */
    public AlsmChatMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the ids as decimal strings, so ids 5 and 12 give ["5","12"]. A null or empty list
     * gives an empty array, not null.
     */
    public static JsonArray convertMessagesIdsToJson(List<AlsmChatMessage> children) {
        JsonArray res = new JsonArray();

        if (children == null || children.isEmpty()) {
            return res;
        }

        for (int i = 0; i < children.size(); i++) {
            res.add(Long.toString(children.get(i).getId()));
        }

        return res;
    }

    /**
     * Copies only the fields set below. is_removed, deviceTimestamp, depth, file,
     * parent_message_id and convertedCreationDate keep their default values.
     */
    public AlsmChatMessage(AlsmChatMessage mMessages) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mId(mMessages.getId());
        realmSet$mGroupId(mMessages.getGroupId());
        realmSet$mDateCreation(mMessages.getDateCreation());
        // Copies the already parsed Date straight across, so the new object does not need
        // convertDateCreation to have a date.
        realmSet$mDate(mMessages.getConvertedDateCreation());
        realmSet$mGroupTitle(mMessages.getGroupTitle());
        realmSet$mMessage(mMessages.getMessage());
        realmSet$mRead(mMessages.isRead());
        realmSet$mAuthor(mMessages.getAuthor());
        realmSet$unreadCount(mMessages.getUnreadCount());
        realmSet$guid(mMessages.getGuid());
        // Hands the source's own parent-id list object to the setter.
        realmSet$parent_messages_ids(mMessages.realmGet$parent_messages_ids());
    }


    /**
     * Equality covers id, group id, raw date string, group title, text, author and guid. Read
     * state, unread count, parsed date and trail are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlsmChatMessage that = (AlsmChatMessage) o;

        if (realmGet$mId() != that.realmGet$mId()) return false;
        if (realmGet$mGroupId() != that.realmGet$mGroupId()) return false;
        if (realmGet$mDateCreation() != null ? !realmGet$mDateCreation().equals(that.realmGet$mDateCreation()) : that.realmGet$mDateCreation() != null)
            return false;
        if (realmGet$mGroupTitle() != null ? !realmGet$mGroupTitle().equals(that.realmGet$mGroupTitle()) : that.realmGet$mGroupTitle() != null)
            return false;
        if (realmGet$mMessage() != null ? !realmGet$mMessage().equals(that.realmGet$mMessage()) : that.realmGet$mMessage() != null)
            return false;
        if (realmGet$mAuthor() != null ? !realmGet$mAuthor().equals(that.realmGet$mAuthor()) : that.realmGet$mAuthor() != null)
            return false;
        return realmGet$guid() != null ? realmGet$guid().equals(that.realmGet$guid()) : that.realmGet$guid() == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, id
        // 4294967297 (high 1, low 1) folds to 0. hashCode uses the same fields as equals.
        int result = (int) (realmGet$mId() ^ (realmGet$mId() >>> 32));
        result = 31 * result + (int) (realmGet$mGroupId() ^ (realmGet$mGroupId() >>> 32));
        result = 31 * result + (realmGet$mDateCreation() != null ? realmGet$mDateCreation().hashCode() : 0);
        result = 31 * result + (realmGet$mGroupTitle() != null ? realmGet$mGroupTitle().hashCode() : 0);
        result = 31 * result + (realmGet$mMessage() != null ? realmGet$mMessage().hashCode() : 0);
        result = 31 * result + (realmGet$mAuthor() != null ? realmGet$mAuthor().hashCode() : 0);
        result = 31 * result + (realmGet$guid() != null ? realmGet$guid().hashCode() : 0);
        return result;
    }

    /**
     * Reads in the same order writeToParcel writes. Group title, guid, device timestamp, removal
     * flag, depth, attachment and parent_message_id are not carried, so they arrive at their
     * defaults.
     */
    protected AlsmChatMessage(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mId(in.readLong());
        realmSet$mGroupId(in.readLong());
        realmSet$unreadCount(in.readInt());
        realmSet$mDateCreation(in.readString());
        long tmpMDate = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date.
        realmSet$mDate(tmpMDate == -1 ? null : new Date(tmpMDate));
        realmSet$mMessage(in.readString());
        realmSet$mRead(in.readByte() != 0);
        realmSet$mAuthor((AlsmUser) in.readParcelable(AlsmUser.class.getClassLoader()));
        // A fresh list is set first so the trail list is never null after unparcelling, even when
        // the parcel holds no list.
        realmSet$parent_messages_ids(new RealmList<>());
        List<RealmString> tmpParentIds = in.createTypedArrayList(RealmString.CREATOR);
        if (tmpParentIds != null) {
            realmGet$parent_messages_ids().addAll(tmpParentIds);
        }
    }

    @Override
    public String getRemoteId() {
        return String.valueOf(getId());
    }

    @Override
    public String toStringShort() {
        return toString();
    }

    /**
     * Parcelable factory that rebuilds each message through the protected Parcel constructor.
     */
    public static final Creator<AlsmChatMessage> CREATOR = new Creator<AlsmChatMessage>() {
        @Override
        public AlsmChatMessage createFromParcel(Parcel in) {
            return new AlsmChatMessage(in);
        }

        @Override
        public AlsmChatMessage[] newArray(int size) {
            return new AlsmChatMessage[size];
        }
    };

    public String getGuid() {
        return realmGet$guid();
    }

    public AlsmChatMessage setGuid(String guid) {
        realmSet$guid(guid);
        return this;
    }

    public long getId() {
        return realmGet$mId();
    }

    public String getIdString() {
        return String.valueOf(getId());
    }

    public void setId(long mId) {
        realmSet$mId(mId);
    }

    public long getGroupId() {
        return realmGet$mGroupId();
    }

    public void setGroupId(long mGroupId) {
        realmSet$mGroupId(mGroupId);
    }

    public String getDateCreation() {
        return realmGet$mDateCreation();
    }

    public Date getConvertedDateCreation() {
        return realmGet$mDate();
    }

    /**
     * Parses on first use when no Date exists yet. It returns 0 if parsing still yields none.
     */
    public long getConvertedDateCreationInMillis() {
        if (realmGet$mDate() == null)
            convertDateCreation();
        return realmGet$mDate() != null ? realmGet$mDate().getTime() : 0;
    }

    public Long getDeviceTimestamp() {
        return realmGet$deviceTimestamp();
    }

    public void setDeviceTimestamp(Long deviceTimestamp) {
        realmSet$deviceTimestamp(deviceTimestamp);
    }

    /**
     * Parses first, then derives the group title from the result, so an unparsable string clears
     * the title to null and stops before the display string is built.
     */
    public void convertDateCreation() {
        realmSet$mDate(DateTimeUtils.getInstance().parse(realmGet$mDateCreation(), "yyyy-MM-dd'T'HH:mm:ss'Z'", false));
        realmSet$mGroupTitle(getDateNameForChatMessage());
        if (realmGet$mDate() == null) {
            return;
        }
        // The pattern ends in the day of month, for example "03:15 PM, Jan 07".
        realmSet$convertedCreationDate(DateTimeUtils.formatDate(realmGet$mDate(), "hh:mm a, MMM dd"));
        String[] pieces = realmGet$convertedCreationDate().split(" ");
        // Because the pattern ends in "dd", the last space-separated piece is always the day. "07"
        // parses to 7, and the suffix DateTimeUtils gives for 7 is appended to the display string.
        String suffix = DateTimeUtils.getSuffixForDay(Integer.parseInt(pieces[pieces.length - 1]));
        realmSet$convertedCreationDate(realmGet$convertedCreationDate().concat(suffix));
    }

    /**
     * Returns null when no Date has been parsed, so callers must run convertDateCreation first to
     * get a name.
     */
    public String getDateNameForChatMessage() {
        if (realmGet$mDate() != null) {
            return DateTimeUtils.getInstance().getDateNameForChatMessage(realmGet$mDate());
        }

        return null;
    }

    public void setDateCreation(String mDateCreation) {
        realmSet$mDateCreation(mDateCreation);
    }

    public String getMessage() {
        return realmGet$mMessage();
    }

    public void setMessage(String mMessage) {
        realmSet$mMessage(mMessage);
    }

    /**
     * Reads is_removed, the same flag that toString prints.
     */
    public boolean isDeleted() {
        return realmGet$is_removed();
    }

    public void setDeleted(boolean deleted) {
        realmSet$is_removed(deleted);
    }

    public String getGroupTitle() {
        return realmGet$mGroupTitle();
    }

    public void setGroupTitle(String mGroupTitle) {
        realmSet$mGroupTitle(mGroupTitle);
    }

    public boolean isRead() {
        return realmGet$mRead();
    }

    public void setRead(boolean mRead) {
        realmSet$mRead(mRead);
    }

    public AlsmUser getAuthor() {
        return realmGet$mAuthor();
    }

    public void setAuthor(AlsmUser mAuthor) {
        realmSet$mAuthor(mAuthor);
    }

    public int getUnreadCount() {
        return realmGet$unreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        realmSet$unreadCount(unreadCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$mId());
        dest.writeLong(realmGet$mGroupId());
        dest.writeInt(realmGet$unreadCount());
        dest.writeString(realmGet$mDateCreation());
        // -1 marks a null date, so a Date whose time is exactly -1 ms reads back as null.
        dest.writeLong(realmGet$mDate() != null ? realmGet$mDate().getTime() : -1);
        dest.writeString(realmGet$mMessage());
        dest.writeByte(realmGet$mRead() ? (byte) 1 : (byte) 0);
        dest.writeParcelable(realmGet$mAuthor(), flags);
        // Written as a typed list so the constructor can rebuild it with RealmString.CREATOR. A
        // null list reads back as an empty one.
        dest.writeTypedList(realmGet$parent_messages_ids());

    }

    @Override
    public String toString() {
        return "AlsmChatMessage{" +
                "\nmId=" + realmGet$mId() +
                "\n, mGroupId=" + realmGet$mGroupId() +
                "\n, mDateCreation='" + realmGet$mDateCreation() + '\'' +
                "\n, mDate=" + realmGet$mDate() +
                "\n, mGroupTitle='" + realmGet$mGroupTitle() + '\'' +
                "\n, mMessage='" + realmGet$mMessage() + '\'' +
                "\n, mRead=" + realmGet$mRead() +
                "\n, mAuthor=" + realmGet$mAuthor() +
                "\n, unreadCount=" + realmGet$unreadCount() +
                "\n, guid='" + realmGet$guid() + '\'' +
                "\n, deviceTimestamp=" + realmGet$deviceTimestamp() +
                "\n, is_removed=" + realmGet$is_removed() +
                "\n}";
    }


    /**
     * A trail of one pair holds no parent. getDirectParent takes the second-to-last pair, so the
     * parent chain needs at least two pairs.
     */
    public boolean hasParent() {
        return getParentsTrail().size() > 1;

    }

    // builds the trail from consecutive (time, id) entries, cached after the first call
    public List<ParentPair> getParentsTrail() {
        // When there are no stored entries, a new empty list is returned each time and nothing is
        // cached.
        if (realmGet$parent_messages_ids() == null || realmGet$parent_messages_ids().isEmpty()) {
            return new ArrayList<>();
        }

        // A non-empty cached trail is returned as is. A missing or empty cache is rebuilt from the
        // stored entries.
        if (__trail == null || __trail.isEmpty()) {
            __trail = new ArrayList<>();
        } else {
            return __trail;
        }

        // Steps by two because entry i is a time and entry i + 1 is an id. The stored list must
        // have an even length, or get(i + 1) fails on the last step. For example, six entries give
        // three pairs.
        for (int i = 0; i < realmGet$parent_messages_ids().size(); i += 2) {
            ParentPair p = new ParentPair(
                    realmGet$parent_messages_ids().get(i).getString(),
                    realmGet$parent_messages_ids().get(i + 1).getString()
            );
            __trail.add(p);
        }

        return __trail;
    }

    /**
     * An empty list changes nothing, so the stored entries and depth stay as they were.
     */
    public void setTrail(@NonNull List<ParentPair> parentPairs) {
        if (parentPairs.isEmpty()) {
            return;
        }

        // Replaces the whole stored list instead of appending. Three pairs become six entries
        // (time, id, time, id, time, id) and a depth of 2.
        realmSet$parent_messages_ids(new RealmList<>());

        for (ParentPair trailElement : parentPairs) {
            realmGet$parent_messages_ids().add(new RealmString(trailElement.getTime()));
            realmGet$parent_messages_ids().add(new RealmString(trailElement.getId()));
        }

        realmSet$depth(parentPairs.size() - 1);
    }

    /**
     * Each stored id is parsed as a long before comparing, so any non-numeric id in the trail
     * throws NumberFormatException.
     */
    public boolean trailContains(long messageId) {
        return Stream.of(getParentsTrail())
                .filter(p -> Long.parseLong(p.getId()) == messageId)
                .findFirst()
                .isPresent();
    }

    /**
     * For a trail [A, B, C] this returns B. With zero or one pairs it returns null.
     */
    @Nullable
    public ParentPair getDirectParent() {
        if (getParentsTrail().size() <= 1) {
            return null;
        }

        return getParentsTrail().get(getParentsTrail().size() - 2);
    }

    /**
     * Null until convertDateCreation has run on a parsable date; after that it is the formatted
     * time with the day suffix.
     */
    public String getDateToDisplay() {
        return realmGet$convertedCreationDate();
    }

    public int getDepth() {
        // Unboxing is guarded because depth stays null until setTrail has run.
        return realmGet$depth() == null ? 0 : realmGet$depth();
    }

    /**
     * The "file" field, which Gson can only fill by that field name.
     */
    @Nullable
    public AlsmChatAttachment getAttachment() {
        return realmGet$file();
    }

    public String getParentMessageId() {
        return realmGet$parent_message_id();
    }

    @Override
    public String realmGet$convertedCreationDate() {
        return convertedCreationDate;
    }

    @Override
    public Integer realmGet$depth() {
        return depth;
    }

    @Override
    public Long realmGet$deviceTimestamp() {
        return deviceTimestamp;
    }

    @Override
    public AlsmChatAttachment realmGet$file() {
        return file;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public boolean realmGet$is_removed() {
        return is_removed;
    }

    @Override
    public AlsmUser realmGet$mAuthor() {
        return mAuthor;
    }

    @Override
    public Date realmGet$mDate() {
        return mDate;
    }

    @Override
    public String realmGet$mDateCreation() {
        return mDateCreation;
    }

    @Override
    public long realmGet$mGroupId() {
        return mGroupId;
    }

    @Override
    public String realmGet$mGroupTitle() {
        return mGroupTitle;
    }

    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public String realmGet$mMessage() {
        return mMessage;
    }

    @Override
    public boolean realmGet$mRead() {
        return mRead;
    }

    @Override
    public String realmGet$parent_message_id() {
        return parent_message_id;
    }

    @Override
    public RealmList<RealmString> realmGet$parent_messages_ids() {
        return parent_messages_ids;
    }

    @Override
    public int realmGet$unreadCount() {
        return unreadCount;
    }

    @Override
    public void realmSet$convertedCreationDate(String convertedCreationDate) {
        this.convertedCreationDate = convertedCreationDate;
    }

    @Override
    public void realmSet$depth(Integer depth) {
        this.depth = depth;
    }

    @Override
    public void realmSet$deviceTimestamp(Long deviceTimestamp) {
        this.deviceTimestamp = deviceTimestamp;
    }

    @Override
    public void realmSet$file(AlsmChatAttachment file) {
        this.file = file;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$is_removed(boolean is_removed) {
        this.is_removed = is_removed;
    }

    @Override
    public void realmSet$mAuthor(AlsmUser mAuthor) {
        this.mAuthor = mAuthor;
    }

    @Override
    public void realmSet$mDate(Date mDate) {
        this.mDate = mDate;
    }

    @Override
    public void realmSet$mDateCreation(String mDateCreation) {
        this.mDateCreation = mDateCreation;
    }

    @Override
    public void realmSet$mGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    @Override
    public void realmSet$mGroupTitle(String mGroupTitle) {
        this.mGroupTitle = mGroupTitle;
    }

    @Override
    public void realmSet$mId(long mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    @Override
    public void realmSet$mRead(boolean mRead) {
        this.mRead = mRead;
    }

    @Override
    public void realmSet$parent_message_id(String parent_message_id) {
        this.parent_message_id = parent_message_id;
    }

    @Override
    public void realmSet$parent_messages_ids(RealmList<RealmString> parent_messages_ids) {
        this.parent_messages_ids = parent_messages_ids;
    }

    @Override
    public void realmSet$unreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
