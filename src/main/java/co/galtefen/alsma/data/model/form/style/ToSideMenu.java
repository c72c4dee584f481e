/*
 * Valueless field style marker whose constant identifier is "to_sidemenu".
 */
package co.galtefen.alsma.data.model.form.style;

public class ToSideMenu implements IFieldStyle {
    public static final String NAME = "to_sidemenu";

}
