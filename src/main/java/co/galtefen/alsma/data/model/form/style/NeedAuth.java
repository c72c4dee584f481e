/*
 * Marker style that makes FormFieldUpdateModel.needAuth return true; also InheritableByChild.
 */
package co.galtefen.alsma.data.model.form.style;

public class NeedAuth implements IFieldStyle, InheritableByChild {

    public static final String NAME = "need_auth";

}
