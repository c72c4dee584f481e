package co.galtefen.alsma.data.models.device;

import com.google.gson.annotations.SerializedName;

/**
 * New unread count of one menu badge, from the socket (update_badge) or from list_item_open.
 */
public class UpdateBadgeData {

    @SerializedName("badge_name")
    private String mBadgeName;

    /**
     * Integer, so null when the JSON lacks unread; unboxing it without a check throws.
     */
    @SerializedName("unread")
    private Integer mUnread;

    public String getBadgeName() {
        return mBadgeName;
    }

    public Integer getUnread() {
        return mUnread;
    }
}
