// Stand-in for Google Maps' Marker (see com.google.android.gms.maps.MapView).
package com.google.android.gms.maps.model;

public final class Marker {
    private final String mId;
    private final MarkerOptions mOptions;

    public Marker(String id, MarkerOptions options) {
        mId = id;
        mOptions = options;
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }
}
