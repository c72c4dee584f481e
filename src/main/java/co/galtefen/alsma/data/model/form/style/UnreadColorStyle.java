/*
 * Field style holding a color string, returned as an Android color int.
 */
package co.galtefen.alsma.data.model.form.style;

import android.graphics.Color;

public class UnreadColorStyle implements IFieldStyle, IColorStyle {

    public static final String NAME = "unread_color";

    private String value;

    @Override
    public Integer getValue() {
        return Color.parseColor(value);
    }

}
