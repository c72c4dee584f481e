/*
 * Valueless field style marker whose constant identifier is "sticky_menu_item".
 */
package co.galtefen.alsma.data.model.form.style;

public class StickyMenuStyle  implements IFieldStyle{
    public static final String NAME = "sticky_menu_item";

}
