/*
 * Holds a font weight that Gson reads from the string "bold". BOLD is the only defined weight, so
 * any other JSON string leaves the value null.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import co.galtefen.alsma.data.model.form.style.InheritableByChild;

import com.google.gson.annotations.SerializedName;

public class FontWeight implements IAdStyle, InheritableByChild {
    public static final String NAME = "font_weight";
    public static final String ALT_NAME = "title_font_weight";
    public static final String ALT_ALT_NAME = "title_font_weight";

    /**
     * This is null until Gson fills it with a recognized weight.
     */
    private Weight value;

    public enum Weight {
        @SerializedName("bold") BOLD("bold");

        Weight(String ot) {
        }
    }

    public Weight getWeight() {
        return value;
    }
}
