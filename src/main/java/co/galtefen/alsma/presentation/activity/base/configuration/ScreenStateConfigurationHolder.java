package co.galtefen.alsma.presentation.activity.base.configuration;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the screens' configurations by instance key. The activity retains it over configuration
 * changes, so recreated fragments find their configuration again.
 */
public class ScreenStateConfigurationHolder {

    /**
     * Held only in memory: it survives a configuration change, not process death.
     */
    private final Map<String, Object> mConfigurations = new HashMap<>();

    public static ScreenStateConfigurationHolder newInstance() {
        return new ScreenStateConfigurationHolder();
    }

    public static String generateNewInstanceKeyId(Fragment fragment) {
        // The random suffix keeps keys unique even for two instances of the same fragment class.
        return fragment.getClass().getName() + ":" + UUID.randomUUID();
    }

    public void putConfiguration(String key, Object configuration) {
        mConfigurations.put(key, configuration);
    }

    public Object retrieveConfiguration(String key) {
        // Null for a key never put or already removed.
        return mConfigurations.get(key);
    }

    public void removeConfiguration(String key) {
        mConfigurations.remove(key);
    }
}
