/*
 * Latitude/longitude pair of a location field. It is set once by the constructor and only read
 * back afterwards, since there are no setters.
 */
package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

/**
 * Geographic point ("lat", "lon") of a location field.
 */
public class GeoFormDataModel extends BaseFormDataModel {
    private double lat;
    private double lon;

    public GeoFormDataModel(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
