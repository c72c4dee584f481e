package co.galtefen.alsma.data.response;

/**
 * Coordinates found for an address by the device geocoder.
 */
public class CoordinatesByAddressResponse {

    /**
     * Both default to 0.0 until assigned, and 0.0 is itself a valid coordinate.
     */
    public double lat;
    public double lon;
}
