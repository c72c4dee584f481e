package co.galtefen.alsma.data.model.form.style.general;

/**
 * Style that shows the field greyed out and disabled in view mode.
 */
public class GrayedStyle implements IGeneralStyle {

    public static final String NAME = "grayed";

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
