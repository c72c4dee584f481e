/*
 * Holds an italic or bold font style that Gson reads from its JSON name.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import com.google.gson.annotations.SerializedName;

public class FontStyle implements IAdStyle {
   public static final String NAME = "font_style";
    private Style value;

    public enum Style {
        @SerializedName("italic") ITALIC("italic"),
        /**
         * Gson accepts "Bold" and, as an alternate, "bold" for BOLD. The constructor ignores its
         * string.
         */
        @SerializedName(alternate = {"bold"}, value = "Bold") BOLD("bold");
        Style(String ot){}
    }

    /**
     * Returns the style, which is null when none was read.
     */
    public Style getWeight() {
        return value;
    }
}
