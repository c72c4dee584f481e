package co.galtefen.alsma.meridian;

import android.content.Context;

import pl.tajchert.nammu.PermissionCallback;

/**
 * Starts campaign monitoring once the location permission is granted; a refusal leaves it off.
 */
public class MeridianPermissionCallback implements PermissionCallback {
    /**
     * Both are kept from construction; monitoring starts with this context whenever the grant
     * arrives.
     */
    private final MeridianProvider mMeridian;
    private final Context mContext;

    public MeridianPermissionCallback(MeridianProvider meridian, Context context) {
        mMeridian = meridian;
        mContext = context;
    }

    @Override
    public void permissionGranted() {
        // Called by Nammu once the requested permission is granted.
        mMeridian.startMonitoring(mContext);
    }

    /**
     * A refusal is not retried here; monitoring stays off until something asks again.
     */
    @Override
    public void permissionRefused() {
    }
}
