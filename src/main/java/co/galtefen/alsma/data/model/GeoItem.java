/*
 * Latitude and longitude pair whose parts may be missing; the getters report a missing one as 0.
 */
package co.galtefen.alsma.data.model;

public class GeoItem {
    private Double lat;
    private Double lon;

    public GeoItem() {
    }

    public GeoItem(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLatitude() {
        return lat == null ? 0 : lat;
    }

    public double getLongitude() {
        return lon == null ? 0 : lon;
    }

    public boolean isValid() {
        // The only way to tell a missing coordinate from a real 0.
        return lat != null && lon != null;
    }
}
