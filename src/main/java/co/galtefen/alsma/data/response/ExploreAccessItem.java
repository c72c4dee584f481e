/*
 * Access rules for an explore view: whether adding and editing are allowed, and a map from field
 * key to a visibility flag. If the JSON omits the map, getFieldsVisibility returns null.
 */
package co.galtefen.alsma.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ExploreAccessItem {
    @SerializedName("can_add")
    private boolean canAdd;
    @SerializedName("can_edit")
    private boolean canEdit;
    @SerializedName("fields_visibility")
    private Map<String, Boolean> fieldsVisibility;

    public boolean isCanAdd() {
        return canAdd;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public Map<String, Boolean> getFieldsVisibility() {
        return fieldsVisibility;
    }
}
