/*
 * Holds the top bar border width as pixel text and hands its integer to an ISizeable via
 * applyStyle's Consumer.
 */
package co.galtefen.alsma.data.model.form.style.ad.top_bar;

import co.galtefen.alsma.data.model.form.style.ad.ITopBarStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.ISizeable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class TopBarBorderSize implements ITopBarStyle, IStyleApplyHelper<ISizeable> {

    private String value;

    public static final String NAME = "top_bar_border_size";

    /**
     * Drops each "px" and parses what remains, so "3px" gives 3; text with spaces or decimals
     * throws NumberFormatException.
     */
    public int getValue() {
        return Integer.parseInt(value.replaceAll("px", ""));
    }

    @Override
    public Consumer<ISizeable> applyStyle() {
        return sizeable -> sizeable.applySize(getValue());
    }

}
