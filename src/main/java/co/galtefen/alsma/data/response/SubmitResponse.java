/*
 * Submit reply, parsed by Gson, carrying a view to switch to, a language id, a click-target view
 * id, a name, ids, an activity string and the state context. It does not extend BaseResponse, so
 * error and user fields are not read.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.response.base.IAppSettingsResponse;

import com.google.gson.annotations.SerializedName;

public class SubmitResponse implements IAppSettingsResponse {
    private ContextModelResponse current_state_context;
    private String on_click_view_id;
    private Long current_lang_id;
    private String name;
    @SerializedName("id")
    public String id;
    @SerializedName("activity")
    public String mActivity;
    private String item_id;
    /**
     * Returned by getNewCurrentView. It stays null when the key is absent.
     */
    public String switch_current_view;

    public String getActivity() {
        return mActivity;
    }

    @Override
    public String getNewCurrentView() {
        return switch_current_view;
    }

    @Override
    public Long getCurrentLanguageId() {
        return current_lang_id;
    }

    public String getName() {
        return name;
    }

    public String getOnClickViewId() {
        return on_click_view_id;
    }

    public String getItemId() {
        return item_id;
    }

    public ContextModelResponse getCurrentStateContext() {
        return current_state_context;
    }
}
