/*
 * Represents one explore item mapped by Gson. It has many optional fields for display, person,
 * schedule, location and nested lists, and it implements the account and fieldable interfaces over
 * them. Identity rests only on the numeric id, and equals and hashCode ignore every other field.
 * Two static convert methods build entities from list items and parse their string ids as longs.
 * Some getters compute their value: getFileId parses the image reference as a number,
 * isSchedulable scans the activities, optName falls back to the title, and isActive and
 * isUnsupported treat a missing Boolean as false.
 */
package co.galtefen.alsma.data.models.view;

import android.text.TextUtils;

import co.galtefen.alsma.data.model.AutocompleteListItem;
import co.galtefen.alsma.data.model.ExploreItemField;
import co.galtefen.alsma.data.model.IFieldable;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.ListItem;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.SublineItem;
import co.galtefen.alsma.data.models.AlsmAccount;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.Ignore;

import java.util.List;

public class ExploreItemEntity implements AlsmAccount, IFieldable {
    /**
     * Serves as the main and the alternate JSON key of mItemList.
     */
    public static final String SPEAKERS = "speakers";

    public static final String SPONSORS = "sponsors";

    @SerializedName("id")
    private long mId;

    @SerializedName("data_name")
    private String mDataName;

    @SerializedName("tid")
    private String mTid;

    @SerializedName("value")
    private String mStringValue;

    /**
     * Filled from "speakers", or from "sponsors" when that key is used instead. If both appear,
     * Gson keeps the one it reads last.
     */
    @SerializedName(value = SPEAKERS, alternate = SPONSORS)
    private List<ExploreItemEntity> mItemList;

    @SerializedName("titles")
    public String mTitle;

    @SerializedName("subline")
    private String mSubline;

    @SerializedName("image_type")
    public String mImageType;

    /**
     * Boxed, so null means the key was missing, which is distinct from false.
     */
    @SerializedName("online_indicator")
    public Boolean mOnlineIndicator;

    @SerializedName("item_id")
    public long mItemId;

    @SerializedName("person_id")
    private String mPersonId;

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("born_date")
    private String mBornDate;

    private List<KeyValueEntity> mPersonPhones;

    private List<KeyValueEntity> mPersonEmails;

    private List<KeyValueEntity> mValues;

    private String mAssociationType;

    private String mAssociationTypeName;

    @SerializedName("ava_line")
    private String mAvaLine;

    /**
     * Read from "img_file_url" or "img_url". getFileId expects the value to be a numeric id, and
     * convert(StructuredListItem) stores an image id here.
     */
    @SerializedName(value = "img_file_url", alternate = "img_url")
    private String mFileUrl;

    @SerializedName("slogan")
    private String mSlogan;

    @SerializedName("tz")
    private float mTz;

    /**
     * Boxed so that a missing key stays null. isActive maps that null to false.
     */
    @SerializedName("active")
    private Boolean mActive;

    @SerializedName("rawjson")
    private String mRawJson;

    /**
     * Boxed like mActive. isUnsupported reports null as false.
     */
    @SerializedName("is_unsupported")
    private Boolean mIsUnsupported;

    @SerializedName("order_index")
    private String mOrderIndex;

    @SerializedName("unsupported_name")
    private String mUnsupportedName;

    @SerializedName("sublines")
    private List<SublineItem> mSublineItems;

    @SerializedName("parent_id")
    private long mParentId;

    @SerializedName("parent_from_dt")
    private String mParentFromDt;

    @SerializedName("schedule_item_id")
    private long mScheduleItemId;

    @SerializedName("rank")
    private String mRank;

    @SerializedName("from_dt")
    private String mFromDate;

    @SerializedName("to_dt")
    private String mToDate;

    @SerializedName("dt")
    private String mDate;

    @SerializedName("filters")
    private List<ExploreFilterEntity> mFilters;

    @SerializedName("name")
    private String mName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("on_click_view_id")
    public long mOnClickViewId;

    @SerializedName("click_reaction_sn")
    public String mClickReactionSymbolicName;

    /**
     * Stays 0 when the key is missing. setLat and setLon can set it afterwards.
     */
    @SerializedName("lat")
    private float lat;

    @SerializedName("lon")
    private float lon;

    @SerializedName("img_file_ref")
    private String img_file_ref;

    @SerializedName("spm_menu_id")
    private long spm_menu_id;

    @SerializedName("name_tr_id")
    private long name_tr_id;

    @SerializedName("activities")
    private List<AlsmaActivity> mActivities;

    @SerializedName("brief")
    private String mBrief;

    @SerializedName("brand_name")
    private String mBrandName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("surname")
    private String mSurname;

    @SerializedName("ct_sp_object_id")
    private long mCtSpObjectId;

    @SerializedName("blocks")
    private List<ExploreItemBlockEntity> mBlocks;


    public String getBrief() {
        return mBrief;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFromDate() {
        return mFromDate;
    }

    public String getToDate() {
        return mToDate;
    }

    public String getDate() {
        return mDate;
    }

    public String getClickReactionSymbolicName() {
        return mClickReactionSymbolicName;
    }

    public String getSurname() {
        return mSurname;
    }

    /**
     * Returns 0 for null, for an empty string and for the literal text "null". Otherwise the value
     * is parsed, so "1234" gives 1234. Any value that is not numeric, such as a full URL, makes
     * parseLong throw NumberFormatException.
     */
    public long getFileId() {
        if (mFileUrl != null && !mFileUrl.isEmpty() && !"null".equals(mFileUrl)) {
            return Long.parseLong(mFileUrl);
        }
        return 0;
    }

    public long getParentId() {
        return mParentId;
    }

    public long getScheduleItemId() {
        return mScheduleItemId;
    }

    public void setScheduleItemId(long mScheduleItemId) {
        this.mScheduleItemId = mScheduleItemId;
    }

    public String getRank() {
        return mRank;
    }

    /**
     * A null list gives false. Otherwise it returns true at the first activity whose type name
     * equals ExploreItemActivityType.SCHEDULABLE's value. Null type names are skipped.
     */
    public boolean isSchedulable() {
        if (mActivities == null) return false;

        for (AlsmaActivity a : mActivities) {
            if (a.getTypeName() != null && a.getTypeName().equals(ExploreItemActivityType.SCHEDULABLE.value))
                return true;
        }

        return false;
    }

    public boolean hasScheduleItemId() {
        // 0 marks "no schedule item". It is also what Gson leaves when "schedule_item_id" is
        // missing.
        return mScheduleItemId != 0;
    }

    public long getOnClickViewId() {
        return mOnClickViewId;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public String getImgFileRef() {
        return img_file_ref;
    }

    public long getNameTrId() {
        return name_tr_id;
    }

    public long getSpmMenuId() {
        return spm_menu_id;
    }

    public List<ExploreFilterEntity> getFilters() {
        return mFilters;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String optName() {
        // TextUtils.isEmpty covers both null and "", so either one falls back to the title. The
        // title may itself be null.
        return TextUtils.isEmpty(getName()) ? getTitle() : getName();
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public void setId(long id) {
        this.mId = id;
    }

    @Override
    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public void setEmail(String email) {
        this.mEmail = email;
    }

    @Override
    public long getIdLong() {
        // The same id is the only field that equals and hashCode use.
        return mId;
    }

    public String getDataName() {
        return mDataName;
    }

    public void setDataName(String dataName) {
        this.mDataName = dataName;
    }

    public String getTid() {
        return mTid;
    }

    public void setTid(String mTid) {
        this.mTid = mTid;
    }

    public void setStringValue(String stringValue) {
        this.mStringValue = stringValue;
    }

    public void setValues(List<KeyValueEntity> values) {
        this.mValues = values;
    }

    public String getStringValue() {
        return mStringValue;
    }

    public List<KeyValueEntity> getValues() {
        return mValues;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubline() {
        return mSubline;
    }

    public String getImageType() {
        return mImageType;
    }

    public boolean isCircleImage() {
        // Case-sensitive match on "circle", the value that convert writes for ImageType.CIRCLE.
        // Anything else, or null, means not a circle.
        return mImageType != null && mImageType.equals("circle");
    }

    public void setOnlineIndicator(Boolean onlineIndicator) {
        this.mOnlineIndicator = onlineIndicator;
    }

    public Boolean getOnlineIndicator() {
        return mOnlineIndicator;
    }

    public long getItemId() {
        return mItemId;
    }

    public void setPersonId(String personId) {
        mPersonId = personId;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getBornDate() {
        return mBornDate;
    }

    public List<KeyValueEntity> getPersonEmails() {
        return mPersonEmails;
    }

    public List<KeyValueEntity> getPersonPhones() {
        return mPersonPhones;
    }

    public String getPersonId() {
        return mPersonId;
    }

    public void setPersonPhones(List<KeyValueEntity> mPersonPhones) {
        this.mPersonPhones = mPersonPhones;
    }

    public void setPersonEmails(List<KeyValueEntity> mPersonEmails) {
        this.mPersonEmails = mPersonEmails;
    }

    public void setBornDate(String mBornDate) {
        this.mBornDate = mBornDate;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setAssociationType(String mAssociationType) {
        this.mAssociationType = mAssociationType;
    }

    public void setAssociationTypeName(String mAssociationTypeName) {
        this.mAssociationTypeName = mAssociationTypeName;
    }

    @Override
    public void setUserId(long userId) {

    }

    @Override
    public long getUserId() {
        return 0;
    }

    public String getAssociationTypeName() {
        return mAssociationTypeName;
    }

    public String getAssociationType() {
        return mAssociationType;
    }

    @Override
    public String getAvaLine() {
        return mAvaLine;
    }

    @Override
    public void setAvaLine(String avalline) {
        this.mAvaLine = avalline;
    }

    @Override
    public String getImgFileUrl() {
        return mFileUrl;
    }

    @Override
    public void setImgFileUrl(String fileUrl) {
        this.mFileUrl = fileUrl;
    }

    public String getAddress() {
        // Always null; this entity stores no address.
        return null;
    }

    @Override
    public String getImgUrl(int w, int h) {
        return this.mFileUrl;
    }

    public String getSlogan() {
        return mSlogan;
    }

    public float getTz() {
        return mTz;
    }

    public void setTz(float tz) {
        this.mTz = tz;
    }

    public boolean isActive() {
        // Unboxes with null read as false.
        return mActive == null ? false : mActive;
    }

    public void setActive(boolean mActive) {
        this.mActive = mActive;
    }

    public String getRawJson() {
        return mRawJson;
    }

    public void setRawJson(String mRawJson) {
        this.mRawJson = mRawJson;
    }

    public boolean isUnsupported() {
        // True only when the flag was set and is true.
        return mIsUnsupported != null && mIsUnsupported;
    }

    public void setUnsupported(boolean isUnsupported) {
        this.mIsUnsupported = isUnsupported;
    }

    public String getOrderIndex() {
        return mOrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.mOrderIndex = orderIndex;
    }

    public String getUnsupportedName() {
        return mUnsupportedName;
    }

    public void setUnsupportedName(String unsupportedName) {
        this.mUnsupportedName = unsupportedName;
    }

    public void setSublineItems(List<SublineItem> sublineItems) {
        this.mSublineItems = sublineItems;
    }

    /**
     * Returns this so the location setters can chain, for example entity.setLat(1f).setLon(2f).
     */
    public ExploreItemEntity setLat(float lat) {
        this.lat = lat;
        return this;
    }

    public ExploreItemEntity setLon(float lon) {
        this.lon = lon;
        return this;
    }

    /**
     * Realm ignores this field. It is set by setFields, or by convert(ListItem) for autocomplete
     * items.
     */
    @Ignore
    private ExploreItemField fields;

    public void setFields(ExploreItemField fields) {
        this.fields = fields;
    }

    @Override
    public ExploreItemField getFields() {
        return fields;
    }

    /**
     * The id must parse as a long, or NumberFormatException is thrown. The item's name goes into
     * mStringValue, not mName. Fields are copied only when the item is an AutocompleteListItem;
     * everything else keeps its default of null or 0.
     */
    public static ExploreItemEntity convert(ListItem structuredListItem) {
        ExploreItemEntity result = new ExploreItemEntity();
        result.setId(Long.parseLong(structuredListItem.getId()));
        result.mStringValue = structuredListItem.getName();
        if (structuredListItem instanceof AutocompleteListItem) {
            result.fields = ((AutocompleteListItem) structuredListItem).getFields();
        }
        return result;
    }

    /**
     * The id, item id and on-click view id must all be numeric, or parseLong throws and no entity
     * is returned. The image type becomes "circle" only for ImageType.CIRCLE and null otherwise.
     */
    public static ExploreItemEntity convert(StructuredListItem structuredListItem) {
        ExploreItemEntity result = new ExploreItemEntity();
        result.setId(Long.parseLong(structuredListItem.getId()));
        result.setImgFileUrl(structuredListItem.getImageId());
        result.setAvaLine(structuredListItem.getPlaceholderLetters());
        result.mTitle = structuredListItem.getTitle();
        result.mImageType = structuredListItem.getImageType() == ImageType.CIRCLE ? "circle" : null;
        result.mItemId = Long.parseLong(structuredListItem.getItemId());
        result.mOnClickViewId = Long.parseLong(structuredListItem.getOnClickViewId());
        result.setOnlineIndicator(structuredListItem.getOnlineIndicator());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs the exact same class, as the other models here do.
        if (o == null || getClass() != o.getClass()) return false;

        ExploreItemEntity myList = (ExploreItemEntity) o;

        // Only the id decides equality, so two entities with the same id but different titles are
        // equal. Entities that never got an id all share 0 and so all compare equal.
        if (mId != myList.mId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits into the low ones, as Long.hashCode does. For example, id 1 gives
        // 1, and id 4294967296 (1 shifted left by 32) gives 1 as well.
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public String toString() {
        // Returns the data name, which may be null, rather than a description of the whole entity.
        return mDataName;
    }

    /**
     * These public flags and the nested list are not part of equals or hashCode, so changing them
     * leaves identity unchanged.
     */
    public boolean isChecked;
    public boolean shouldBeRaw;
    /**
     * Realm ignores this list. It holds nested entities separately from mItemList.
     */
    @Ignore
    public List<ExploreItemEntity> mStructuredListItems;
}
