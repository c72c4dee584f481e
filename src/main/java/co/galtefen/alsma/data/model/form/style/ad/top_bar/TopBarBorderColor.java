/*
 * Holds the top bar border color string and applies its parsed int to an IColorable via the
 * Consumer that applyStyle returns.
 */
package co.galtefen.alsma.data.model.form.style.ad.top_bar;

import android.graphics.Color;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.ad.ITopBarStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class TopBarBorderColor implements ITopBarStyle, IColorStyle, IStyleApplyHelper<IColorable> {

    private String value;

    public static final String NAME = "top_bar_border_color";

    @Override
    public Integer getValue() {
        return TextUtils.isEmpty(value) ? Color.TRANSPARENT : Color.parseColor(value);
    }


    @Override
    public Consumer<IColorable> applyStyle() {
        return colorable -> colorable.setColor(getValue());
    }

}
