package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.view.type.IViewType;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/view/get_view_info: the view, typed by its "view_type_sn".
 */
public class ViewInfoResponse2 extends BaseResponse {

    /**
     * An interface cannot be built by Gson alone. The Gson in use must pick the concrete type from
     * view_type_sn.
     */
    @SerializedName("view_info")
    private IViewType mViewInfoEntity;

    public IViewType getViewInfoEntity() {
        return mViewInfoEntity;
    }
}
