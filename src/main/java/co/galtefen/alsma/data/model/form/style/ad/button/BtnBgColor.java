/*
 * Holds an ad button background color string and pushes its parsed value onto an IColorable
 * through the Consumer from applyStyle.
 */
package co.galtefen.alsma.data.model.form.style.ad.button;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BtnBgColor implements IAdButtonStyle, IColorStyle, IStyleApplyHelper<IColorable> {

    private String value;

    public static final String NAME = "btn_bg_color";

    @Override
    public Integer getValue() {
        return value == null ? Color.TRANSPARENT : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        return colorable -> colorable.setColor(getValue());
    }

}
