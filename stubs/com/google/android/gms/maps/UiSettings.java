// Stand-in for Google Maps' UiSettings (see MapView).
package com.google.android.gms.maps;

public class UiSettings {
    private boolean mMyLocationButtonEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
