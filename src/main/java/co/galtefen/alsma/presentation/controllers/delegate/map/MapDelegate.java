/*
 * Keeps a Google map for a presenter whose layout manager supplies it. It adds markers for items
 * that have coordinates and maps each marker id back to its item, so a tap on an info window can
 * be passed to a ClickSetupDelegate when one is registered. onMapReady must run before addMarker,
 * because addMarker uses the map without a null check. clearMap, getZoom and hasMap work without a
 * map.
 */
package co.galtefen.alsma.presentation.controllers.delegate.map;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.ICoordinatable;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.IMapLayoutManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public class MapDelegate extends BaseDelegate implements IMapHandlerDelegate {
    private GoogleMap mGoogleMap;

    /**
     * Maps a marker id to its item. addMarker fills it and clearMap empties it. An id that was not
     * added here looks up null, and that null is passed on to onItemClick.
     */
    private HashMap<String, ICoordinatable> mMap = new HashMap<>();

    @Override
    @CallSuper
    public void onMapReady() {
        // The cast assumes the presenter's layout manager implements IMapLayoutManager; any other
        // layout manager throws ClassCastException here.
        mGoogleMap = ((IMapLayoutManager) getPresenter().getLayoutManager()).getGoogleMap();
        MapsInitializer.initialize(getPresenter().getContext());

        mGoogleMap.setOnInfoWindowClickListener(marker -> {
            ICoordinatable identificable = mMap.get(marker.getId());

            getPresenter().getSingleDelegate(ClickSetupDelegate.class)
                    .executeIfPresent(pickCoordinateDelegate -> pickCoordinateDelegate.onItemClick(identificable));
        });
    }

    protected void addMarker(ICoordinatable coordinatable) {
        // Items without coordinates are skipped, so they get no marker and no entry in the id map.
        if (coordinatable == null || !coordinatable.hasCoordinates()) return;
        double lat = coordinatable.lat();
        double lon = coordinatable.lon();

        Marker googleMapMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lon))
                .title(coordinatable.getBrandName())
                .snippet(coordinatable.getAddress()));

        // Keyed by the id the map assigned, which is the same id the info-window listener
        // receives.
        mMap.put(googleMapMarker.getId(), coordinatable);
    }

    protected void clearMap() {
        if (mGoogleMap != null) mGoogleMap.clear();
        mMap.clear();
    }

    protected float getZoom() {
        // Returns -1 when there is no map. PickMapDelegate raises any zoom below its minimum, so
        // -1 turns into that minimum.
        return hasMap() ? mGoogleMap.getCameraPosition().zoom : -1;
    }

    protected boolean hasMap() {
        return mGoogleMap != null;
    }

    @Nullable
    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }
}
