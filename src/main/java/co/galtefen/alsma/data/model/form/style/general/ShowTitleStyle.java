package co.galtefen.alsma.data.model.form.style.general;

/**
 * Style that shows the field's title over its picture.
 */
public class ShowTitleStyle implements IGeneralStyle {

    public static final String NAME = "show_title";

    /**
     * Boxed, so an absent value stays null instead of reading as false.
     */
    private Boolean value;

    /**
     * A missing value counts as off.
     */
    public boolean isEnabled() {
        return value != null && value;
    }
}
