package co.galtefen.alsma.data.model.form.style.text;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;

/**
 * Marker for styles that apply to text fields.
 */
public interface ITextFieldStyle extends IFieldStyle {

	/*Style objects like color_style, font_size etc*/

}
