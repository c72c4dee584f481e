/*
 * Holds a bottom bar border color string and pushes its parsed value onto an IColorable through
 * the Consumer returned by applyStyle.
 */
package co.galtefen.alsma.data.model.form.style.ad.bottom_bar;

import android.graphics.Color;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BorderColor implements IBottomBarStyle, IColorStyle, IStyleApplyHelper<IColorable> {

    private String value;

    public static final String NAME = "bottom_bar_border_color";

    @Override
    public Integer getValue() {
        return TextUtils.isEmpty(value) ? Color.TRANSPARENT : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        return colorable -> colorable.setColor(getValue());
    }
}
