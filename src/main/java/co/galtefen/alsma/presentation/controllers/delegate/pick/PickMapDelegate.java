/*
 * Lets the user pick one point on the map, starting from an optional preselected location. Each
 * tap or preselection clears the map, drops one marker, moves the camera there and asks the SDK
 * for the address at that point. While a lookup is pending, the old address is dropped and
 * dependants are told 0 picks; a successful result is stored and they are told 1. The click
 * listener is set when the map is ready and removed when the view detaches.
 */
package co.galtefen.alsma.presentation.controllers.delegate.pick;

import co.galtefen.alsma.data.model.ICoordinatable;
import co.galtefen.alsma.data.response.AddressByCoordinatesResponse;
import co.galtefen.alsma.presentation.controllers.delegate.IPickDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.map.MapDelegate;
import co.galtefen.alsma.presentation.error.ErrorHandler;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PickMapDelegate extends MapDelegate {
    /**
     * Lowest zoom used when centring on a pick; a closer current zoom is kept.
     */
    private static final float MAX_SELECTED_ZOOM = 15;

    private final ICoordinatable mPreselected;
    /**
     * Address for the latest point, or null while none has loaded.
     */
    private AddressByCoordinatesResponse mAddressByCoordinatesResponse;
    private Subscription mAddressSubscription;

    public PickMapDelegate(ICoordinatable preselected) {
        mPreselected = preselected;
    }

    private GoogleMap.OnMapClickListener mOnMapClickListener = lng -> {
        setPickCoordinates(lng.latitude, lng.longitude);
    };

    public void onMapReady() {
        super.onMapReady();
        GoogleMap googleMap = getGoogleMap();

        if (googleMap != null)
            googleMap.setOnMapClickListener(mOnMapClickListener);

        // A preselection goes through the same path as a tap, so it starts an address lookup too.
        if (mPreselected != null)
            setPickCoordinates(mPreselected.lat(), mPreselected.lon());
    }

    public AddressByCoordinatesResponse getPickedItem() {
        return mAddressByCoordinatesResponse;
    }

    public void setPickCoordinates(double lat, double lon) {
        clearMap();
        // addMarker needs the map, so the marker is added only when one exists.
        if (hasMap()) addMarker(new ICoordinatable.Stub(lat, lon));
        adjustMap(lat, lon);
        // Cancels the earlier lookup so an old response cannot overwrite the address for the new
        // point.
        if (mAddressSubscription != null) mAddressSubscription.unsubscribe();
        // Dependants hear 0 only when an address was actually stored, so rapid taps before any
        // result send no repeated notices.
        if (mAddressByCoordinatesResponse != null) {
            mAddressByCoordinatesResponse = null;
            getSingleDelegate(IPickDependableDelegate.class).ifPresent(val -> val.onPickedAmountChanged(0));
        }
        // Results are delivered on the main thread, and the progress indicator shows while
        // subscribed. Network errors use ErrorHandler's try-again policy with the value 2, and API
        // errors show a message. A final error is only logged, leaving the address null.
        mAddressSubscription = getPresenter().getDataAdapter().getAlsmSDK()
                .getAddressByCoordinates(lat, lon, getPresenter().getParameters().getLanguageId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .compose(getPresenter().getErrorHandler().builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 2)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(addressByCoordinatesResponse -> {
                    mAddressByCoordinatesResponse = addressByCoordinatesResponse;
                    getSingleDelegate(IPickDependableDelegate.class).ifPresent(val -> val.onPickedAmountChanged(1));
                }, e -> Timber.e(e, "Error loading address"));
        // The subscription is also handed to the presenter, so it is held alongside the
        // presenter's other subscriptions.
        getPresenter().addSubscription(mAddressSubscription);
    }

    private void adjustMap(double lat, double lon) {
        // getZoom returns -1 without a map, and this clamp lifts it to 15. For example, a current
        // zoom of 12 becomes 15, while 17 stays 17.
        float zoom = getZoom();
        if (zoom < MAX_SELECTED_ZOOM) zoom = MAX_SELECTED_ZOOM;

        GoogleMap googleMap = getGoogleMap();
        // Without a map the camera step is skipped, but the address lookup still runs.
        if (googleMap == null) return;
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
        googleMap.animateCamera(update);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        GoogleMap googleMap = getGoogleMap();
        if (googleMap != null)
            googleMap.setOnMapClickListener(null);
    }
}
