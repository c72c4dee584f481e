/*
 * Holds an ad button border width as pixel text and hands its integer to an ISizeable via
 * applyStyle's Consumer.
 */
package co.galtefen.alsma.data.model.form.style.ad.button;

import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.ISizeable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BtnBorderSize implements IAdStyle, IAdButtonStyle, IStyleApplyHelper<ISizeable> {

    private String value;

    public static final String NAME = "btn_border_size";

    /**
     * Strips every "px" and parses the rest, so "2px" gives 2; a decimal such as "1.5px" throws
     * NumberFormatException.
     */
    public int getValue() {
        return Integer.parseInt(value.replaceAll("px", ""));
    }

    @Override
    public Consumer<ISizeable> applyStyle() {
        return sizeable -> sizeable.applySize(getValue());
    }

}
