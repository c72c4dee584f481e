package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

/**
 * Date-time string ("value") with the offset in hours of the zone it was entered in ("tz").
 */
public class DateTimeZoneFormDataModel extends BaseFormDataModel {
    private String value;
    /**
     * A float, so half-hour zones fit, e.g. 5.5; it is 0 when not given.
     */
    private float tz;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public float getTz() {
        return tz;
    }
}
