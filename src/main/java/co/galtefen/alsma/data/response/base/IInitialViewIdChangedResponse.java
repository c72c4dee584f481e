/*
 * Settings response that may also carry a new view id, or null.
 */
package co.galtefen.alsma.data.response.base;

import android.support.annotation.Nullable;

public interface IInitialViewIdChangedResponse extends IAppSettingsResponse {
    @Nullable
    String getNewViewId();
}
