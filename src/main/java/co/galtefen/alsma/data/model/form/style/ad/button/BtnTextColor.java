/*
 * Holds an ad button text color string and applies its parsed int to an IColorable through the
 * Consumer that applyStyle returns.
 */
package co.galtefen.alsma.data.model.form.style.ad.button;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BtnTextColor implements IAdButtonStyle, IColorStyle, IStyleApplyHelper<IColorable> {

    private String value;

    public static final String NAME = "btn_text_color";

    @Override
    public Integer getValue() {
        return value == null ? Color.TRANSPARENT : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        return colorable -> colorable.setColor(getValue());
    }
}
