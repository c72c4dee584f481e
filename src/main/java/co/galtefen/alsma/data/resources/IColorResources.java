package co.galtefen.alsma.data.resources;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.resources.CR;

/**
 * Resolves colors by CR constant.
 */
public interface IColorResources {
    /**
     * Null when this set has no value for the color.
     */
    @Nullable
    Integer getColorInt(CR color);

    /**
     * Takes the given set as an override for later lookups.
     */
    void update(IColorResources resources);
}
