/*
 * Parses a list separator color string and sets it on an IColorable through the returned consumer.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import android.graphics.Color;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class ListSeparatorColor implements IAdStyle, IColorStyle, IStyleApplyHelper<IColorable> {
    public static final String NAME = "list_separator_color";

    private String value;

    @Override
    public Integer getValue() {
        // Only null becomes Color.TRANSPARENT. An empty or malformed string reaches parseColor and
        // throws.
        return  value == null ? Color.TRANSPARENT : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        // The parse happens on each apply.
        return colorable -> colorable.setColor(getValue());
    }
}
