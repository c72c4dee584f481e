/*
 * Read-only field style carrying a single string value under the style key held in NAME.
 */
package co.galtefen.alsma.data.model.form.style.stream;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;

public class StreamIdStyle implements IFieldStyle {
    public static final String NAME = "stream_id";
    private String value;

    public String getValue() {
        return value;
    }
}
