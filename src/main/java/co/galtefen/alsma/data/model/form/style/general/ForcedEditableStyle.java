package co.galtefen.alsma.data.model.form.style.general;

/**
 * Style that keeps the field editable in view mode, so it can be filled in and sent on its own.
 */
public class ForcedEditableStyle implements IGeneralStyle {

    public static final String NAME = "forced_editable";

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
