/*
 * Turns a stored title color string into a color int, then hands back a consumer that paints any
 * IColorable with it. When no color string is present, the consumer uses black.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.InheritableByChild;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class AdTitleColor implements IAdStyle, IColorStyle, IStyleApplyHelper<IColorable>, InheritableByChild {
    public static final String NAME = "title_color";

    private String value;

    @Override
    @Nullable
    public Integer getValue() {
        // A null or empty string gives null instead of throwing. Otherwise Color.parseColor reads
        // it, and malformed text makes it throw IllegalArgumentException.
        return TextUtils.isEmpty(value) ? null : Color.parseColor(value);
    }

    @Override
    public Consumer<IColorable> applyStyle() {
        // The color is parsed once, when the consumer is built, so a bad string fails here and not
        // later. Every call of the consumer reuses the same color.
        Integer value = getValue();
        return ic -> ic.setColor(value == null ? Color.BLACK : value);
    }
}
