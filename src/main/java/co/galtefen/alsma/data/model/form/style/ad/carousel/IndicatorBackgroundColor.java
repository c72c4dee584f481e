/*
 * Supplies the carousel indicator bar background color as a parsed int.
 */
package co.galtefen.alsma.data.model.form.style.ad.carousel;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;

public class IndicatorBackgroundColor implements ICarouselStyle, IColorStyle {

    private String value;

    public static final String NAME = "bar_color";

    @Override
    public Integer getValue() {
        return value == null ? Color.WHITE : Color.parseColor(value);
    }
}
