/*
 * Field style "countdown_text" carrying a single string, returned unchanged.
 */
package co.galtefen.alsma.data.model.form.style;

public class CountdownTimerTextStyle implements IFieldStyle {

    public static final String NAME = "countdown_text";

    private String value;

    public String getValue() {
        return value;
    }
}
