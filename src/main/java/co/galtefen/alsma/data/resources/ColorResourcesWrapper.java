/*
 * Turns the color strings in InstancePreferences into a map of ARGB ints keyed by CR enum name.
 * The constructor parses each preference with Color.parseColor. The dark primary color is not read
 * from preferences: it is derived by darkening the main color. getColorInt is a plain map lookup,
 * so a key that was never filled returns null. That lets a caller such as ColorResourcesImpl fall
 * back to its own colors.
 */
package co.galtefen.alsma.data.resources;

import android.graphics.Color;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.utils.ColorUtils;

import java.util.HashMap;

public class ColorResourcesWrapper implements IColorResources {
    private HashMap<String, Integer> mColors = new HashMap<>();

    public ColorResourcesWrapper(InstancePreferences instancePreferences) {
        // With no preferences the map stays empty, so every lookup returns null.
        if (instancePreferences == null)
            return;

        // The main color string goes to Color.parseColor without a null check, and an unparsable
        // string throws from the constructor.
        int baseColor = Color.parseColor(instancePreferences.getMobileAppMainColor());
        mColors.put(CR.colorPrimary.name(), baseColor);
        // Derived from the main color, so both stay in step.
        mColors.put(CR.colorPrimaryDark.name(), darken(baseColor));
        mColors.put(CR.toolbar_content_color.name(), color(instancePreferences.getMobileToolbarContentColor()));
        mColors.put(CR.toolbar_content_disabled_color.name(), color(instancePreferences.getMobileToolbarContentDisabledColor()));

        mColors.put(CR.side_menu_divider_color.name(), color(instancePreferences.getSideMenuDividerColor()));
        mColors.put(CR.side_menu_items_text_color.name(), color(instancePreferences.getSideMenuItemsTextColor()));
        mColors.put(CR.side_menu_items_icon_tint_color.name(), color(instancePreferences.getSideMenuItemsIconTintColor()));

        mColors.put(CR.side_menu_items_actions_text_color.name(), color(instancePreferences.getSideMenuItemsActionsTextColor()));
        mColors.put(CR.side_menu_logged_label_text_color.name(), color(instancePreferences.getSideMenuLoggedLabelTextColor()));

        mColors.put(CR.side_menu_language_name_text_color.name(), color(instancePreferences.getSideMenuLanguageNameTextColor()));
        mColors.put(CR.side_menu_language_local_name_text_color.name(), color(instancePreferences.getSideMenuLanguageLocalNameTextColor()));
        mColors.put(CR.side_menu_language_icon_tint_color.name(), color(instancePreferences.getSideMenuLanguageIconTintColor()));
    }

    /**
     * A missing preference becomes a null map value rather than an exception, so getColorInt
     * returns null for that color.
     */
    private Integer color(String colorString) {
        return colorString == null ? null : Color.parseColor(colorString);
    }

    @Nullable
    @Override
    public Integer getColorInt(CR color) {
        // Null both for colors not listed above and for listed colors whose preference was null.
        return mColors.get(color.name());
    }

    private int darken(int color) {
        return ColorUtils.darken(color);
    }

    private int crimp(int value) {
        return Math.min(Math.max(value, 0), 0xff);
    }

    @Override
    public void update(IColorResources resources) {

    }
}
