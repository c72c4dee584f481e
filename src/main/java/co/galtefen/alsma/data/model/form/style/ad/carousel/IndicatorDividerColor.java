/*
 * Supplies the carousel indicator bar border color as a parsed int.
 */
package co.galtefen.alsma.data.model.form.style.ad.carousel;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;

public class IndicatorDividerColor implements ICarouselStyle, IColorStyle {

    private String value;

    public static final String NAME = "bar_border_color";

    @Override
    public Integer getValue() {
        return Color.parseColor(value == null ? "#f0f0f0" : value);
    }
}
