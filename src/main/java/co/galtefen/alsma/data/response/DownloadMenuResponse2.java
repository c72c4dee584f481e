/*
 * Menu reply holding the list read from menu_items. It does not extend BaseResponse, so no error
 * or user fields are parsed.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.MenuItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response from server
 */
public class DownloadMenuResponse2 {
    @SerializedName("menu_items")
    private List<MenuItem> menu_items;

    public List<MenuItem> getMenuItems() {
        return menu_items;
    }

}
