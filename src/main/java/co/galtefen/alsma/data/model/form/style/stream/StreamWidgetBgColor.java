/*
 * Color field style that keeps its color as a string and converts it to an Android color int on
 * every getValue call.
 */
package co.galtefen.alsma.data.model.form.style.stream;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;

public class StreamWidgetBgColor implements IFieldStyle, IColorStyle {
    public static final String NAME = "stream_widget_bgcolor";
    private String value;

    @Override
    public Integer getValue() {
        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        return Color.parseColor(value);
    }
}
