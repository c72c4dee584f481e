/*
 * Declares paired read and write accessors, one realmGet$ and one realmSet$ per field, for a
 * Realm-stored set of instance preferences. Callers go through these pairs to read or change each
 * stored value, and a setter's argument type always matches its getter's return type. Most fields
 * are Strings, and the rest are boxed Boolean or Long except one primitive long.
 */
package io.realm;

/**
 * Implementations must supply both methods of every pair. A field with only one side would leave
 * it readable but not writable, or the other way round.
 */
public interface InstancePreferencesRealmProxyInterface {
    public String realmGet$meridian_map_app_id();
    public void realmSet$meridian_map_app_id(String value);
    /**
     * Boolean is boxed, so a getter here may return null. Callers that unbox it straight into a
     * primitive boolean would throw on null.
     */
    public Boolean realmGet$login_feature();
    public void realmSet$login_feature(Boolean value);
    /**
     * The default language ids are boxed Long and so can be absent. The current language id below
     * is a primitive long instead.
     */
    public Long realmGet$default_ui_language_id();
    public void realmSet$default_ui_language_id(Long value);
    /**
     * The primitive long means this value can never be null. A setter caller must always pass a
     * number, even when no language has been chosen.
     */
    public long realmGet$current_lang_id();
    public void realmSet$current_lang_id(long value);
    public Boolean realmGet$signup_feature();
    public void realmSet$signup_feature(Boolean value);
    /**
     * The image and logo fields are kept as plain Strings. This interface neither checks nor
     * resolves them.
     */
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public Long realmGet$default_data_language_id();
    public void realmSet$default_data_language_id(Long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * Every colour setting from here on is a String with no format enforced by the interface. Any
     * parsing and validation happens where the value is used.
     */
    public String realmGet$mobile_app_main_color();
    public void realmSet$mobile_app_main_color(String value);
    public String realmGet$mobile_menu_image_file_name();
    public void realmSet$mobile_menu_image_file_name(String value);
    public String realmGet$google_analytics_id();
    public void realmSet$google_analytics_id(String value);
    public String realmGet$mobile_title_logo_file_name();
    public void realmSet$mobile_title_logo_file_name(String value);
    public String realmGet$mobile_splash_image_file_name();
    public void realmSet$mobile_splash_image_file_name(String value);
    public String realmGet$main_background_color();
    public void realmSet$main_background_color(String value);
    public String realmGet$search_background_color();
    public void realmSet$search_background_color(String value);
    public String realmGet$header_background_color();
    public void realmSet$header_background_color(String value);
    public String realmGet$side_menu_bg_color();
    public void realmSet$side_menu_bg_color(String value);
    public String realmGet$side_menu_divider_color();
    public void realmSet$side_menu_divider_color(String value);
    /**
     * The long field names show up in the accessor names exactly as written. Renaming a field
     * means changing both methods of its pair.
     */
    public String realmGet$bottom_bar_active_menu_item_line_color();
    public void realmSet$bottom_bar_active_menu_item_line_color(String value);
    public String realmGet$side_menu_hamburger_icon_normal_color();
    public void realmSet$side_menu_hamburger_icon_normal_color(String value);
    public String realmGet$header_text_color();
    public void realmSet$header_text_color(String value);
    public String realmGet$header_line_color();
    public void realmSet$header_line_color(String value);
    public String realmGet$menu_text_color();
    public void realmSet$menu_text_color(String value);
    public String realmGet$side_menu_logged_label_text_color();
    public void realmSet$side_menu_logged_label_text_color(String value);
    public String realmGet$side_menu_items_text_color();
    public void realmSet$side_menu_items_text_color(String value);
    public String realmGet$side_menu_items_actions_text_color();
    public void realmSet$side_menu_items_actions_text_color(String value);
    public String realmGet$side_menu_items_icon_tint_color();
    public void realmSet$side_menu_items_icon_tint_color(String value);
    public String realmGet$side_menu_language_name_text_color();
    public void realmSet$side_menu_language_name_text_color(String value);
    public String realmGet$side_menu_language_local_name_text_color();
    public void realmSet$side_menu_language_local_name_text_color(String value);
    public String realmGet$side_menu_language_icon_tint_color();
    public void realmSet$side_menu_language_icon_tint_color(String value);
    /**
     * The toolbar colours come as an enabled and a disabled pair that share one String type.
     */
    public String realmGet$mobile_toolbar_content_disabled_color();
    public void realmSet$mobile_toolbar_content_disabled_color(String value);
    public String realmGet$mobile_toolbar_content_color();
    public void realmSet$mobile_toolbar_content_color(String value);
    public String realmGet$tabs_text_color();
    public void realmSet$tabs_text_color(String value);
    public String realmGet$tabs_line_color();
    public void realmSet$tabs_line_color(String value);
    /**
     * This pair is the last one. Adding a field means adding another realmGet$ and realmSet$ pair
     * in the same pattern.
     */
    public String realmGet$breadcrumbs_text_color();
    public void realmSet$breadcrumbs_text_color(String value);
}
