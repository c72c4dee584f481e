/*
 * Defines the minimal contract of an ad block, a space type and a position, together with their
 * enums. Gson maps each named constant from its lowercase payload string. UNKNOWN has no
 * serialized name, so it serves as the fallback the getters return. UnknownAdIdea is a shared
 * placeholder that reports UNKNOWN for both values, and GridAdIdea drops such placeholders from
 * its children.
 */
package co.galtefen.alsma.data.model.ad;

import com.google.gson.annotations.SerializedName;

public interface IAdIdea {
    SpaceType getSpaceType();

    Position getPosition();

    enum SpaceType {
        @SerializedName("grid")
        GRID,
        @SerializedName("group")
        GROUP,
        @SerializedName("column")
        COLUMN,
        @SerializedName("single")
        SINGLE,
        UNKNOWN
    }

    enum Position {
        @SerializedName("inner_top")
        INNER_TOP,
        @SerializedName("inner_bottom")
        INNER_BOTTOM,
        @SerializedName("right_column")
        RIGHT_COLUMN,
        @SerializedName("left_column")
        LEFT_COLUMN,
        @SerializedName("details_top")
        DETAILS_TOP,
        @SerializedName("details_bottom")
        DETAILS_BOTTOM,
        @SerializedName("serp_top")
        SERP_TOP,
        @SerializedName("serp_bottom")
        SERP_BOTTOM,
        @SerializedName("serp_inline")
        SERP_INLINE,
        @SerializedName("main_grid")
        MAIN_GRID,
        UNKNOWN
    }

    class UnknownAdIdea implements IAdIdea {

        private static UnknownAdIdea INSTANCE;

        /**
         * Lazy singleton: the second null check inside the lock keeps two threads from each
         * creating an instance.
         */
        public static UnknownAdIdea instance() {
            if (INSTANCE == null) {
                synchronized (UnknownAdIdea.class) {
                    if (INSTANCE == null) {
                        return (INSTANCE = new UnknownAdIdea());
                    }
                }
            }

            return INSTANCE;
        }

        @Override
        public SpaceType getSpaceType() {
            return SpaceType.UNKNOWN;
        }

        @Override
        public Position getPosition() {
            return Position.UNKNOWN;
        }
    }
}
