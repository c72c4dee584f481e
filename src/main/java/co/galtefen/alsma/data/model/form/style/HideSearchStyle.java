/*
 * Valueless field style marker whose constant identifier is "hide_search".
 */
package co.galtefen.alsma.data.model.form.style;

public class HideSearchStyle implements IFieldStyle {

    public static final String NAME = "hide_search";

}
