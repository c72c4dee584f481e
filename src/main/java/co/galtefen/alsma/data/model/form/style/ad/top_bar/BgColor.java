/*
 * Holds the top bar background color string and applies its parsed int to an IColorable through
 * the Consumer built by applyStyle.
 */
package co.galtefen.alsma.data.model.form.style.ad.top_bar;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.ad.ITopBarStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BgColor implements ITopBarStyle, IColorStyle, IStyleApplyHelper<IColorable> {

    private String value;

    public static final String NAME = "top_bar_bg_color";

    @Override
    public Integer getValue() {
        return value == null ? Color.TRANSPARENT : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        return colorable -> colorable.setColor(getValue());
    }
}
