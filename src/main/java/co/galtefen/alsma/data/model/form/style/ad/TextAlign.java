/*
 * Maps a text alignment, made of a horizontal and a vertical part, to one Android Gravity int.
 * Each part is an enum whose Gson names (left/center/right, top/middle/bottom) carry a Gravity
 * flag. Align combines the two flags with a bitwise OR.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import android.support.annotation.Nullable;
import android.view.Gravity;

import co.galtefen.alsma.data.model.form.style.InheritableByChild;
import co.galtefen.alsma.data.model.form.style.text.ITextFieldStyle;

import com.google.gson.annotations.SerializedName;

public class TextAlign implements IAdStyle, ITextFieldStyle, InheritableByChild {
    public static final String NAME = "text_align";

    public static class Align {

        private HorAlign mHorAlign;
        private VerAlign mVerAlign;

        /**
         * Null parts default to LEFT and CENTER_VERTICAL. These defaults apply only when Align is
         * built through this constructor.
         */
        public Align(@Nullable HorAlign horAlign, @Nullable VerAlign verAlign) {
            mHorAlign = horAlign == null ? HorAlign.LEFT : horAlign;
            mVerAlign = verAlign == null ? VerAlign.CENTER : verAlign;
        }

        /**
         * RIGHT with BOTTOM gives Gravity.RIGHT | Gravity.BOTTOM. The horizontal and vertical flag
         * bits are separate, so both survive the OR.
         */
        private int getGravity() {
            return mHorAlign.getGravity() | mVerAlign.getGravity();
        }

    }

    public enum VerAlign {
        @SerializedName("top") TOP(Gravity.TOP),
        /**
         * In JSON, "middle" stands for the vertical center.
         */
        @SerializedName("middle") CENTER(Gravity.CENTER_VERTICAL),
        @SerializedName("bottom") BOTTOM(Gravity.BOTTOM);

        private int mGravity;

        VerAlign(int gravity) {
            mGravity = gravity;
        }

        int getGravity() {
            return mGravity;
        }
    }

    public enum HorAlign {
        @SerializedName("left") LEFT(Gravity.LEFT),
        @SerializedName("center") CENTER(Gravity.CENTER_HORIZONTAL),
        @SerializedName("right") RIGHT(Gravity.RIGHT);

        private int mGravity;

        HorAlign(int gravity) {
            mGravity = gravity;
        }

        int getGravity() {
            return mGravity;
        }
    }

    /**
     * Gson fills this field. getGravity throws NullPointerException if it was never set.
     */
    private TextAlign.Align value;

    /**
     * The outer class may call the private Align.getGravity because nested classes share private
     * access.
     */
    public int getGravity() {
        return value.getGravity();
    }
}
