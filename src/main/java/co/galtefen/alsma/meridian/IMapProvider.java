package co.galtefen.alsma.meridian;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.maps.MapFragment;

/**
 * Provides the map screen of a map key.
 */
public interface IMapProvider {
    /**
     * Returns the map screen for the given map key.
     */
    MapFragment provideMap(EditorKey mapKey);
}
