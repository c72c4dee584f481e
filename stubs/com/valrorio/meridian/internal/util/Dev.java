// Stand-in for com.valrorio.meridian.internal.util.Dev (the Meridian SDK's device checks, not
// served here): reads the device's Bluetooth and location state.
package com.valrorio.meridian.internal.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

public class Dev {
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
