/*
 * Valueless field style marker whose constant identifier is "title".
 */
package co.galtefen.alsma.data.model.form.style;

public class TitleStyle implements IFieldStyle {

    public static final String NAME = "title";

}
