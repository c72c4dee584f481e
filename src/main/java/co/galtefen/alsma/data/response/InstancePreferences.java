/*
 * Holds one instance's branding and feature settings as a Realm-persisted object: color strings,
 * login and signup flags, language ids, analytics and map keys, and image file names. The nested
 * update model carries the same fields in boxed form, so a value that was not supplied arrives as
 * null. toInstancePreferences builds a fresh object from a model. update merges a model into an
 * existing object, keeping old values for most null fields but clearing the title logo, side menu
 * image and side menu background color. Typed getters turn the image names into ImageData and the
 * side menu color string into an Android color int.
 */
package co.galtefen.alsma.data.response;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.presentation.media.ImageData;

import io.realm.RealmObject;

/**
 * Extending RealmObject lets Realm store this class. The getters mostly return the raw fields
 * unchanged, so color values reach callers as strings and are parsed there, except
 * side_menu_bg_color, which getSideMenuColor parses here.
 */
public class InstancePreferences extends RealmObject {

    private String title;
    private String logo;
    private String header_background_color;
    private String header_text_color;
    private String header_line_color;
    private String tabs_line_color;
    private String tabs_text_color;
    private String breadcrumbs_text_color;
    private String search_background_color;
    private Boolean login_feature;
    private Boolean signup_feature;
    /**
     * Primitive, so an object that never received a current language reads 0 rather than null.
     * update and toInstancePreferences only write it when the incoming Long is non-null, which
     * avoids unboxing a null.
     */
    private long current_lang_id;
    /**
     * Boxed, unlike current_lang_id, so an unset default UI or data language stays null and
     * callers of these getters must handle that.
     */
    private Long default_ui_language_id;
    private Long default_data_language_id;
    private String google_analytics_id;
    private String meridian_map_app_id;
    private String mobile_app_main_color;
    private String side_menu_items_actions_text_color;
    private String side_menu_items_icon_tint_color;
    private String side_menu_items_text_color;
    private String side_menu_language_icon_tint_color;
    private String side_menu_language_local_name_text_color;
    private String side_menu_language_name_text_color;
    private String side_menu_logged_label_text_color;
    private String mobile_toolbar_content_disabled_color;
    private String mobile_toolbar_content_color;
    private String main_background_color;
    private String menu_text_color;
    private String side_menu_divider_color;
    /**
     * The three image file names and side_menu_bg_color are the fields the typed getters convert.
     * A null value makes those getters return null instead of an object, and so does an empty
     * value for every one of them except the splash name.
     */
    private String mobile_splash_image_file_name;
    private String mobile_title_logo_file_name;
    private String mobile_menu_image_file_name;
    private String side_menu_bg_color;

    private String side_menu_hamburger_icon_normal_color;

    private String bottom_bar_active_menu_item_line_color;

    /**
     * Login and signup start enabled so the unboxing getters below have a value to return. update
     * and toInstancePreferences only ever write non-null values into these two fields, which keeps
     * that true.
     */
    public InstancePreferences() {
        login_feature = true;
        signup_feature = true;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getHeaderBackgroundColor() {
        return header_background_color;
    }

    public String getHeaderTextColor() {
        return header_text_color;
    }

    public String getHeaderLineColor() {
        return header_line_color;
    }

    public String getTabsLineColor() {
        return tabs_line_color;
    }

    public String getTabsTextColor() {
        return tabs_text_color;
    }

    public String getBreadcrumbsTextColor() {
        return breadcrumbs_text_color;
    }

    public String getSearchBackgroundColor() {
        return search_background_color;
    }

    /**
     * Unboxes the stored Boolean into a primitive; the constructor explains why the field holds a
     * value.
     */
    public boolean isLoginFeature() {
        return login_feature;
    }

    public boolean isSignupFeature() {
        return signup_feature;
    }

    public long getCurrentLangId() {
        return current_lang_id;
    }

    public Long getDefaultUiLanguageId() {
        return default_ui_language_id;
    }

    public Long getDefaultDataLanguageId() {
        return default_data_language_id;
    }

    public String getGoogleAnalyticsId() {
        return google_analytics_id;
    }

    public String getSideMenuDividerColor() {
        return side_menu_divider_color;
    }

    /**
     * Returns the meridian_map_app_id field, which stays null until an update or a model supplies
     * one.
     */
    @Nullable
    public String getMeridianAppKey() {
        return meridian_map_app_id;
    }

    public String getMobileAppMainColor() {
        return mobile_app_main_color;
    }

    public String getSideMenuItemsActionsTextColor() {
        return side_menu_items_actions_text_color;
    }

    public String getSideMenuItemsIconTintColor() {
        return side_menu_items_icon_tint_color;
    }

    public String getSideMenuItemsTextColor() {
        return side_menu_items_text_color;
    }

    public String getSideMenuLanguageIconTintColor() {
        return side_menu_language_icon_tint_color;
    }

    public String getSideMenuLanguageLocalNameTextColor() {
        return side_menu_language_local_name_text_color;
    }

    public String getSideMenuLanguageNameTextColor() {
        return side_menu_language_name_text_color;
    }

    public String getSideMenuLoggedLabelTextColor() {
        return side_menu_logged_label_text_color;
    }

    public String getMobileToolbarContentDisabledColor() {
        return mobile_toolbar_content_disabled_color;
    }

    @Nullable
    public String getSideMenuHamburgerNormalColor() {
        return side_menu_hamburger_icon_normal_color;
    }

    public String getMobileToolbarContentColor() {
        return mobile_toolbar_content_color;
    }

    public String getMainBackgroundColor() {
        return main_background_color;
    }

    public String getMenuTextColor() {
        return menu_text_color;
    }


    public String getBottomBarActiveColor() {
        return bottom_bar_active_menu_item_line_color;
    }

    /**
     * A null or empty file name yields null; otherwise the name is wrapped by
     * ImageData.ofRelativeUrl. update assigns this name without a null check, so an update that
     * omits it removes the title logo.
     */
    @Nullable
    public ImageData getTitleLogo() {
        return TextUtils.isEmpty(mobile_title_logo_file_name) ? null : ImageData.ofRelativeUrl(mobile_title_logo_file_name, true);
    }

    /**
     * Only null counts as absent here. Unlike in getTitleLogo and getSideMenuImage, an empty name
     * is still passed to ImageData.ofRelativeUrl. update keeps the previous name when the incoming
     * one is null.
     */
    @Nullable
    public ImageData getSplashImage() {
        return mobile_splash_image_file_name == null ? null : ImageData.ofRelativeUrl(mobile_splash_image_file_name, true);
    }

    /**
     * Same rule as getTitleLogo: a null or empty name gives null, and an update without this name
     * clears it.
     */
    @Nullable
    public ImageData getSideMenuImage() {
        return TextUtils.isEmpty(mobile_menu_image_file_name) ? null : ImageData.ofRelativeUrl(mobile_menu_image_file_name, true);
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for a string it cannot read. For example, "#FF0000" gives
     * 0xFFFF0000, which is -65536 as an int. The result is boxed so that null can signal that no
     * color is set.
     */
    @Nullable
    public Integer getSideMenuColor() {
        return TextUtils.isEmpty(side_menu_bg_color) ? null : Color.parseColor(side_menu_bg_color);
    }

    /**
     * Merges a partial model into this object. Each incoming field that is null is treated as not
     * sent, and the current value is kept. If this object is managed by Realm, the call must run
     * inside a write transaction, as any change to a managed Realm object must. The model's
     * private fields are read directly, which Java allows because the model is nested in this
     * class.
     */
    public void update(final InstancePreferencesUpdateModel instancePreferencesUpdateModel) {
        if (instancePreferencesUpdateModel.title != null) title = instancePreferencesUpdateModel.title;
        if (instancePreferencesUpdateModel.logo != null) logo = instancePreferencesUpdateModel.logo;
        if (instancePreferencesUpdateModel.header_background_color != null)
            header_background_color = instancePreferencesUpdateModel.header_background_color;
        if (instancePreferencesUpdateModel.header_text_color != null)
            header_text_color = instancePreferencesUpdateModel.header_text_color;
        if (instancePreferencesUpdateModel.header_line_color != null)
            header_line_color = instancePreferencesUpdateModel.header_line_color;
        if (instancePreferencesUpdateModel.tabs_line_color != null)
            tabs_line_color = instancePreferencesUpdateModel.tabs_line_color;
        if (instancePreferencesUpdateModel.tabs_text_color != null)
            tabs_text_color = instancePreferencesUpdateModel.tabs_text_color;
        if (instancePreferencesUpdateModel.breadcrumbs_text_color != null)
            breadcrumbs_text_color = instancePreferencesUpdateModel.breadcrumbs_text_color;
        if (instancePreferencesUpdateModel.search_background_color != null)
            search_background_color = instancePreferencesUpdateModel.search_background_color;
        // The flags are only overwritten by a non-null Boolean, so they never become null here.
        if (instancePreferencesUpdateModel.login_feature != null)
            login_feature = instancePreferencesUpdateModel.login_feature;
        if (instancePreferencesUpdateModel.signup_feature != null)
            signup_feature = instancePreferencesUpdateModel.signup_feature;
        // The null check matters most here: current_lang_id is a primitive long, and assigning a
        // null Long would throw NullPointerException on unboxing.
        if (instancePreferencesUpdateModel.current_lang_id != null)
            current_lang_id = instancePreferencesUpdateModel.current_lang_id;
        if (instancePreferencesUpdateModel.default_ui_language_id != null)
            default_ui_language_id = instancePreferencesUpdateModel.default_ui_language_id;
        if (instancePreferencesUpdateModel.default_data_language_id != null)
            default_data_language_id = instancePreferencesUpdateModel.default_data_language_id;
        if (instancePreferencesUpdateModel.meridian_map_app_id != null)
            meridian_map_app_id = instancePreferencesUpdateModel.meridian_map_app_id;
        if (instancePreferencesUpdateModel.google_analytics_id != null)
            google_analytics_id = instancePreferencesUpdateModel.google_analytics_id;
        if (instancePreferencesUpdateModel.mobile_app_main_color != null)
            mobile_app_main_color = instancePreferencesUpdateModel.mobile_app_main_color;
        if (instancePreferencesUpdateModel.side_menu_items_actions_text_color != null)
            side_menu_items_actions_text_color = instancePreferencesUpdateModel.side_menu_items_actions_text_color;
        if (instancePreferencesUpdateModel.side_menu_items_icon_tint_color != null)
            side_menu_items_icon_tint_color = instancePreferencesUpdateModel.side_menu_items_icon_tint_color;
        if (instancePreferencesUpdateModel.side_menu_items_text_color != null)
            side_menu_items_text_color = instancePreferencesUpdateModel.side_menu_items_text_color;
        if (instancePreferencesUpdateModel.side_menu_language_icon_tint_color != null)
            side_menu_language_icon_tint_color = instancePreferencesUpdateModel.side_menu_language_icon_tint_color;
        if (instancePreferencesUpdateModel.side_menu_language_local_name_text_color != null)
            side_menu_language_local_name_text_color = instancePreferencesUpdateModel.side_menu_language_local_name_text_color;
        if (instancePreferencesUpdateModel.side_menu_language_name_text_color != null)
            side_menu_language_name_text_color = instancePreferencesUpdateModel.side_menu_language_name_text_color;
        if (instancePreferencesUpdateModel.side_menu_logged_label_text_color != null)
            side_menu_logged_label_text_color = instancePreferencesUpdateModel.side_menu_logged_label_text_color;
        if (instancePreferencesUpdateModel.mobile_toolbar_content_disabled_color != null)
            mobile_toolbar_content_disabled_color = instancePreferencesUpdateModel.mobile_toolbar_content_disabled_color;
        if (instancePreferencesUpdateModel.mobile_toolbar_content_color != null)
            mobile_toolbar_content_color = instancePreferencesUpdateModel.mobile_toolbar_content_color;
        if (instancePreferencesUpdateModel.main_background_color != null)
            main_background_color = instancePreferencesUpdateModel.main_background_color;
        if (instancePreferencesUpdateModel.menu_text_color != null)
            menu_text_color = instancePreferencesUpdateModel.menu_text_color;
        if (instancePreferencesUpdateModel.side_menu_divider_color != null)
            side_menu_divider_color = instancePreferencesUpdateModel.side_menu_divider_color;
        if (instancePreferencesUpdateModel.mobile_splash_image_file_name != null)
            mobile_splash_image_file_name = instancePreferencesUpdateModel.mobile_splash_image_file_name;

        // These three are copied without a null check, unlike the fields above and below, so a
        // model that leaves them null clears them. Example: an earlier update set
        // side_menu_bg_color to "#112233". A later update without it sets the field to null, and
        // getSideMenuColor then returns null.
        mobile_title_logo_file_name = instancePreferencesUpdateModel.mobile_title_logo_file_name;
        mobile_menu_image_file_name = instancePreferencesUpdateModel.mobile_menu_image_file_name;
        side_menu_bg_color = instancePreferencesUpdateModel.side_menu_bg_color;

        // Merge behavior resumes here: the hamburger and bottom bar colors keep their previous
        // value when the model has none.
        if (instancePreferencesUpdateModel.side_menu_hamburger_icon_normal_color != null) {
            side_menu_hamburger_icon_normal_color = instancePreferencesUpdateModel.side_menu_hamburger_icon_normal_color;
        }

        if (instancePreferencesUpdateModel.bottom_bar_active_menu_item_line_color != null) {
            bottom_bar_active_menu_item_line_color = instancePreferencesUpdateModel.bottom_bar_active_menu_item_line_color;
        }
    }

    /**
     * Mirrors the outer fields, with every flag and id boxed so that an absent value is null
     * rather than false or 0. update reads that null as "leave unchanged" for most fields. Getters
     * exist for the fields from title to meridian_map_app_id; the rest have no getters and are
     * read by the outer class directly.
     */
    public static class InstancePreferencesUpdateModel {
        private String title;
        private String logo;
        private String header_background_color;
        private String header_text_color;
        private String header_line_color;
        private String tabs_line_color;
        private String tabs_text_color;
        private String breadcrumbs_text_color;
        private String search_background_color;
        private Boolean login_feature;
        private Boolean signup_feature;
        /**
         * Long rather than long, so a missing current language can be told apart from 0.
         */
        private Long current_lang_id;
        private Long default_ui_language_id;
        private Long default_data_language_id;
        private String google_analytics_id;
        private String meridian_map_app_id;
        private String mobile_app_main_color;
        private String side_menu_items_actions_text_color;
        private String side_menu_items_icon_tint_color;
        private String side_menu_items_text_color;
        private String side_menu_language_icon_tint_color;
        private String side_menu_language_local_name_text_color;
        private String side_menu_language_name_text_color;
        private String side_menu_logged_label_text_color;
        private String mobile_toolbar_content_disabled_color;
        private String mobile_toolbar_content_color;
        private String main_background_color;
        private String menu_text_color;
        private String side_menu_divider_color;
        private String mobile_splash_image_file_name;
        private String mobile_title_logo_file_name;
        private String mobile_menu_image_file_name;
        private String side_menu_bg_color;

        private String side_menu_hamburger_icon_normal_color;
        private String bottom_bar_active_menu_item_line_color;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getHeaderBackgroundColor() {
            return header_background_color;
        }

        public String getHeaderTextColor() {
            return header_text_color;
        }

        public String getHeaderLineColor() {
            return header_line_color;
        }

        public String getTabsLineColor() {
            return tabs_line_color;
        }

        public String getTabsTextColor() {
            return tabs_text_color;
        }

        public String getBreadcrumbsTextColor() {
            return breadcrumbs_text_color;
        }

        public String getSearchBackgroundColor() {
            return search_background_color;
        }

        /**
         * Returns the raw Boolean, which may be null; toInstancePreferences maps null to true.
         */
        public Boolean isLoginFeature() {
            return login_feature;
        }

        public Boolean isSignupFeature() {
            return signup_feature;
        }

        public Long getCurrentLangId() {
            return current_lang_id;
        }

        public Long getDefaultUiLanguageId() {
            return default_ui_language_id;
        }

        public Long getDefaultDataLanguageId() {
            return default_data_language_id;
        }

        public String getGoogleAnalyticsId() {
            return google_analytics_id;
        }

        @Nullable
        public String getMeridianAppKey() {
            return meridian_map_app_id;
        }

        /**
         * Builds a fresh object from this model. Unlike update, it copies every String field as
         * is, null included, because there is no previous value to keep. The result is created
         * with new, so it is not yet stored in Realm.
         */
        public InstancePreferences toInstancePreferences() {
            InstancePreferences rez = new InstancePreferences();
            rez.mobile_app_main_color = mobile_app_main_color;
            rez.side_menu_items_actions_text_color = side_menu_items_actions_text_color;
            rez.side_menu_items_icon_tint_color = side_menu_items_icon_tint_color;
            rez.side_menu_items_text_color = side_menu_items_text_color;
            rez.side_menu_language_icon_tint_color = side_menu_language_icon_tint_color;
            rez.side_menu_language_local_name_text_color = side_menu_language_local_name_text_color;
            rez.side_menu_language_name_text_color = side_menu_language_name_text_color;
            rez.side_menu_logged_label_text_color = side_menu_logged_label_text_color;
            rez.mobile_toolbar_content_disabled_color = mobile_toolbar_content_disabled_color;
            rez.mobile_toolbar_content_color = mobile_toolbar_content_color;
            rez.main_background_color = main_background_color;
            rez.menu_text_color = menu_text_color;
            rez.side_menu_divider_color = side_menu_divider_color;

            rez.title = title;
            rez.logo = logo;
            rez.header_background_color = header_background_color;
            rez.header_text_color = header_text_color;
            rez.header_line_color = header_line_color;
            rez.tabs_line_color = tabs_line_color;
            rez.tabs_text_color = tabs_text_color;
            rez.breadcrumbs_text_color = breadcrumbs_text_color;
            rez.search_background_color = search_background_color;
            // A missing flag defaults to true, matching the constructor. For example, a model with
            // login_feature null and signup_feature false gives isLoginFeature true and
            // isSignupFeature false.
            rez.login_feature = login_feature != null ? login_feature : true;
            rez.signup_feature = signup_feature != null ? signup_feature : true;
            // Skipping a null leaves current_lang_id at 0 and avoids unboxing null into the
            // primitive field. For the two default ids the guard changes nothing, because their
            // target fields are already null.
            if (current_lang_id != null) {
                rez.current_lang_id = current_lang_id;
            }
            if (default_ui_language_id != null) {
                rez.default_ui_language_id = default_ui_language_id;
            }
            if (default_data_language_id != null) {
                rez.default_data_language_id = default_data_language_id;
            }
            rez.meridian_map_app_id = meridian_map_app_id;
            rez.google_analytics_id = google_analytics_id;
            // The image names and side menu color are copied even when null or empty. The typed
            // getters on the result then return null for them, except getSplashImage, which
            // returns null only when the name is null.
            rez.mobile_title_logo_file_name = mobile_title_logo_file_name;
            rez.mobile_splash_image_file_name = mobile_splash_image_file_name;
            rez.side_menu_bg_color = side_menu_bg_color;
            rez.mobile_menu_image_file_name = mobile_menu_image_file_name;
            rez.bottom_bar_active_menu_item_line_color = bottom_bar_active_menu_item_line_color;
            rez.side_menu_hamburger_icon_normal_color = side_menu_hamburger_icon_normal_color;
            return rez;
        }
    }
}
