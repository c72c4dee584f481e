/*
 * Field style "popup_warning" carrying a single string, returned unchanged.
 */
package co.galtefen.alsma.data.model.form.style;

public class PopupWarning implements IFieldStyle {
    public static final String NAME = "popup_warning";

    private String value;

    public String getValue() {
        return value;
    }
}
