/*
 * Holds a bottom bar background color string and pushes its parsed value onto an IColorable
 * through the Consumer returned by applyStyle.
 */
package co.galtefen.alsma.data.model.form.style.ad.bottom_bar;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BgColor implements IBottomBarStyle, IColorStyle, IStyleApplyHelper<IColorable> {

    private String value;

    public static final String NAME = "bottom_bar_bg_color";

    @Override
    public Integer getValue() {
        return value == null ? null : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        return colorable -> colorable.setColor(getValue());
    }
}
