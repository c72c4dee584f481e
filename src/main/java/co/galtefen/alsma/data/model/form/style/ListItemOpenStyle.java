/*
 * Valueless field style marker whose constant identifier is "list_item_open".
 */
package co.galtefen.alsma.data.model.form.style;

public class ListItemOpenStyle implements IFieldStyle {

    public static final String NAME = "list_item_open";

}
