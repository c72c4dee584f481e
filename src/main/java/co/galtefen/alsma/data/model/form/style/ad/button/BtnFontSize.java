/*
 * Holds an ad button font size as pixel text and passes its integer to an ISizeable via
 * applyStyle's Consumer.
 */
package co.galtefen.alsma.data.model.form.style.ad.button;

import co.galtefen.alsma.data.model.form.style.inversion_helpers.ISizeable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BtnFontSize implements IAdButtonStyle, IStyleApplyHelper<ISizeable> {

    private String value;

    public static final String NAME = "btn_font_size";

    /**
     * Removes "px" before parsing, so "14px" yields 14, the number applySize receives.
     */
    public Integer getValue() {
        return Integer.parseInt(value.replaceAll("px", ""));
    }

    @Override
    public Consumer<ISizeable> applyStyle() {
        return sizeable -> sizeable.applySize(getValue());
    }


}
