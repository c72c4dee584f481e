/*
 * Asks an activity for fine-location permission, but only while a key has been set through
 * setInitActionKey; the result goes to a callback holding the map provider and the application
 * context.
 */
package co.galtefen.alsma.meridian;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import co.galtefen.alsma.core.App;

import pl.tajchert.nammu.Nammu;

public class MeridianLocationPermissionsHandler {
    /**
     * Set by requestPermission and reset to null by disable; while null, checkAndAllow does
     * nothing.
     */
    static String MERIDIAN_APP_KEY;
    public static void checkAndAllow(Activity parent) {
        if(MERIDIAN_APP_KEY != null){
            MeridianProvider utils = ((App) parent.getApplication()).getAppComponent().getMeridianUtils();
            Context context = parent.getApplicationContext();
            // Nothing is asked when the permission is already granted.
            if(!Nammu.hasPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION)){
                Nammu.askForPermission(
                        parent,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        new MeridianPermissionCallback(utils, context));
            }
        }

    }

    static void setInitActionKey(@Nullable String key) {
        MERIDIAN_APP_KEY = key;
    }
}
