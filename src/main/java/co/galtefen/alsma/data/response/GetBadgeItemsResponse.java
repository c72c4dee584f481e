/*
 * Gson fills both private fields by their serialized names, and the getters return them unchanged.
 */
package co.galtefen.alsma.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Unread count of one menu badge style.
 */
public class GetBadgeItemsResponse extends BaseResponse {

    @SerializedName("menu_badge_style_value")
    private String mMenuBadgeStyleValue;

    /**
     * This field is boxed, so an answer without "unread" leaves null here, not 0.
     */
    @SerializedName("unread")
    private Integer mUnread;

    public String getMenuBadgeStyleValue() {
        return mMenuBadgeStyleValue;
    }

    public Integer getUnread() {
        return mUnread;
    }
}
