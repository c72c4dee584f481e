/*
 * Turns a JSON object describing one form field style into a concrete IFieldStyle by reading its
 * "style" string and running it through one if/else chain of exact string matches. Each match
 * passes the unchanged JSON object to Gson's deserialization context along with the matching model
 * class, so Gson builds that class from the same object. The chain returns on the first match.
 * Non-object input yields UnknownStyle.instance(), and so does an unrecognised style name, after
 * an error log, so in both cases the caller gets a style object rather than an exception.
 */
package co.galtefen.alsma.data.deserializer;

import co.galtefen.alsma.data.model.form.style.BadgeStyle;
import co.galtefen.alsma.data.model.form.style.ClickToSelectStyle;
import co.galtefen.alsma.data.model.form.style.CloseAfterSubmitStyle;
import co.galtefen.alsma.data.model.form.style.CountdownTimerStyle;
import co.galtefen.alsma.data.model.form.style.CountdownTimerTextStyle;
import co.galtefen.alsma.data.model.form.style.DefaultColumnCountStyle;
import co.galtefen.alsma.data.model.form.style.DefaultRowCountStyle;
import co.galtefen.alsma.data.model.form.style.HProportionStyle;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.ImageQualityStyle;
import co.galtefen.alsma.data.model.form.style.LeaveNetworkStyle;
import co.galtefen.alsma.data.model.form.style.ListItemOpenStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;
import co.galtefen.alsma.data.model.form.style.PersonToContext;
import co.galtefen.alsma.data.model.form.style.PopupWarning;
import co.galtefen.alsma.data.model.form.style.RefreshStyle;
import co.galtefen.alsma.data.model.form.style.SloganTextColorStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.form.style.StickyMenuStyle;
import co.galtefen.alsma.data.model.form.style.TitleStyle;
import co.galtefen.alsma.data.model.form.style.ToSideMenu;
import co.galtefen.alsma.data.model.form.style.UnknownStyle;
import co.galtefen.alsma.data.model.form.style.UnreadColorStyle;
import co.galtefen.alsma.data.model.form.style.VProportionStyle;
import co.galtefen.alsma.data.model.form.style.ad.AdTitleColor;
import co.galtefen.alsma.data.model.form.style.ad.BackgroundColor;
import co.galtefen.alsma.data.model.form.style.ad.BackgroundRepeat;
import co.galtefen.alsma.data.model.form.style.ad.BackgroundSize;
import co.galtefen.alsma.data.model.form.style.ad.BorderColor;
import co.galtefen.alsma.data.model.form.style.ad.BorderSize;
import co.galtefen.alsma.data.model.form.style.ad.FillBg;
import co.galtefen.alsma.data.model.form.style.ad.FontStyle;
import co.galtefen.alsma.data.model.form.style.ad.FontWeight;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.HeaderTopStyle;
import co.galtefen.alsma.data.model.form.style.ad.ItemsPerSpace;
import co.galtefen.alsma.data.model.form.style.ad.LineColor;
import co.galtefen.alsma.data.model.form.style.ad.LineSize;
import co.galtefen.alsma.data.model.form.style.ad.ListBackgroundColor;
import co.galtefen.alsma.data.model.form.style.ad.ListSeparatorColor;
import co.galtefen.alsma.data.model.form.style.ad.NoShadowStyle;
import co.galtefen.alsma.data.model.form.style.ad.NoSpace;
import co.galtefen.alsma.data.model.form.style.ad.RoundCorners;
import co.galtefen.alsma.data.model.form.style.ad.Sandwich;
import co.galtefen.alsma.data.model.form.style.ad.TextAlign;
import co.galtefen.alsma.data.model.form.style.ad.TextDecoration;
import co.galtefen.alsma.data.model.form.style.ad.TitleFontSize;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnBgColor;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnBorderColor;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnBorderSize;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnFontDecoration;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnFontSize;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnFontStyle;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnFontWeight;
import co.galtefen.alsma.data.model.form.style.ad.button.BtnTextColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.ActiveNavigationColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.IndicatorBackgroundColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.IndicatorDividerColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.NavigationColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.NavigationDotsStyle;
import co.galtefen.alsma.data.model.form.style.ad.carousel.NoBarStyle;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.BgColor;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.NoTopBarAndTitle;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.NoTopBarStyle;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.TopBarBorderColor;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.TopBarBorderSize;
import co.galtefen.alsma.data.model.form.style.general.FieldPositionStyle;
import co.galtefen.alsma.data.model.form.style.general.ForcedEditableStyle;
import co.galtefen.alsma.data.model.form.style.general.GrayedStyle;
import co.galtefen.alsma.data.model.form.style.general.LeftLabelStyle;
import co.galtefen.alsma.data.model.form.style.general.NoLabelStyle;
import co.galtefen.alsma.data.model.form.style.general.NonClickableStyle;
import co.galtefen.alsma.data.model.form.style.general.ShowTitleStyle;
import co.galtefen.alsma.data.model.form.style.general.SurveyStyle;
import co.galtefen.alsma.data.model.form.style.general.WithoutContext;
import co.galtefen.alsma.data.model.form.style.image.BackgroundImageStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadIconStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadTextMaxSizeStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadTextStyle;
import co.galtefen.alsma.data.model.form.style.image.PicUploadTextSupportedExtensionsStyle;
import co.galtefen.alsma.data.model.form.style.image.UploadPicStyle;
import co.galtefen.alsma.data.model.form.style.ratings.OnlyLink;
import co.galtefen.alsma.data.model.form.style.stream.StreamIdStyle;
import co.galtefen.alsma.data.model.form.style.stream.StreamTypeStyle;
import co.galtefen.alsma.data.model.form.style.stream.StreamWidgetBgColor;
import co.galtefen.alsma.data.model.form.style.stream.StreamWidgetBubbleColor;
import co.galtefen.alsma.data.model.form.style.text.FontSize;
import co.galtefen.alsma.data.model.form.style.text.FormTitleStyle;
import co.galtefen.alsma.data.model.form.style.text.HintResourceStyle;
import co.galtefen.alsma.data.model.form.style.text.TextColorStyle;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * Implements Gson's JsonDeserializer for IFieldStyle. Gson has no constructor it can call for an
 * interface, so the style name in the data is what picks the concrete class to build.
 */
public class FieldStyleDeserializer implements JsonDeserializer<IFieldStyle> {

    /**
     * Name of the discriminator member. Its string value, not the shape of the JSON, decides which
     * class is returned.
     */
    private static final String KEY_STYLE = "style";

    /**
     * Takes one JSON element and returns an IFieldStyle. typeOfT is never read, so the result
     * depends only on the element's contents and on how Gson builds the chosen class.
     */
    @Override
    public IFieldStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Arrays and primitives have no style member, so they map straight to UnknownStyle without
        // reaching the cast below.
        if (!json.isJsonObject()) {
            return UnknownStyle.instance();
        }
        // The isJsonObject check above guarantees this cast succeeds. getAsJsonObject throws
        // IllegalStateException for any other kind of element.
        final JsonObject obj = json.getAsJsonObject();

        // Reads the discriminator as a string. For example, {"style": "font_size"} gives valueStr
        // "font_size", and the first branch returns a FontSize built from that same object.
        String valueStr = obj.get(KEY_STYLE).getAsString();

        // Matching uses String.equals, so it is exact and case-sensitive. "Font_Size" or "
        // font_size" falls through every branch to the unknown-style log.
        if (valueStr.equals("font_size")) {
            // The whole object, including the style member, goes to Gson with a concrete class.
            // Gson fills that class from the object's members, so each model class decides which
            // other members it reads.
            return context.deserialize(json, FontSize.class);
        } else if (valueStr.equals("link_only")) {
            return context.deserialize(json, OnlyLink.class);
        } else if (valueStr.equals("no_label")) {
            return context.deserialize(json, NoLabelStyle.class);
        } else if (valueStr.equals("survey")) {
            return  context.deserialize(json, SurveyStyle.class);
        } else if (valueStr.equals("forced_editable")) {
            return context.deserialize(json, ForcedEditableStyle.class);
        } else if (valueStr.equals("show_title")) {
            return context.deserialize(json, ShowTitleStyle.class);
        } else if (valueStr.equals("form_bg_picture")) {
            return context.deserialize(json, BackgroundImageStyle.class);
        } else if (valueStr.equals("color")) {
            return context.deserialize(json, TextColorStyle.class);
        } else if (valueStr.equals("form_title")) {
            return context.deserialize(json, FormTitleStyle.class);
        } else if (valueStr.equals("field_position")) {
            return context.deserialize(json, FieldPositionStyle.class);
        } else if (valueStr.equals("pic_upload")) {
            return context.deserialize(json, UploadPicStyle.class);
        } else if (valueStr.equals("grayed")) {
            return context.deserialize(json, GrayedStyle.class);
        } else if (valueStr.equals("pic_upload_text")) {
            return context.deserialize(json, PicUploadTextStyle.class);
        } else if (valueStr.equals("pic_upload_supported_extension_text")) {
            return context.deserialize(json, PicUploadTextSupportedExtensionsStyle.class);
        } else if (valueStr.equals("pic_upload_max_size_text")) {
            return context.deserialize(json, PicUploadTextMaxSizeStyle.class);
        } else if (valueStr.equals("pic_upload_icon")) {
            return context.deserialize(json, PicUploadIconStyle.class);
        } else if (valueStr.equals("bg_color")) {
            return context.deserialize(json, BackgroundColor.class);
        } else if (valueStr.equals("bg_repeat")) {
            return context.deserialize(json, BackgroundRepeat.class);
        } else if (valueStr.equals("bg_size")) {
            return context.deserialize(json, BackgroundSize.class);
        } else if (valueStr.equals("border_color")) {
            return context.deserialize(json, BorderColor.class);
        } else if (valueStr.equals("border_size")) {
            return context.deserialize(json, BorderSize.class);
        } else if (valueStr.equals("line_color") || valueStr.equals("top_bar_border_color")) {
            return context.deserialize(json, LineColor.class);
        } else if (valueStr.equals("line_size") || valueStr.equals("top_bar_border_size")) {
            return context.deserialize(json, LineSize.class);
        } else if (valueStr.equals("without_context") || valueStr.equals("do_not_pass_context")) {
            return context.deserialize(json, WithoutContext.class);
        } else if (valueStr.equals("need_auth")) {
            return context.deserialize(json, NeedAuth.class);
        } else if (valueStr.equals("title")) {
            return context.deserialize(json, TitleStyle.class);
        } else if (valueStr.equals("countdown")) {
            return context.deserialize(json, CountdownTimerStyle.class);
        } else if (valueStr.equals("countdown_text")) {
            return context.deserialize(json, CountdownTimerTextStyle.class);
        } else if (valueStr.equals("slogan_color")) {
            return context.deserialize(json, SloganTextColorStyle.class);
        }else if (valueStr.equals("leave_network")) {
            return context.deserialize(json, LeaveNetworkStyle.class);
        }else if (valueStr.equals("hide_search")) {
            return context.deserialize(json, HideSearchStyle.class);
        }else if (valueStr.equals("sticky_menu_item")) {
            return context.deserialize(json, StickyMenuStyle.class);
        } else if (valueStr.equals("top_bar_border_color")) {
            return context.deserialize(json, TopBarBorderColor.class);
        } else if (valueStr.equals("top_bar_border_size")) {
            return context.deserialize(json, TopBarBorderSize.class);
        } else if (valueStr.equals("font_weight")  || valueStr.equals("title_font_weight") ||  valueStr.equals("title_font_weight")) {
            return context.deserialize(json, FontWeight.class);
        } else if (valueStr.equals("font_style")) {
            return context.deserialize(json, FontStyle.class);
        } else if (valueStr.equals("text_decoration")) {
            return context.deserialize(json, TextDecoration.class);
        } else if (valueStr.equals("top_bar_bg_color")) {
            return context.deserialize(json, BgColor.class);
        } else if (valueStr.equals("no_space_bg")) {
            return context.deserialize(json, NoSpace.class);
        } else if (valueStr.equals("btn_bg_color")) {
            return context.deserialize(json, BtnBgColor.class);
        } else if (valueStr.equals("btn_border_color")) {
            return context.deserialize(json, BtnBorderColor.class);
        } else if (valueStr.equals("btn_border_size")) {
            return context.deserialize(json, BtnBorderSize.class);
        } else if (valueStr.equals("btn_text_color")) {
            return context.deserialize(json, BtnTextColor.class);
        } else if (valueStr.equals("btn_font_size")) {
            return context.deserialize(json, BtnFontSize.class);
        } else if (valueStr.equals("btn_font_style")) {
            return context.deserialize(json, BtnFontStyle.class);
        } else if (valueStr.equals("btn_font_weight")) {
            return context.deserialize(json, BtnFontWeight.class);
        } else if (valueStr.equals("btn_font_decoration")) {
            return context.deserialize(json, BtnFontDecoration.class);
        } else if (valueStr.equals("bottom_bar_bg_color")) {
            return context.deserialize(json, co.galtefen.alsma.data.model.form.style.ad.bottom_bar.BgColor.class);
        } else if (valueStr.equals("bottom_bar_border_color")) {
            return context.deserialize(json, co.galtefen.alsma.data.model.form.style.ad.bottom_bar.BorderColor.class);
        } else if (valueStr.equals("list_bg_color")) {
            return context.deserialize(json, ListBackgroundColor.class);
        } else if (valueStr.equals("list_separator_color")) {
            return context.deserialize(json, ListSeparatorColor.class);
        } else if (valueStr.equals("title_font_size")) {
            return context.deserialize(json, TitleFontSize.class);
        } else if (valueStr.equals("title_color")) {
            return context.deserialize(json, AdTitleColor.class);
        } else if (valueStr.equals("text_align")) {
            return context.deserialize(json, TextAlign.class);
        } else if (valueStr.equals("sandwich")) {
            return context.deserialize(json, Sandwich.class);
        } else if (valueStr.equals("space_round_corners")) {
            return context.deserialize(json, RoundCorners.class);
        } else if (valueStr.equals("navigation_dots")) {
            return context.deserialize(json, NavigationDotsStyle.class);
        } else if (valueStr.equals("no_bar")) {
            return context.deserialize(json, NoBarStyle.class);
        } else if (valueStr.equals("active_navigation_color")) {
            return context.deserialize(json, ActiveNavigationColor.class);
        } else if (valueStr.equals("bar_color")) {
            return context.deserialize(json, IndicatorBackgroundColor.class);
        } else if (valueStr.equals("bar_border_color")) {
            return context.deserialize(json, IndicatorDividerColor.class);
        } else if (valueStr.equals("navigation_color")) {
            return context.deserialize(json, NavigationColor.class);
        } else if (valueStr.equals("no_shadow")) {
            return context.deserialize(json, NoShadowStyle.class);
        } else if (valueStr.equals("full_width")) {
            return context.deserialize(json, FullWidthStyle.class);
        } else if (valueStr.equals("header_top")) {
            return context.deserialize(json, HeaderTopStyle.class);
        } else if (valueStr.equals("items_per_space")) {
            return context.deserialize(json, ItemsPerSpace.class);
        } else if (valueStr.equals("fill_bg")) {
            return context.deserialize(json, FillBg.class);
        } else if (valueStr.equals("to_sidemenu")) {
            return context.deserialize(json, ToSideMenu.class);
        } else if (valueStr.equals("images_thumbnail_hd")) {
            return context.deserialize(json, ImageQualityStyle.class);
        } else if (valueStr.equals("person_to_context")) {
            return context.deserialize(json, PersonToContext.class);
        } else if (valueStr.equals("social_network")) {
            return context.deserialize(json, SocialNetworkStyle.class);
        } else if (valueStr.equals("close_after_submit")) {
            return context.deserialize(json, CloseAfterSubmitStyle.class);
        } else if (valueStr.equals("popup_warning")) {
            return context.deserialize(json, PopupWarning.class);
        } else if (valueStr.equals("badge")) {
            return context.deserialize(json, BadgeStyle.class);
        } else if (valueStr.equals("refresh")) {
            return context.deserialize(json, RefreshStyle.class);
        } else if (valueStr.equals("list_item_open")) {
            return context.deserialize(json, ListItemOpenStyle.class);
        }  else if (valueStr.equals("unread_color")) {
            return context.deserialize(json, UnreadColorStyle.class);
        } else if (valueStr.equals("stream_id")) {
            return context.deserialize(json, StreamIdStyle.class);
        } else if (valueStr.equals("stream_widget_streamtype")) {
            return context.deserialize(json, StreamTypeStyle.class);
        } else if (valueStr.equals("stream_widget_bgcolor")) {
            return context.deserialize(json, StreamWidgetBgColor.class);
        } else if (valueStr.equals("stream_widget_bubblecolor")) {
            return context.deserialize(json, StreamWidgetBubbleColor.class);
        } else if (valueStr.equals("no_top_bar")) {
            return context.deserialize(json, NoTopBarStyle.class);
        } else if (valueStr.equals("non_clicable")) {
            return context.deserialize(json, NonClickableStyle.class);
        } else if (valueStr.equals("grid_view_tile_default_width")) {
            return context.deserialize(json, DefaultColumnCountStyle.class);
        } else if (valueStr.equals("grid_view_tile_default_height")) {
            return context.deserialize(json, DefaultRowCountStyle.class);
        } else if (valueStr.equals("h_proportion")) {
            return context.deserialize(json, HProportionStyle.class);
        } else if (valueStr.equals("v_proportion")) {
            return context.deserialize(json, VProportionStyle.class);
        } else if (valueStr.equals("click_to_select")) {
            return context.deserialize(json, ClickToSelectStyle.class);
        } else if (valueStr.equals("left_label")) {
            return context.deserialize(json, LeftLabelStyle.class);
        } else if (valueStr.equals("hint_text")) {
            return context.deserialize(json, HintResourceStyle.class);
        } else if (valueStr.equals(NoTopBarAndTitle.NAME)) {
            return context.deserialize(json, NoTopBarAndTitle.class);
        }  else {
            // An unmatched name is logged at error level together with the value, then turned into
            // UnknownStyle, so this call returns normally instead of throwing.
            Timber.e("Unknown style %s", valueStr);
            return UnknownStyle.instance();
        }
    }


}
