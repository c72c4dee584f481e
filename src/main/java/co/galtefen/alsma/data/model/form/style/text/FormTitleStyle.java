package co.galtefen.alsma.data.model.form.style.text;

/**
 * Style that shows a text field as the form's title: large, bold and without its own label.
 */
public class FormTitleStyle implements ITextFieldStyle {

    public static final String NAME = "form_title";

    /**
     * Boxed, so an absent value stays null instead of reading as false.
     */
    private Boolean value;

    /**
     * A missing value counts as off.
     */
    public boolean getValue() {
        return value != null && value;
    }
}
