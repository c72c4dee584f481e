package co.galtefen.alsma.presentation.other;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Subline icons that keep their own colours instead of taking the subline's tint.
 */
class SublineTintExclusions {

    /**
     * Raw icon symbolic names, dashes included, as the server sends them.
     */
    private static final Set<String> EXCLUDED_ICONS = new HashSet<>(Arrays.asList(
            "base-rating"
    ));

    /**
     * Exact, case-sensitive match on the raw name; null gives false.
     */
    static boolean isIconExcluded(String iconSn) {
        return EXCLUDED_ICONS.contains(iconSn);
    }
}
