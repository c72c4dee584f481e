// Stand-in for Google Maps' CameraUpdate (see MapView): a change of the camera's position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition from);
    }

    private final Change mChange;

    CameraUpdate(Change change) {
        mChange = change;
    }

    CameraPosition apply(CameraPosition from) {
        return mChange.apply(from);
    }
}
