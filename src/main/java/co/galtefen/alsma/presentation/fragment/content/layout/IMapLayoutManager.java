/*
 * Lets callers reach a map that may not be ready yet, returning null until then, and supply a map
 * configuration.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;

public interface IMapLayoutManager {
    @Nullable
    GoogleMap getGoogleMap();
    void setMapConfiguration(MapLayoutManager.MapConfiguration configuration);
}
