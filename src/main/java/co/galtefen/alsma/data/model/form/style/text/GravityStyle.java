package co.galtefen.alsma.data.model.form.style.text;

import com.google.gson.annotations.SerializedName;

/**
 * Horizontal placement of a text field's value.
 */
public class GravityStyle implements ITextFieldStyle {

    /**
     * Only "center" is known. With Gson, any other string leaves the value null.
     */
    public enum Gravity {
        @SerializedName("center") CENTER
    }

    /**
     * Stays null when the value is absent or names no known placement.
     */
    private Gravity value;

    public Gravity getValue() {
        return value;
    }
}
