package co.galtefen.alsma.data.model.form.style;

import android.support.annotation.Nullable;

/**
 * Style whose value is a packed ARGB colour; null when the style leaves the colour unset.
 */
public interface IColorStyle {
    /**
     * Boxed and nullable, so callers must check for null before unboxing to int.
     */
    @Nullable
    Integer getValue();
}
