/*
 * Holds a field's placement, which Gson maps from strings such as "top:view" onto the Position
 * enum.
 */
package co.galtefen.alsma.data.model.form.style.general;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class FieldPositionStyle implements IGeneralStyle {

    public enum Position {
        @SerializedName("top:view")
        TOP,

        @SerializedName("center:view")
        CENTER,

        @SerializedName("bottom:view")
        BOTTOM,

        @SerializedName("left:view")
        LEFT,

        @SerializedName("right:view")
        RIGHT
    }

    private Position value;

    @Nullable
    public Position getPosition() {
        return value;
    }

}
