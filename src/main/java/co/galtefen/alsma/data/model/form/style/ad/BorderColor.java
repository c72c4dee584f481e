/*
 * Parses a border color string into a color int and offers a consumer that sets that color on an
 * IColorable.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import android.graphics.Color;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class BorderColor implements IAdStyle, IColorStyle, IBorderStyle, IStyleApplyHelper<IColorable> {
    public static final String NAME = "border_color";
    private String value;

    @Override
    public Integer getValue() {
        // A null or empty string yields null, and the consumer below passes that null straight to
        // setColor with no black fallback.
        return TextUtils.isEmpty(value) ? null: Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        // getValue runs on each call of the consumer, so the parse happens at apply time.
        return colorable -> colorable.setColor(getValue());
    }
}
