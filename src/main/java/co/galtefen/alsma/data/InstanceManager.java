/*
 * Keeps the instance preferences currently in use: an optional in-memory override built from the
 * stored default row, falling back to the stored row itself. That state sits in a static
 * singleton, so initialize must run before getCurrentInstancePreferences, or before
 * updateCurrentInstance when a default row exists. Reads go to the default Realm.
 */
package co.galtefen.alsma.data;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.InstancePreferences;

import io.realm.Realm;

/**
 * Provides Preferences for concrete instance,
 * or using default(from db) instance
 */
public class InstanceManager {

    private static InstanceManager sInstance;

    /**
     * Replaces any existing singleton, which drops any current override.
     */
    public static void initialize() {
        sInstance = new InstanceManager();
    }

    private static InstanceManager getInstance() {
        return sInstance;
    }

    @Nullable
    public static InstancePreferences getDefaultPreferences() {
        InstancePreferences preferences = Realm.getDefaultInstance()
                .where(InstancePreferences.class).findFirst();
        // Returns a detached copy, or null when no preferences row is stored.
        return preferences == null ? null : Realm.getDefaultInstance().copyFromRealm(preferences);
    }

    @Nullable
    public static InstancePreferences getCurrentInstancePreferences() {
        // The override wins when present; otherwise the stored row is read again on every call.
        InstancePreferences preferences = getInstance().mCurrentInstancePreferences;

        return preferences == null
                ? getDefaultPreferences()
                : preferences;
    }

    private InstancePreferences mCurrentInstancePreferences;

    private InstanceManager() {

    }

    /**
     * add current [used] instance
     *
     * @param instancePreferencesUpdateModel - instance preference model
     */
    public static void updateCurrentInstance(InstancePreferences.InstancePreferencesUpdateModel instancePreferencesUpdateModel) {
        InstancePreferences defaultPreferences = Realm.getDefaultInstance()
                .where(InstancePreferences.class).findFirst();
        // With no stored default nothing changes, so even a null model does not clear the
        // override.
        if (defaultPreferences == null) return;

        // without an update model, fall back to the default preferences
        if (instancePreferencesUpdateModel == null) {
            getInstance().mCurrentInstancePreferences = null;
            return;
        }

        // The update is applied to a detached copy, so the stored row keeps its values.
        InstancePreferences preferences = Realm.getDefaultInstance().copyFromRealm(defaultPreferences);
        preferences.update(instancePreferencesUpdateModel);

        getInstance().mCurrentInstancePreferences = preferences;
    }

    public static void setDefaultInstancePreferences(InstancePreferences preferences) {
        // Replaces the stored row through the database; the in-memory override is left as it is.
        AlsmSDK.getInstance().getDatabase().saveInstancePreferences().call(preferences);
    }

}
