package co.galtefen.alsma.data.model.form.style.general;

/**
 * Style that shows the field as a survey question.
 */
public class SurveyStyle implements IGeneralStyle {

    public static final String NAME = "survey";

    /**
     * Boxed, so an absent value stays null rather than false.
     */
    private Boolean value;

    /**
     * A missing value counts as off.
     */
    public boolean isEnabled() {
        return value != null && value;
    }
}
