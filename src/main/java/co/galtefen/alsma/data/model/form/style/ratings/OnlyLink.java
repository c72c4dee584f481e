/*
 * Field style with no fields or methods, so it carries meaning only through its type.
 */
package co.galtefen.alsma.data.model.form.style.ratings;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;

public class OnlyLink implements IFieldStyle {
}
