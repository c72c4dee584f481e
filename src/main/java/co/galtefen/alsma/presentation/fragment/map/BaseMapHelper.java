/*
 * Wraps a Google MapView so callers can show items with coordinates as markers and frame the
 * camera around them, whether or not the asynchronous map is ready yet. The owner forwards
 * lifecycle calls (onCreateView, onResume, onPause, onDestroy) to the MapView. updateMap requests
 * the GoogleMap and, once it arrives, replays any markers queued in the meantime. Marker calls
 * either draw straight onto googleMap or, while it is null, park items in a pending list.
 * getCenterUpdate turns a list of items into either a single-point zoom or a bounding box.
 * Subclasses decide what a long press on the map does.
 */
package co.galtefen.alsma.presentation.fragment.map;

import android.content.Context;
import android.os.Bundle;

import co.galtefen.alsma.data.model.BrandItem;
import co.galtefen.alsma.data.model.ICoordinatable;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapHelper implements GoogleMap.OnMapLongClickListener {

    protected MapView mMapView;
    protected GoogleMap googleMap;
    protected boolean mLongClickEnabled;
    /**
     * Items requested while googleMap was null; they are replayed and emptied once the map arrives
     * in updateMap.
     */
    private List<ICoordinatable> mItemToBeAdded = new ArrayList<>();
    /**
     * Items drawn while the map was ready; the no-argument updateCamera consumes them and empties
     * the list after moving the camera.
     */
    private List<ICoordinatable> mItemsForCameraUpdate = new ArrayList<>();
    /**
     * Set whenever something is queued; only onDestroy resets it.
     */
    private boolean mIsNeedAddMarkersOnReady = false;

    public void onCreateView(MapView mapView, Bundle savedInstanceState) {
        mMapView = mapView;
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
            updateMap(mMapView.getContext());
        }
    }

    public void updateMap(Context context) {

        if (mMapView != null) {
            onResume();

            // The callback runs later, once the map is ready; until then googleMap stays null and
            // marker calls queue instead.
            mMapView.getMapAsync(gMap -> {

                googleMap = gMap;
                googleMap.setOnMapLongClickListener(this);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                MapsInitializer.initialize(context);
                // Markers requested before the map was ready are added now
                if (mIsNeedAddMarkersOnReady) {
                    addMarkers(mItemToBeAdded);
                    updateCamera(mItemToBeAdded);
                    mItemToBeAdded.clear();
                }
            });
        }
    }

    public void addMarker(final ICoordinatable markable) {
        // Items without coordinates are dropped, whether or not the map is ready.
        if (markable != null && markable.hasCoordinates()) {
            final double latitude = markable.lat();
            final double longitude = markable.lon();


            if (googleMap != null) {
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .title(markable.getBrandName())
                        .snippet(markable.getAddress()));
                mItemsForCameraUpdate.add(markable);
            } else {
                mIsNeedAddMarkersOnReady = true;
                mItemToBeAdded.add(markable);
            }
        }
    }
    public void addMarker(final LatLng coordinates) {
        if (googleMap != null) {
            // Clears every existing marker first, so on a ready map this overload leaves a single
            // pin.
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions()
                    .position(coordinates)
            );
        } else {
            this.mIsNeedAddMarkersOnReady = true;
            // Queued as a BrandItem built from the raw coordinates, so the replay in updateMap
            // handles it like any other ICoordinatable.
            this.mItemToBeAdded.add(new BrandItem(coordinates.latitude, coordinates.longitude));
        }
    }

    public void addMarkers(final List<? extends ICoordinatable> coordinatableList) {
        if (coordinatableList != null) {
            if (googleMap != null) {
                googleMap.clear();
            }
            List<ICoordinatable> locatedItems = new ArrayList<>();
            for (ICoordinatable coordinatable : coordinatableList) {
                addMarker(coordinatable);
                // Only items with both latitude and longitude non-zero frame the camera; e.g. an
                // item at (0, 30) is drawn if it reports coordinates but is excluded here.
                if (coordinatable != null && coordinatable.lat() != 0 && coordinatable.lon() != 0) {
                    locatedItems.add(coordinatable);
                }
            }
            // When the map is not ready this does nothing; the queued items are framed on replay
            // instead.
            updateCamera(locatedItems);
        }
    }

    public void clear() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    public void updateCamera(final List<? extends ICoordinatable> coordinatableList) {
        if (googleMap != null
                && !coordinatableList.isEmpty()) {
            // getCenterUpdate cannot return null here, since the list was checked to be non-empty.
            googleMap.moveCamera(getCenterUpdate(coordinatableList));
        }
    }

    /**
     * Limits the no-argument updateCamera to one successful camera move between pauses; onPause
     * clears it.
     */
    private boolean cameraUpdated;

    public void updateCamera() {
        if( !cameraUpdated && mMapView != null ) {
            // Posting runs the move after work already queued on the view, such as a pending
            // layout, which newLatLngBounds needs in order to know the view size.
            mMapView.post(() -> {
                     if (googleMap != null
                             && !mItemsForCameraUpdate.isEmpty()) {
                         googleMap.moveCamera(getCenterUpdate(mItemsForCameraUpdate));

                         mItemsForCameraUpdate.clear();
                         cameraUpdated = true;
                     }
                 });
        }
    }

    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
            // Lets the next updateCamera call frame the markers again after resume.
            cameraUpdated = false;
        }

    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            // Dropping both references makes later marker calls queue instead of touching a
            // destroyed map.
            mMapView = null;
            googleMap = null;
            mIsNeedAddMarkersOnReady = false;
        }
    }

    /**
     * Returns null for a null or empty list.
     */
    public CameraUpdate getCenterUpdate(final List<? extends ICoordinatable> markers) {
        if (markers != null
                && markers.size() != 0) {
            if (markers.size() == 1) {
                // A single item is centred at zoom level 14, even if one of its coordinates is
                // zero.
                return CameraUpdateFactory.newLatLngZoom(new LatLng(markers.get(0).lat(),
                        markers.get(0).lon()
                ), 14f);

            } else {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (ICoordinatable marker : markers) {
                    // Points with a zero latitude or longitude are left out of the bounds; e.g.
                    // items at (10, 20) and (12, 25) give bounds from south-west (10, 20) to
                    // north-east (12, 25).
                    if (marker.lat() != 0 && marker.lon() != 0) {
                        builder.include(new LatLng(marker.lat(), marker.lon()))
                                .build();
                    }
                }
                // 10 is the padding in pixels kept between the bounds and the map edges.
                return CameraUpdateFactory.newLatLngBounds(builder.build(), 10);
            }
        } else {
            return null;
        }
    }

    public void setLongClickEnabled(boolean isEnabled) {
        mLongClickEnabled = isEnabled;
    }

    @Override
    public abstract void onMapLongClick(LatLng latLng);
}
