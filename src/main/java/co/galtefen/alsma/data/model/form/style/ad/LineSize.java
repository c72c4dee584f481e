/*
 * Reads a line thickness string, named either by NAME or by the top bar border alias, and applies
 * it to an ISizeable as an int.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import co.galtefen.alsma.data.model.form.style.inversion_helpers.ISizeable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class LineSize implements IAdStyle, IStyleApplyHelper<ISizeable> {
    public static final String NAME = "line_size";
    public static final String ALIAS = "top_bar_border_size";

    private String value;

    public int getValue() {
        // "1px" becomes "1" and then 1. A null value throws NullPointerException, and non-digit
        // text throws NumberFormatException.
        return Integer.parseInt(value.replaceAll("px", ""));
    }

    @Override
    public Consumer<ISizeable> applyStyle() {
        // The value is parsed on each apply, not when the consumer is created.
        return sizeable -> sizeable.applySize(getValue());
    }
}
