/*
 * Authentication reply that adds only a view id to the BaseResponse fields, reporting that id as
 * the new view id while giving no current view and no language id.
 */
package co.galtefen.alsma.data.response;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.base.IInitialViewIdChangedResponse;

public class AuthUserResponse extends BaseResponse implements IInitialViewIdChangedResponse {

    private String view_id;

    @Nullable
    @Override
    public String getNewViewId() {
        return view_id;
    }

    @Nullable
    @Override
    public String getNewCurrentView() {
        return null;
    }

    @Nullable
    @Override
    public Long getCurrentLanguageId() {
        return null;
    }
}
