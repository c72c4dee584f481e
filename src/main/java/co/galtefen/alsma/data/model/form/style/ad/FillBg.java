/*
 * Exposes a fill background color string as a parsed color int.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;

public class FillBg implements IAdStyle, IColorStyle {
    public static final String NAME = "fill_bg";

    private String value;

    @Override
    public Integer getValue() {
        // There is no empty or null check, so a missing or malformed value makes Color.parseColor
        // throw.
        return Color.parseColor(value);
    }
}
