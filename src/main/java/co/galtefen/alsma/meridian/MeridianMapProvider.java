package co.galtefen.alsma.meridian;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.maps.MapFragment;

/**
 * Provides the Meridian SDK's map fragments of one Meridian location (app key).
 */
public class MeridianMapProvider implements IMapProvider {
    /**
     * Fixed at construction; every map this provider builds uses the same app key.
     */
    private final EditorKey mAppKey;

    public MeridianMapProvider(EditorKey appKey) {
        mAppKey = appKey;
    }

    @Override
    public MapFragment provideMap(EditorKey mapKey) {
        // A new fragment is built on every call; only the map key changes between calls.
        return new MapFragment.Builder()
                .setAppKey(mAppKey)
                .setMapKey(mapKey)
                .build();
    }
}
