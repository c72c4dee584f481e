/*
 * Valueless field style marker whose constant identifier is "refresh".
 */
package co.galtefen.alsma.data.model.form.style;

public class RefreshStyle implements IFieldStyle {

    public static final String NAME = "refresh";

}
