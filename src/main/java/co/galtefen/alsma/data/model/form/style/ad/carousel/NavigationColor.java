/*
 * Supplies the carousel navigation color as a parsed int.
 */
package co.galtefen.alsma.data.model.form.style.ad.carousel;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;

public class NavigationColor implements ICarouselStyle, IColorStyle {

    private String value;

    public static final String NAME = "navigation_color";

    @Override
    public Integer getValue() {
        return value == null ? Color.BLACK : Color.parseColor(value);
    }
}
