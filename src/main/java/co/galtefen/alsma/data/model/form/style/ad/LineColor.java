/*
 * Parses a line color, also known under the top_bar_border_color alias, and sets it on an
 * IColorable through the consumer.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import android.graphics.Color;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class LineColor implements IAdStyle, IColorStyle, IStyleApplyHelper<IColorable> {
    public static final String NAME = "line_color";
    public static final String ALIAS = "top_bar_border_color";

    private String value;

    @Override
    public Integer getValue() {
        // A null or empty string maps to 0, which as an ARGB int is fully transparent black, so
        // setColor always gets a number.
        return TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        // The string is re-parsed each time the consumer runs.
        return colorable -> colorable.setColor(getValue());
    }
}
