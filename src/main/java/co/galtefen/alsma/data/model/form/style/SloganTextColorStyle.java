/*
 * Field style holding a color string, readable raw or as an Android color int.
 */
package co.galtefen.alsma.data.model.form.style;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class SloganTextColorStyle implements IFieldStyle {

    public static final String NAME = "slogan_color";

    private String value;

    public String getRawValue() {return value;}

    @Nullable
    public Integer getColorValue() {return TextUtils.isEmpty(value) ? null : Color.parseColor(value);}
}
