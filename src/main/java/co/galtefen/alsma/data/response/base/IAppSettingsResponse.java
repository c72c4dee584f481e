/*
 * Settings a response may carry; either value may be null.
 */
package co.galtefen.alsma.data.response.base;

import android.support.annotation.Nullable;

public interface IAppSettingsResponse {
    @Nullable
    Long getCurrentLanguageId();

    @Nullable
    String getNewCurrentView();
}
