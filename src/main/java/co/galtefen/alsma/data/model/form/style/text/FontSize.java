/*
 * Text field style holding a font size, where Gson reads the JSON strings "Large" or "large" as
 * LARGE.
 */
package co.galtefen.alsma.data.model.form.style.text;

import com.google.gson.annotations.SerializedName;

public class FontSize implements ITextFieldStyle {
    public enum Size {
        /**
         * LARGE is the only constant, so any other size string cannot map to it.
         */
        @SerializedName(value = "Large", alternate = "large")
        LARGE
    }

    private Size value;

    /**
     * Leaves value null.
     */
    public FontSize() {}

    public FontSize(Size value) {
        this.value = value;
    }

    public Size getValue() {
        return value;
    }
}
