package co.galtefen.alsma.data.model.form.style.text;

import co.galtefen.alsma.presentation.resources.SR;

/**
 * Hint of a text field, given as the name of a string resource such as "type_here".
 */
public class HintResourceStyle implements ITextFieldStyle {

    public static final String NAME = "hint_text";

    /**
     * Stays null when the style carries no value, so check before use.
     */
    private SR value;

    public SR getValue() {
        return value;
    }
}
