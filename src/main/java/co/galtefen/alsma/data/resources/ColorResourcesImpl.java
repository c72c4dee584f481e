/*
 * Builds a lookup of every compiled color resource and answers color queries from it, unless an
 * override source answers first. The constructor reflects over the fields of the generated color
 * class and resolves each resource id to an ARGB int through ContextCompat. It stores the result
 * under the field's name, so a CR constant only resolves when its enum name equals a resource
 * name. getColorInt first asks the source installed by update. It falls back to the reflected map
 * only when that source is absent or returns null.
 */
package co.galtefen.alsma.data.resources;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import co.galtefen.R;
import co.galtefen.alsma.presentation.resources.CR;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ColorResourcesImpl implements IColorResources {

    /**
     * Optional override source; null until update is called.
     */
    private IColorResources mUpdatedColorResources;
    private Map<String, Integer> mColorsMap = new HashMap<>();

    public ColorResourcesImpl(Context context) {
        try {
            Class<R.color> colorClass = R.color.class;
            Field[] fields = colorClass.getDeclaredFields();

            for (Field field : fields) {
                // Only primitive int fields are resource ids, so any other field type is skipped.
                if (field.getType().getName().equals("int")) {
                    String fieldName = field.getName();
                    try {
                        // Resource id fields are static, so no instance is passed.
                        int colorId = field.getInt(null);
                        int color = ContextCompat.getColor(context, colorId);
                        mColorsMap.put(fieldName, color);
                    } catch (Exception e) {
                        // A failing field is logged and left out, so the rest of the map still
                        // fills.
                        Timber.e(e, "Error in field name: %s", fieldName);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public Integer getColorInt(CR colorResource) {
        Integer updated = null;
        // The override wins even over a color that is also in the map.
        if (mUpdatedColorResources != null) updated = mUpdatedColorResources.getColorInt(colorResource);
        if (updated == null) {
            return mColorsMap.get(colorResource.name());
        }
        return updated;
    }

    @Override
    public void update(IColorResources resources) {
        // Replaces any earlier override; passing null turns overriding off.
        this.mUpdatedColorResources = resources;
    }
}
