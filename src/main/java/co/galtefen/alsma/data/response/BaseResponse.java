/*
 * Common fields that Gson maps from the server's JSON replies through @SerializedName: user and
 * person ids, an error id and message, username-exists and authenticated flags, an id, the state
 * context and an instance id. Both IAppSettingsResponse methods return null, so a subclass has to
 * override them to report a view or language change.
 */
package co.galtefen.alsma.data.response;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.base.IAppSettingsResponse;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements IAppSettingsResponse {

    @SerializedName("user_id")
    public long userId;

    @SerializedName("person_id")
    public long personId;

    @SerializedName("error_id")
    public String errorId;

    @SerializedName("error")
    @Nullable
    public String errorMessage;

    @SerializedName("username_exists")
    public boolean hasUser;
    @SerializedName("user_authenticated")
    public boolean isAuthenticated;
    @SerializedName("id")
    public String id;
    /**
     * Unannotated, so Gson matches the JSON key by this exact field name.
     */
    public ContextModelResponse current_state_context;

    @SerializedName("instance_id")
    public String instanceId;

    @Nullable
    @Override
    public Long getCurrentLanguageId() {
        return null;
    }

    @Nullable
    @Override
    public String getNewCurrentView() {
        return null;
    }
}
