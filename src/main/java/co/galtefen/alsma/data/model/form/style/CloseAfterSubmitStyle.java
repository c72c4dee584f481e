/*
 * Valueless field style marker whose constant identifier is "close_after_submit".
 */
package co.galtefen.alsma.data.model.form.style;

public class CloseAfterSubmitStyle implements IFieldStyle {
    public static final String NAME = "close_after_submit";
}
