/*
 * Text color style that keeps the raw color string and parses it on demand into an Android color
 * int.
 */
package co.galtefen.alsma.data.model.form.style.text;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.form.style.IColorStyle;

public class TextColorStyle implements ITextFieldStyle, IColorStyle {
	private String value;

	public String getRawValue() {
		return value;
	}

	@Nullable
	@Override
	public Integer getValue() {
		// A null or empty string yields null instead of letting Color.parseColor throw. For
		// example, "#FF0000" gives the opaque red int 0xFFFF0000.
		return TextUtils.isEmpty(value) ? null : Color.parseColor(value);
	}
}
