/*
 * Reads a title font size string such as "14px" and applies it as an int to an ISizeable. The
 * class is marked InheritableByChild.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import co.galtefen.alsma.data.model.form.style.InheritableByChild;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.ISizeable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class TitleFontSize implements IAdStyle, IStyleApplyHelper<ISizeable>, InheritableByChild {
    public static final String NAME = "title_font_size";

    private String value;

    public Integer getValue() {
        // "14px" gives 14. The result is never null, but a null value throws NullPointerException.
        return Integer.parseInt(value.replaceAll("px", ""));
    }

    @Override
    public Consumer<ISizeable> applyStyle() {
        // The Integer is unboxed for applySize and re-parsed on each call.
        return sizeable -> sizeable.applySize(getValue());
    }
}
