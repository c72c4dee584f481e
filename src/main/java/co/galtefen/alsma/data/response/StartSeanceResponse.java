/*
 * Seance start reply: a seance id, a settings update model, flags marking which settings,
 * languages, views, menu items and UI texts changed, a version string and the view cache contexts.
 */
package co.galtefen.alsma.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartSeanceResponse extends BaseResponse {
    public InstancePreferences.InstancePreferencesUpdateModel settings;
    public boolean settings_updated;
    public boolean supported_ui_langs_updated;
    public boolean supported_data_langs_updated;
    public boolean supported_assembly_views_updated;
    @SerializedName("explore_menu_items_updated")
    public boolean exploreUpdated;
    @SerializedName("ui_text_updated")
    public boolean uiTextUpdated;
    public String seance_id;
    @SerializedName("AndroidVersion")
    public String androidVersion;
    public List<ContextModelResponse> view_cache_contexts;
}
