/*
 * Dictionary download reply in which Gson fills whichever lists the JSON carries: colors,
 * languages, alert types, types, eml entries and time zones. getCurrentDict picks one of these
 * lists so a caller can handle a single dictionary.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.TimeZoneDictModel;
import co.galtefen.alsma.data.models.ui_texts.EmlEntity;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiColorEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiTypeEntity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.List;

public class DownloadDictionaryItemsResponse extends BaseResponse {
    @SerializedName("colors")
    public List<MsiColorEntity> colorsList;
    @SerializedName("langs_list")
    public List<LangsEntity> langsList;
    @SerializedName("msi_alert_types")
    public List<MsiAlertTypeEntity> msiAlertTypes;
    @SerializedName("msi_types")
    public List<MsiTypeEntity> msiTypes;
    @SerializedName("eml")
    public List<EmlEntity> emlList;
    @SerializedName("time_zones")
    public List<TimeZoneDictModel> timeZones;

    /**
     * Checks eml, types, alert types, languages and colors in that fixed order and returns the
     * first non-null list. If a reply carries both eml and colors, only eml comes back. timeZones
     * is never returned, and when no list is set the result is null.
     */
    public List<? extends RealmObject> getCurrentDict() {
        if (emlList != null) {
            return emlList;
        } else if (msiTypes != null) {
            return msiTypes;
        } else if (msiAlertTypes != null) {
            return msiAlertTypes;
        } else if (langsList != null) {
            return langsList;
        } else if (colorsList != null) {
            return colorsList;
        }
        return null;
    }
}
