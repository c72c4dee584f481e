/*
 * Valueless field style marker whose constant identifier is "click_to_select".
 */
package co.galtefen.alsma.data.model.form.style;

public class ClickToSelectStyle implements IFieldStyle {
    public static final String NAME = "click_to_select";
}
