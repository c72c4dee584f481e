package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.ExploreItemField;
import co.galtefen.alsma.data.model.IIdentificable;

/**
 * Checked address: its id and its parts as explore fields. The coordinates are not sent by the
 * server; they are copied from the request, so they are transient.
 */
public class CheckAndGetAddressResponse extends BaseResponse implements IIdentificable {

    private ExploreItemField data;

    /**
     * Transient, so Gson neither reads nor writes them. They stay 0 until setCoordinates copies in
     * the request's values.
     */
    private transient double mLatitude;
    private transient double mLongitude;

    public ExploreItemField getData() {
        return data;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setCoordinates(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    public String getId() {
        // getId and getItemId both return the same id, the one inherited from BaseResponse.
        return id;
    }

    @Override
    public String getItemId() {
        return id;
    }
}
