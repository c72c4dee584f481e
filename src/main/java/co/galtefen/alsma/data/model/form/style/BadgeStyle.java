/*
 * Field style identified by the constant "badge", carrying one string value.
 */
package co.galtefen.alsma.data.model.form.style;

public class BadgeStyle implements IFieldStyle {

    public static final String NAME = "badge";

    private String value;

    public String getValue() {
        return value;
    }
}
