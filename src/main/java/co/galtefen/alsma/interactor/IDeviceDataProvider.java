/*
 * Contract for starting a file load from a URL, with optional request headers and name.
 */
package co.galtefen.alsma.interactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public interface IDeviceDataProvider {
    void startLoadFile(@NonNull String url, @Nullable Map<String, String> headers, @Nullable String name);
}
