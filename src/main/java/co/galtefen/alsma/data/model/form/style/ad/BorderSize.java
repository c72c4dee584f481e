/*
 * Reads a border size string such as "2px" as an int and applies it to an ISizeable.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import co.galtefen.alsma.data.model.form.style.inversion_helpers.ISizeable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BorderSize implements IAdStyle, IBorderStyle, IStyleApplyHelper<ISizeable> {
    public static final String NAME = "border_size";
    private String value;

    public int getValue() {
        // Every "px" is removed before parsing, so "2px" gives 2. A null value throws
        // NullPointerException, and other text throws NumberFormatException.
        return Integer.parseInt(value.replaceAll("px", ""));
    }

    @Override
    public Consumer<ISizeable> applyStyle() {
        return sizeable -> sizeable.applySize(getValue());
    }
}
