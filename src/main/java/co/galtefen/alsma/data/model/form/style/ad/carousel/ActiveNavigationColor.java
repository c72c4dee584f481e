/*
 * Supplies the carousel's active navigation color as a parsed int.
 */
package co.galtefen.alsma.data.model.form.style.ad.carousel;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;

public class ActiveNavigationColor implements ICarouselStyle, IColorStyle {

    private String value;

    public static final String NAME = "active_navigation_color";


    @Override
    public Integer getValue() {
        return Color.parseColor(value == null ? "#508ce4" : value);
    }

}
