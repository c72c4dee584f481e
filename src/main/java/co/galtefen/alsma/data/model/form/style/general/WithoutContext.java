package co.galtefen.alsma.data.model.form.style.general;

/**
 * Marker style: the item's context is not passed on with its action.
 */
public class WithoutContext implements IGeneralStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "without_context";
}
