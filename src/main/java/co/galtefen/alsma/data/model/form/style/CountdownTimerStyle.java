/*
 * Field style holding a date-time string, exposed as a timestamp.
 */
package co.galtefen.alsma.data.model.form.style;

import co.galtefen.alsma.data.utils.DateTimeUtils;

public class CountdownTimerStyle implements IFieldStyle {

    public static final String NAME = "countdown";

    private String value;

    /**
     * Converted through DateTimeUtils on every call, not cached.
     */
    public long getValue() {
        return DateTimeUtils.stringToTimestampWithTZ(value);
    }
}
