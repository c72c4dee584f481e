/*
 * Maps Android layout resource ids to the binding classes for those layouts and back, for the data
 * binding runtime. getDataBinder takes a layout id and the inflated root view. It checks that the
 * root view's tag is exactly the string "layout/<layout name>_0" for that layout, then constructs
 * the matching binding; it throws if the tag is missing or different, and returns null for ids it
 * does not know. getLayoutId goes the other way, turning such a tag string into a layout id
 * through a static HashMap, and convertBrIdToString turns a numeric binding property id into its
 * name by indexing a static array. Both tables sit in static nested classes, and the class itself
 * has no instance fields.
 */
package android.databinding;

import android.view.View;

import java.util.HashMap;

import co.galtefen.R;
import co.galtefen.databinding.ActivityForgotPasswordBinding;
import co.galtefen.databinding.ActivityMediaBinding;
import co.galtefen.databinding.AutocompleteListItemBinding;
import co.galtefen.databinding.CallFragmentNewBinding;
import co.galtefen.databinding.ChatBlockContactsBinding;
import co.galtefen.databinding.ChatGroupsNewRequestsLayoutBinding;
import co.galtefen.databinding.ChatLayoutBinding;
import co.galtefen.databinding.ChatToolbarTitleViewLayoutBinding;
import co.galtefen.databinding.ChatUserNewRequestLayoutBinding;
import co.galtefen.databinding.CountdownViewLayoutManagerBinding;
import co.galtefen.databinding.DialogAutocompleteFiltersBinding;
import co.galtefen.databinding.DialogFragmentMeridianPushBinding;
import co.galtefen.databinding.DialogSelectCalendarActivityBinding;
import co.galtefen.databinding.DialogSelectDataLanguageBinding;
import co.galtefen.databinding.DlgIncomeCallBinding;
import co.galtefen.databinding.FormViewCalendarActivityButtonBinding;
import co.galtefen.databinding.FormViewChatActivityBinding;
import co.galtefen.databinding.FormViewHtmlContentBinding;
import co.galtefen.databinding.FormViewListItemBinding;
import co.galtefen.databinding.FormViewListItemEditableBinding;
import co.galtefen.databinding.FormViewListTypeBinding;
import co.galtefen.databinding.FormViewPersonHeaderBinding;
import co.galtefen.databinding.FormViewRadioControlBinding;
import co.galtefen.databinding.FormViewRatingEditBinding;
import co.galtefen.databinding.FormViewRatingsDisplayBinding;
import co.galtefen.databinding.FormViewStaticTextBinding;
import co.galtefen.databinding.FormViewToggleBinding;
import co.galtefen.databinding.FragmentCallAudioGroupBinding;
import co.galtefen.databinding.FragmentCallAudioPrivateBinding;
import co.galtefen.databinding.FragmentCallBinding;
import co.galtefen.databinding.FragmentCallVideoGroupBinding;
import co.galtefen.databinding.FragmentCallVideoPrivateBinding;
import co.galtefen.databinding.FragmentConfirmSignUpBinding;
import co.galtefen.databinding.FragmentContainerChatBinding;
import co.galtefen.databinding.FragmentLoginBinding;
import co.galtefen.databinding.FragmentMeridianMapContainerBinding;
import co.galtefen.databinding.FragmentPasswordBinding;
import co.galtefen.databinding.FragmentSignupBinding;
import co.galtefen.databinding.FragmentTermsAndCondsBinding;
import co.galtefen.databinding.FragmentTermsCloseBinding;
import co.galtefen.databinding.FragmentTermsOpenBinding;
import co.galtefen.databinding.FragmentTermsOpenPassBinding;
import co.galtefen.databinding.FragmentTopMenuBinding;
import co.galtefen.databinding.ItemAdHtmlContentBinding;
import co.galtefen.databinding.ItemAdSpaceDiscussionBoardWidgetBinding;
import co.galtefen.databinding.ItemAdStructuredListBinding;
import co.galtefen.databinding.ItemAgendaEventDetailsBinding;
import co.galtefen.databinding.ItemAgendaGoingActionBinding;
import co.galtefen.databinding.ItemAgendaRootBinding;
import co.galtefen.databinding.ItemAgendaScrollingContainerBinding;
import co.galtefen.databinding.ItemAgendaThreadDescriptionBinding;
import co.galtefen.databinding.ItemAgendaThreadTabBinding;
import co.galtefen.databinding.ItemBottomMenuBinding;
import co.galtefen.databinding.ItemBrandListBinding;
import co.galtefen.databinding.ItemCalendarActionOverflowItemBinding;
import co.galtefen.databinding.ItemCallParticipantBinding;
import co.galtefen.databinding.ItemCarouselBinding;
import co.galtefen.databinding.ItemCarouselDefaultIndicatorBinding;
import co.galtefen.databinding.ItemCarouselDotsIndicatorBinding;
import co.galtefen.databinding.ItemCarouselImageItemBinding;
import co.galtefen.databinding.ItemCarouselTextItemBinding;
import co.galtefen.databinding.ItemChatAttachmentBinding;
import co.galtefen.databinding.ItemChatMessageContextMenuBinding;
import co.galtefen.databinding.ItemDataLanguageBinding;
import co.galtefen.databinding.ItemDiscussionBoardFlatFeedChildBinding;
import co.galtefen.databinding.ItemDiscussionBoardFlatFeedRootBinding;
import co.galtefen.databinding.ItemDiscussionBoardStructuredBinding;
import co.galtefen.databinding.ItemDiscussionBoardStructuredRootBinding;
import co.galtefen.databinding.ItemDropdownMenuBinding;
import co.galtefen.databinding.ItemEndlessDefaultMoreBinding;
import co.galtefen.databinding.ItemEndlessFieldErrorMoreBinding;
import co.galtefen.databinding.ItemFileListBinding;
import co.galtefen.databinding.ItemFiltersFilterBinding;
import co.galtefen.databinding.ItemGroupVideoCallerViewBinding;
import co.galtefen.databinding.ItemHierarchyViewHolderBinding;
import co.galtefen.databinding.ItemIconicSelectionBinding;
import co.galtefen.databinding.ItemImageAdIdeaBinding;
import co.galtefen.databinding.ItemListAgendaCalendarAllBinding;
import co.galtefen.databinding.ItemListAgendaCalendarDayBinding;
import co.galtefen.databinding.ItemListItemBinding;
import co.galtefen.databinding.ItemMediaListBinding;
import co.galtefen.databinding.ItemMosaicBannerBinding;
import co.galtefen.databinding.ItemMosaicHorizontalBinding;
import co.galtefen.databinding.ItemMosaicItemBinding;
import co.galtefen.databinding.ItemMosaicLinksItemBinding;
import co.galtefen.databinding.ItemMosaicMenuOverflowItemBinding;
import co.galtefen.databinding.ItemMosaicSimpleItemBinding;
import co.galtefen.databinding.ItemMosaicVerticalBinding;
import co.galtefen.databinding.ItemMultilevelAgendaChildBinding;
import co.galtefen.databinding.ItemSideMenuBinding;
import co.galtefen.databinding.ItemSideMenuTitleBinding;
import co.galtefen.databinding.ItemSpeakerBinding;
import co.galtefen.databinding.ItemStructuredListBinding;
import co.galtefen.databinding.ItemStructuredTreeViewHolderBinding;
import co.galtefen.databinding.ItemToolbarMenuOverflowBinding;
import co.galtefen.databinding.ItemTopMenuBinding;
import co.galtefen.databinding.ItemTwoLevelsAgendaChildBinding;
import co.galtefen.databinding.LayoutActivityButtonFormViewBinding;
import co.galtefen.databinding.LayoutBottomMenuLayoutManagerBinding;
import co.galtefen.databinding.LayoutEmptyMessageLayoutMessageBinding;
import co.galtefen.databinding.LayoutFileFormViewBinding;
import co.galtefen.databinding.LayoutFiltersLayoutManagerBinding;
import co.galtefen.databinding.LayoutFormToolabrViewBinding;
import co.galtefen.databinding.LayoutImageToolbarViewBinding;
import co.galtefen.databinding.LayoutListLayoutManagerBinding;
import co.galtefen.databinding.LayoutMapLayoutManagerBinding;
import co.galtefen.databinding.LayoutMeridianMapLayoutManagerBinding;
import co.galtefen.databinding.LayoutNoEventsBinding;
import co.galtefen.databinding.LayoutNoEventsSmallBinding;
import co.galtefen.databinding.LayoutQrCodeButtonFormViewBinding;
import co.galtefen.databinding.LayoutRolloutFormViewBinding;
import co.galtefen.databinding.LayoutSearchViewLayoutManagerBinding;
import co.galtefen.databinding.LayoutTextToolbarViewBinding;
import co.galtefen.databinding.LayoutTitleToolbarViewBinding;
import co.galtefen.databinding.LayoutToolbarLanguageViewBinding;
import co.galtefen.databinding.LayoutToolbarLayoutManagerBinding;
import co.galtefen.databinding.LayoutTopMenuLayoutManagerBinding;
import co.galtefen.databinding.LayoutWebViewManagerBinding;
import co.galtefen.databinding.LayoutZoomableLayoutManagerBinding;
import co.galtefen.databinding.LocationFormViewBinding;
import co.galtefen.databinding.MixedTypeItemBinding;
import co.galtefen.databinding.SearchBarLayoutBinding;
import co.galtefen.databinding.SideMenuBinding;
import co.galtefen.databinding.ViewMoreListItemBinding;

/**
 * A single mapper covering 124 layouts: getDataBinder has 124 case labels, each with its own tag
 * literal, and InnerLayoutIdLookup puts 124 keys of the same "layout/<name>_0" form. Adding a
 * layout therefore touches three places: the import, a case block in the single-view
 * getDataBinder, and a put in the lookup's static block. Leaving out the put makes getLayoutId
 * return 0 for that layout's tag while getDataBinder still accepts it. The class is
 * package-private, so code outside this package cannot name it directly and works with it through
 * the DataBinderMapper type.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Holds nothing, since all lookup data is static, so every instance behaves the same. Creating
   * one does not build either lookup table; each table is built when its holder class is first
   * read.
   */
  public DataBinderMapperImpl() {
  }
  
  /**
   * Returns a new binding for one inflated root view. The layout id picks the case, and the root
   * view's tag must then equal that layout's expected tag, so a view whose tag names another
   * layout is refused. There are four outcomes. A known id with a matching tag gives a fresh
   * binding object on every call, and nothing is cached. A known id with a null tag throws
   * RuntimeException, and a known id with any other tag throws IllegalArgumentException. An
   * unknown id returns null without the tag's value being compared at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is fetched once and shared by every case. It is typed Object because a View tag can
    // hold any object. A tag that is not a String, for example an Integer, passes the null check
    // and then fails the equals test, so it ends in IllegalArgumentException with the tag's
    // toString() in the message.
    final Object tag = view.getTag();
    // Switch on the int resource id. Java requires case labels to be compile-time constants that
    // differ from each other, so these R.layout fields must be constant ints and no two cases can
    // share an id. The position of a case in the switch has no effect on which case runs.
    switch(layoutId) {
      // Every case below has the same three steps: reject a null tag, accept only the exact tag
      // literal, and otherwise reject with the layout name and the received tag in the message.
      // For example, layoutId R.layout.call_fragment_new with tag "layout/call_fragment_new_0"
      // returns a CallFragmentNewBinding. The same id with tag "layout/call_fragment_new_1" throws
      // IllegalArgumentException reading "The tag for call_fragment_new is invalid. Received:
      // layout/call_fragment_new_1".
      case  R.layout.call_fragment_new: {
        // The null test comes first and raises a plain RuntimeException, a different type from the
        // wrong-tag failure below. Its message does not name the layout, so when a view arrives
        // untagged the layout has to be read from the layoutId argument or the stack trace.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // equals is called on the literal, so the test never calls a method on tag itself; any
        // non-String or differently spelled tag simply compares unequal. The match is exact and
        // case-sensitive, with no trimming and no prefix or suffix matching.
        if ("layout/call_fragment_new_0".equals(tag)) {
          // The component and the root view go to the binding's constructor as received. Because a
          // new object is made on each call, two calls for the same view produce two distinct
          // binding objects.
          return new CallFragmentNewBinding(component, view);
        }
        // Reached only when the tag is non-null and differs from the literal.
        // IllegalArgumentException is a subclass of RuntimeException, so a caller catching
        // RuntimeException sees both failures of this case. A caller catching only
        // IllegalArgumentException does not cover the null-tag path above.
        throw new IllegalArgumentException("The tag for call_fragment_new is invalid. Received: " + tag);
      }
      case  R.layout.chat_block_contacts: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/chat_block_contacts_0".equals(tag)) {
          return new ChatBlockContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_block_contacts is invalid. Received: " + tag);
      }
      case  R.layout.chat_groups_new_requests_layout: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/chat_groups_new_requests_layout_0".equals(tag)) {
          return new ChatGroupsNewRequestsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_groups_new_requests_layout is invalid. Received: " + tag);
      }
      case  R.layout.chat_layout: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/chat_layout_0".equals(tag)) {
          return new ChatLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_layout is invalid. Received: " + tag);
      }
      case  R.layout.chat_toolbar_title_view_layout: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/chat_toolbar_title_view_layout_0".equals(tag)) {
          return new ChatToolbarTitleViewLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_toolbar_title_view_layout is invalid. Received: " + tag);
      }
      case  R.layout.chat_user_new_request_layout: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/chat_user_new_request_layout_0".equals(tag)) {
          return new ChatUserNewRequestLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_user_new_request_layout is invalid. Received: " + tag);
      }
      case  R.layout.dialog_select_calendar_activity: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_select_calendar_activity_0".equals(tag)) {
          return new DialogSelectCalendarActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_calendar_activity is invalid. Received: " + tag);
      }
      case  R.layout.dialog_select_data_language: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_select_data_language_0".equals(tag)) {
          return new DialogSelectDataLanguageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_data_language is invalid. Received: " + tag);
      }
      case  R.layout.form_view_calendar_activity_button: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_calendar_activity_button_0".equals(tag)) {
          return new FormViewCalendarActivityButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_calendar_activity_button is invalid. Received: " + tag);
      }
      case  R.layout.form_view_chat_activity: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_chat_activity_0".equals(tag)) {
          return new FormViewChatActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_chat_activity is invalid. Received: " + tag);
      }
      // form_view_list_item and form_view_list_item_editable, the next case, share a name prefix
      // but have separate tags. Because matching uses equals, a view tagged
      // "layout/form_view_list_item_editable_0" passed with R.layout.form_view_list_item throws
      // here instead of being bound with FormViewListItemBinding.
      case  R.layout.form_view_list_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_list_item_0".equals(tag)) {
          return new FormViewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_list_item is invalid. Received: " + tag);
      }
      case  R.layout.form_view_list_item_editable: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_list_item_editable_0".equals(tag)) {
          return new FormViewListItemEditableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_list_item_editable is invalid. Received: " + tag);
      }
      case  R.layout.form_view_list_type: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_list_type_0".equals(tag)) {
          return new FormViewListTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_list_type is invalid. Received: " + tag);
      }
      case  R.layout.form_view_person_header: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_person_header_0".equals(tag)) {
          return new FormViewPersonHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_person_header is invalid. Received: " + tag);
      }
      case  R.layout.form_view_radio_control: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_radio_control_0".equals(tag)) {
          return new FormViewRadioControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_radio_control is invalid. Received: " + tag);
      }
      // form_view_rating_edit and form_view_ratings_display, the next case, are different layouts
      // with different binding classes. A ratings-display tag arriving with this id is rejected
      // rather than bound as an edit control.
      case  R.layout.form_view_rating_edit: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_rating_edit_0".equals(tag)) {
          return new FormViewRatingEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_rating_edit is invalid. Received: " + tag);
      }
      case  R.layout.form_view_ratings_display: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_ratings_display_0".equals(tag)) {
          return new FormViewRatingsDisplayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_ratings_display is invalid. Received: " + tag);
      }
      case  R.layout.form_view_static_text: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_static_text_0".equals(tag)) {
          return new FormViewStaticTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_static_text is invalid. Received: " + tag);
      }
      case  R.layout.form_view_toggle: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_toggle_0".equals(tag)) {
          return new FormViewToggleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_toggle is invalid. Received: " + tag);
      }
      // fragment_call and the four fragment_call_audio and fragment_call_video layouts after it
      // are five separate layouts, each with its own tag and binding class. A tag from one of them
      // paired with another's id, for example "layout/fragment_call_video_group_0" with
      // R.layout.fragment_call_audio_group, is rejected by the equals test.
      case  R.layout.fragment_call: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_call_0".equals(tag)) {
          return new FragmentCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call is invalid. Received: " + tag);
      }
      case  R.layout.fragment_call_audio_group: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_call_audio_group_0".equals(tag)) {
          return new FragmentCallAudioGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_audio_group is invalid. Received: " + tag);
      }
      case  R.layout.fragment_call_audio_private: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_call_audio_private_0".equals(tag)) {
          return new FragmentCallAudioPrivateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_audio_private is invalid. Received: " + tag);
      }
      case  R.layout.fragment_call_video_group: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_call_video_group_0".equals(tag)) {
          return new FragmentCallVideoGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_video_group is invalid. Received: " + tag);
      }
      case  R.layout.fragment_call_video_private: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_call_video_private_0".equals(tag)) {
          return new FragmentCallVideoPrivateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_video_private is invalid. Received: " + tag);
      }
      case  R.layout.fragment_confirm_sign_up: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_confirm_sign_up_0".equals(tag)) {
          return new FragmentConfirmSignUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_sign_up is invalid. Received: " + tag);
      }
      case  R.layout.fragment_container_chat: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_container_chat_0".equals(tag)) {
          return new FragmentContainerChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_container_chat is invalid. Received: " + tag);
      }
      case  R.layout.fragment_login: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  R.layout.fragment_meridian_map_container: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_meridian_map_container_0".equals(tag)) {
          return new FragmentMeridianMapContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meridian_map_container is invalid. Received: " + tag);
      }
      case  R.layout.fragment_password: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_password_0".equals(tag)) {
          return new FragmentPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
      }
      case  R.layout.fragment_signup: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_signup_0".equals(tag)) {
          return new FragmentSignupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
      }
      case  R.layout.fragment_terms_and_conds: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_terms_and_conds_0".equals(tag)) {
          return new FragmentTermsAndCondsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_and_conds is invalid. Received: " + tag);
      }
      case  R.layout.fragment_terms_close: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_terms_close_0".equals(tag)) {
          return new FragmentTermsCloseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_close is invalid. Received: " + tag);
      }
      // fragment_terms_open and fragment_terms_open_pass, two cases down, share a name prefix.
      // Exact equals means the tag "layout/fragment_terms_open_pass_0" given with
      // R.layout.fragment_terms_open throws IllegalArgumentException here instead of producing a
      // FragmentTermsOpenBinding.
      case  R.layout.fragment_terms_open: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_terms_open_0".equals(tag)) {
          return new FragmentTermsOpenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_open is invalid. Received: " + tag);
      }
      case  R.layout.fragment_terms_open_pass: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_terms_open_pass_0".equals(tag)) {
          return new FragmentTermsOpenPassBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_open_pass is invalid. Received: " + tag);
      }
      case  R.layout.fragment_top_menu: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_top_menu_0".equals(tag)) {
          return new FragmentTopMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_top_menu is invalid. Received: " + tag);
      }
      case  R.layout.item_ad_html_content: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_ad_html_content_0".equals(tag)) {
          return new ItemAdHtmlContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ad_html_content is invalid. Received: " + tag);
      }
      case  R.layout.item_ad_space_discussion_board_widget: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_ad_space_discussion_board_widget_0".equals(tag)) {
          return new ItemAdSpaceDiscussionBoardWidgetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ad_space_discussion_board_widget is invalid. Received: " + tag);
      }
      case  R.layout.item_ad_structured_list: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_ad_structured_list_0".equals(tag)) {
          return new ItemAdStructuredListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ad_structured_list is invalid. Received: " + tag);
      }
      case  R.layout.item_agenda_event_details: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_agenda_event_details_0".equals(tag)) {
          return new ItemAgendaEventDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_agenda_event_details is invalid. Received: " + tag);
      }
      case  R.layout.item_agenda_going_action: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_agenda_going_action_0".equals(tag)) {
          return new ItemAgendaGoingActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_agenda_going_action is invalid. Received: " + tag);
      }
      case  R.layout.item_agenda_root: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_agenda_root_0".equals(tag)) {
          return new ItemAgendaRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_agenda_root is invalid. Received: " + tag);
      }
      case  R.layout.item_agenda_scrolling_container: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_agenda_scrolling_container_0".equals(tag)) {
          return new ItemAgendaScrollingContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_agenda_scrolling_container is invalid. Received: " + tag);
      }
      case  R.layout.item_agenda_thread_description: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_agenda_thread_description_0".equals(tag)) {
          return new ItemAgendaThreadDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_agenda_thread_description is invalid. Received: " + tag);
      }
      case  R.layout.item_agenda_thread_tab: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_agenda_thread_tab_0".equals(tag)) {
          return new ItemAgendaThreadTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_agenda_thread_tab is invalid. Received: " + tag);
      }
      case  R.layout.item_bottom_menu: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_bottom_menu_0".equals(tag)) {
          return new ItemBottomMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_menu is invalid. Received: " + tag);
      }
      case  R.layout.item_brand_list: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_brand_list_0".equals(tag)) {
          return new ItemBrandListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_brand_list is invalid. Received: " + tag);
      }
      case  R.layout.item_calendar_action_overflow_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_calendar_action_overflow_item_0".equals(tag)) {
          return new ItemCalendarActionOverflowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_action_overflow_item is invalid. Received: " + tag);
      }
      case  R.layout.item_call_participant: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_call_participant_0".equals(tag)) {
          return new ItemCallParticipantBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_call_participant is invalid. Received: " + tag);
      }
      // item_carousel is the shortest of five carousel layout names and its case accepts only
      // "layout/item_carousel_0". Tags of the four item_carousel_* layouts that follow all fail
      // this case, even though each starts with the same text.
      case  R.layout.item_carousel: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_carousel_0".equals(tag)) {
          return new ItemCarouselBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel is invalid. Received: " + tag);
      }
      case  R.layout.item_carousel_default_indicator: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_carousel_default_indicator_0".equals(tag)) {
          return new ItemCarouselDefaultIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_default_indicator is invalid. Received: " + tag);
      }
      case  R.layout.item_carousel_dots_indicator: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_carousel_dots_indicator_0".equals(tag)) {
          return new ItemCarouselDotsIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_dots_indicator is invalid. Received: " + tag);
      }
      case  R.layout.item_carousel_image_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_carousel_image_item_0".equals(tag)) {
          return new ItemCarouselImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_image_item is invalid. Received: " + tag);
      }
      case  R.layout.item_carousel_text_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_carousel_text_item_0".equals(tag)) {
          return new ItemCarouselTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_text_item is invalid. Received: " + tag);
      }
      case  R.layout.item_chat_attachment: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_chat_attachment_0".equals(tag)) {
          return new ItemChatAttachmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_attachment is invalid. Received: " + tag);
      }
      case  R.layout.item_chat_message_context_menu: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_chat_message_context_menu_0".equals(tag)) {
          return new ItemChatMessageContextMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_message_context_menu is invalid. Received: " + tag);
      }
      case  R.layout.item_data_language: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_data_language_0".equals(tag)) {
          return new ItemDataLanguageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_data_language is invalid. Received: " + tag);
      }
      case  R.layout.item_discussion_board_flat_feed_child: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_discussion_board_flat_feed_child_0".equals(tag)) {
          return new ItemDiscussionBoardFlatFeedChildBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_discussion_board_flat_feed_child is invalid. Received: " + tag);
      }
      case  R.layout.item_discussion_board_flat_feed_root: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_discussion_board_flat_feed_root_0".equals(tag)) {
          return new ItemDiscussionBoardFlatFeedRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_discussion_board_flat_feed_root is invalid. Received: " + tag);
      }
      case  R.layout.item_discussion_board_structured: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_discussion_board_structured_0".equals(tag)) {
          return new ItemDiscussionBoardStructuredBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_discussion_board_structured is invalid. Received: " + tag);
      }
      case  R.layout.item_discussion_board_structured_root: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_discussion_board_structured_root_0".equals(tag)) {
          return new ItemDiscussionBoardStructuredRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_discussion_board_structured_root is invalid. Received: " + tag);
      }
      case  R.layout.item_dropdown_menu: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_dropdown_menu_0".equals(tag)) {
          return new ItemDropdownMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dropdown_menu is invalid. Received: " + tag);
      }
      // The two item_endless_* layouts, this one and item_endless_field_error_more, are bound by
      // separate classes. Each case accepts only its own tag, so a view inflated from one cannot
      // be bound with the other's class through this method.
      case  R.layout.item_endless_default_more: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_endless_default_more_0".equals(tag)) {
          return new ItemEndlessDefaultMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_endless_default_more is invalid. Received: " + tag);
      }
      case  R.layout.item_endless_field_error_more: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_endless_field_error_more_0".equals(tag)) {
          return new ItemEndlessFieldErrorMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_endless_field_error_more is invalid. Received: " + tag);
      }
      case  R.layout.item_file_list: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_file_list_0".equals(tag)) {
          return new ItemFileListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_file_list is invalid. Received: " + tag);
      }
      case  R.layout.item_filters_filter: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_filters_filter_0".equals(tag)) {
          return new ItemFiltersFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filters_filter is invalid. Received: " + tag);
      }
      case  R.layout.item_group_video_caller_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_group_video_caller_view_0".equals(tag)) {
          return new ItemGroupVideoCallerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_video_caller_view is invalid. Received: " + tag);
      }
      case  R.layout.item_hierarchy_view_holder: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_hierarchy_view_holder_0".equals(tag)) {
          return new ItemHierarchyViewHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hierarchy_view_holder is invalid. Received: " + tag);
      }
      case  R.layout.item_iconic_selection: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_iconic_selection_0".equals(tag)) {
          return new ItemIconicSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_iconic_selection is invalid. Received: " + tag);
      }
      case  R.layout.item_image_ad_idea: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_image_ad_idea_0".equals(tag)) {
          return new ItemImageAdIdeaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_ad_idea is invalid. Received: " + tag);
      }
      case  R.layout.item_list_agenda_calendar_all: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_list_agenda_calendar_all_0".equals(tag)) {
          return new ItemListAgendaCalendarAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_agenda_calendar_all is invalid. Received: " + tag);
      }
      case  R.layout.item_list_agenda_calendar_day: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_list_agenda_calendar_day_0".equals(tag)) {
          return new ItemListAgendaCalendarDayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_agenda_calendar_day is invalid. Received: " + tag);
      }
      case  R.layout.item_list_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_list_item_0".equals(tag)) {
          return new ItemListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_item is invalid. Received: " + tag);
      }
      case  R.layout.item_media_list: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_media_list_0".equals(tag)) {
          return new ItemMediaListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_media_list is invalid. Received: " + tag);
      }
      case  R.layout.item_mosaic_banner: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mosaic_banner_0".equals(tag)) {
          return new ItemMosaicBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mosaic_banner is invalid. Received: " + tag);
      }
      case  R.layout.item_mosaic_horizontal: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mosaic_horizontal_0".equals(tag)) {
          return new ItemMosaicHorizontalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mosaic_horizontal is invalid. Received: " + tag);
      }
      case  R.layout.item_mosaic_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mosaic_item_0".equals(tag)) {
          return new ItemMosaicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mosaic_item is invalid. Received: " + tag);
      }
      case  R.layout.item_mosaic_links_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mosaic_links_item_0".equals(tag)) {
          return new ItemMosaicLinksItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mosaic_links_item is invalid. Received: " + tag);
      }
      case  R.layout.item_mosaic_menu_overflow_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mosaic_menu_overflow_item_0".equals(tag)) {
          return new ItemMosaicMenuOverflowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mosaic_menu_overflow_item is invalid. Received: " + tag);
      }
      case  R.layout.item_mosaic_simple_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mosaic_simple_item_0".equals(tag)) {
          return new ItemMosaicSimpleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mosaic_simple_item is invalid. Received: " + tag);
      }
      case  R.layout.item_mosaic_vertical: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mosaic_vertical_0".equals(tag)) {
          return new ItemMosaicVerticalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mosaic_vertical is invalid. Received: " + tag);
      }
      case  R.layout.item_multilevel_agenda_child: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_multilevel_agenda_child_0".equals(tag)) {
          return new ItemMultilevelAgendaChildBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multilevel_agenda_child is invalid. Received: " + tag);
      }
      // item_side_menu is not the same layout as side_menu, which has its own case near the end of
      // the switch. A view tagged "layout/side_menu_0" passed with R.layout.item_side_menu throws,
      // because that string differs from this case's literal.
      case  R.layout.item_side_menu: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_side_menu_0".equals(tag)) {
          return new ItemSideMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_side_menu is invalid. Received: " + tag);
      }
      case  R.layout.item_side_menu_title: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_side_menu_title_0".equals(tag)) {
          return new ItemSideMenuTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_side_menu_title is invalid. Received: " + tag);
      }
      case  R.layout.item_speaker: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_speaker_0".equals(tag)) {
          return new ItemSpeakerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_speaker is invalid. Received: " + tag);
      }
      case  R.layout.item_structured_list: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_structured_list_0".equals(tag)) {
          return new ItemStructuredListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_structured_list is invalid. Received: " + tag);
      }
      case  R.layout.item_structured_tree_view_holder: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_structured_tree_view_holder_0".equals(tag)) {
          return new ItemStructuredTreeViewHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_structured_tree_view_holder is invalid. Received: " + tag);
      }
      case  R.layout.item_toolbar_menu_overflow: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_toolbar_menu_overflow_0".equals(tag)) {
          return new ItemToolbarMenuOverflowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_toolbar_menu_overflow is invalid. Received: " + tag);
      }
      case  R.layout.item_top_menu: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_top_menu_0".equals(tag)) {
          return new ItemTopMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_menu is invalid. Received: " + tag);
      }
      case  R.layout.item_two_levels_agenda_child: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_two_levels_agenda_child_0".equals(tag)) {
          return new ItemTwoLevelsAgendaChildBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_two_levels_agenda_child is invalid. Received: " + tag);
      }
      case  R.layout.layout_activity_button_form_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_activity_button_form_view_0".equals(tag)) {
          return new LayoutActivityButtonFormViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_activity_button_form_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_bottom_menu_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_menu_layout_manager_0".equals(tag)) {
          return new LayoutBottomMenuLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_menu_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.layout_empty_message_layout_message: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_empty_message_layout_message_0".equals(tag)) {
          return new LayoutEmptyMessageLayoutMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_message_layout_message is invalid. Received: " + tag);
      }
      case  R.layout.layout_file_form_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_file_form_view_0".equals(tag)) {
          return new LayoutFileFormViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_file_form_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_filters_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_filters_layout_manager_0".equals(tag)) {
          return new LayoutFiltersLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_filters_layout_manager is invalid. Received: " + tag);
      }
      // The name layout_form_toolabr_view, as it stands, appears in the import, this label, the
      // tag literal, the message and the lookup key in InnerLayoutIdLookup. These must all change
      // together if the layout resource is renamed, or the tag check or the reverse lookup stops
      // matching.
      case  R.layout.layout_form_toolabr_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_form_toolabr_view_0".equals(tag)) {
          return new LayoutFormToolabrViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_form_toolabr_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_image_toolbar_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_image_toolbar_view_0".equals(tag)) {
          return new LayoutImageToolbarViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_image_toolbar_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_list_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_list_layout_manager_0".equals(tag)) {
          return new LayoutListLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_list_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.layout_map_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_map_layout_manager_0".equals(tag)) {
          return new LayoutMapLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.layout_meridian_map_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_meridian_map_layout_manager_0".equals(tag)) {
          return new LayoutMeridianMapLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_meridian_map_layout_manager is invalid. Received: " + tag);
      }
      // layout_no_events and layout_no_events_small, the next case, have separate tags.
      // "layout/layout_no_events_small_0" given with R.layout.layout_no_events is rejected here,
      // so each of the two layouts must be inflated and tagged as itself.
      case  R.layout.layout_no_events: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_no_events_0".equals(tag)) {
          return new LayoutNoEventsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_events is invalid. Received: " + tag);
      }
      case  R.layout.layout_no_events_small: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_no_events_small_0".equals(tag)) {
          return new LayoutNoEventsSmallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_events_small is invalid. Received: " + tag);
      }
      case  R.layout.layout_qr_code_button_form_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_qr_code_button_form_view_0".equals(tag)) {
          return new LayoutQrCodeButtonFormViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_qr_code_button_form_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_rollout_form_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_rollout_form_view_0".equals(tag)) {
          return new LayoutRolloutFormViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rollout_form_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_search_view_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_search_view_layout_manager_0".equals(tag)) {
          return new LayoutSearchViewLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_view_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.layout_text_toolbar_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_text_toolbar_view_0".equals(tag)) {
          return new LayoutTextToolbarViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_toolbar_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_title_toolbar_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_title_toolbar_view_0".equals(tag)) {
          return new LayoutTitleToolbarViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_toolbar_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_toolbar_language_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_toolbar_language_view_0".equals(tag)) {
          return new LayoutToolbarLanguageViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_language_view is invalid. Received: " + tag);
      }
      case  R.layout.layout_toolbar_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_toolbar_layout_manager_0".equals(tag)) {
          return new LayoutToolbarLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.layout_top_menu_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_top_menu_layout_manager_0".equals(tag)) {
          return new LayoutTopMenuLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_menu_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.layout_web_view_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_web_view_manager_0".equals(tag)) {
          return new LayoutWebViewManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_web_view_manager is invalid. Received: " + tag);
      }
      case  R.layout.layout_zoomable_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_zoomable_layout_manager_0".equals(tag)) {
          return new LayoutZoomableLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_zoomable_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.location_form_view: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/location_form_view_0".equals(tag)) {
          return new LocationFormViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for location_form_view is invalid. Received: " + tag);
      }
      case  R.layout.mixed_type_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mixed_type_item_0".equals(tag)) {
          return new MixedTypeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mixed_type_item is invalid. Received: " + tag);
      }
      // search_bar_layout is the one case whose binding is built from a View array instead of a
      // single View. The array overload further down builds the same binding class.
      case  R.layout.search_bar_layout: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/search_bar_layout_0".equals(tag)) {
          // new View[]{view} has length 1, so along this path the binding always receives exactly
          // one root view. The array overload instead passes along however many views its caller
          // supplies.
          return new SearchBarLayoutBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for search_bar_layout is invalid. Received: " + tag);
      }
      // activity_forgot_password and the cases after it follow search_bar_layout in the switch. An
      // int switch jumps straight to the label that matches, and each label appears once, so this
      // placement changes nothing at run time.
      case  R.layout.activity_forgot_password: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  R.layout.activity_media: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_media_0".equals(tag)) {
          return new ActivityMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media is invalid. Received: " + tag);
      }
      case  R.layout.autocomplete_list_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/autocomplete_list_item_0".equals(tag)) {
          return new AutocompleteListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for autocomplete_list_item is invalid. Received: " + tag);
      }
      case  R.layout.countdown_view_layout_manager: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/countdown_view_layout_manager_0".equals(tag)) {
          return new CountdownViewLayoutManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for countdown_view_layout_manager is invalid. Received: " + tag);
      }
      case  R.layout.dialog_autocomplete_filters: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_autocomplete_filters_0".equals(tag)) {
          return new DialogAutocompleteFiltersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_autocomplete_filters is invalid. Received: " + tag);
      }
      case  R.layout.dialog_fragment_meridian_push: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_fragment_meridian_push_0".equals(tag)) {
          return new DialogFragmentMeridianPushBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_meridian_push is invalid. Received: " + tag);
      }
      case  R.layout.dlg_income_call: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dlg_income_call_0".equals(tag)) {
          return new DlgIncomeCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_income_call is invalid. Received: " + tag);
      }
      case  R.layout.form_view_html_content: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/form_view_html_content_0".equals(tag)) {
          return new FormViewHtmlContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_view_html_content is invalid. Received: " + tag);
      }
      case  R.layout.side_menu: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/side_menu_0".equals(tag)) {
          return new SideMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for side_menu is invalid. Received: " + tag);
      }
      case  R.layout.view_more_list_item: {
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_more_list_item_0".equals(tag)) {
          return new ViewMoreListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_more_list_item is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches no case label, for example 0 or the id of a layout with
    // no case here. The tag is not compared on this path, so even a correctly tagged view gets
    // null when its id is unknown. Callers must treat null as meaning this mapper does not cover
    // that layout, not as a binding.
    return null;
  }
  
  /**
   * Handles layouts bound from several root views at once, and only search_bar_layout is served.
   * Every other id returns null, including ids the single-view overload accepts, so the caller's
   * choice of overload decides which layouts can be bound. No tag is read here. The views array
   * reaches the SearchBarLayoutBinding constructor exactly as given, and with the
   * search_bar_layout id that includes an empty or null array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A single comparison is enough while one multi-root layout is supported. A second such layout
    // would need its own branch here, in the manner of the switch in the single-view overload.
    if(layoutId != R.layout.search_bar_layout) {
      return null;
    }
    // The caller's array is passed, not a copy made here. Its length and order therefore decide
    // which views the binding receives, unlike the single-view path, which always builds a
    // one-element array.
    return new SearchBarLayoutBinding(component, views);
  }
  
  /**
   * Reverse of the tag check: turns a root-view tag such as "layout/fragment_login_0" into
   * R.layout.fragment_login. It returns 0 both for a null tag and for any string that is not a
   * key. Android never assigns 0 as a resource id, so a result of 0 means unknown and must not be
   * passed on as a real layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns before the map is touched, so a null never causes InnerLayoutIdLookup to
    // be loaded and filled. A HashMap would give null for a null key here anyway, which would also
    // end in 0.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer, which
    // fills the map before get executes. The JVM runs class initialization once and makes other
    // threads wait for it, so the first non-null lookup carries the cost of all 124 puts.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, because unboxing a missing entry directly
    // would throw NullPointerException. For example, "layout/fragment_login_1" is not a key, so
    // get returns null and the method returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * Turns a numeric binding property id into its name by direct array index, so each name's id is
   * its position in InnerBrLookup.sKeys. For example, id 0 gives "_all", id 1 gives
   * "acceptDeclineVisibility" and id 2 gives "action".
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both ends are checked, so negative ids and ids at or past the array length return null
    // instead of throwing ArrayIndexOutOfBoundsException. The array holds 201 names, so valid ids
    // run from 0 to 200: id 200 returns "weekdays" and id 201 returns null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Every entry in the array is a string literal, so for an id within range the result is
    // non-null. A null return therefore comes only from the bounds check.
    return InnerBrLookup.sKeys[id];
  }
  
  /**
   * Holder for the id-to-name table. As a static nested class it is initialized on the first read
   * of sKeys, so the array is built only when convertBrIdToString first reaches it.
   */
  private static class InnerBrLookup {
    /**
     * Position carries meaning here, because the name at index i is the one returned for id i.
     * Inserting, removing or reordering a name shifts the id of every name after it. Entries that
     * differ only slightly are still separate ids: "subTitleText" at index 168 and "subtitleText"
     * at index 172 differ only in letter case, and "seachConfig" at 148 and "searchConfig" at 149
     * differ by one letter.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"acceptDeclineVisibility"
      ,"action"
      ,"actionClickListener"
      ,"activity"
      ,"adapter"
      ,"addClickListener"
      ,"alwaysHidden"
      ,"answerClickListener"
      ,"attachment"
      ,"backClickListener"
      ,"background"
      ,"bgColor"
      ,"bigButtonVisibility"
      ,"brandItem"
      ,"brief"
      ,"calendarViewModel"
      ,"callPictureVisiblility"
      ,"chatActivity"
      ,"checked"
      ,"checkedBg"
      ,"clickListener"
      ,"clickable"
      ,"collapsed"
      ,"config"
      ,"configuration"
      ,"containerBgColor"
      ,"countdownVisible"
      ,"currentContentType"
      ,"currentItem"
      ,"currentMenuItem"
      ,"data"
      ,"days"
      ,"declineClickListener"
      ,"decoration"
      ,"defaultTextColor"
      ,"defaultTint"
      ,"delClickListener"
      ,"deleteMode"
      ,"downloadClickListener"
      ,"drawableEnd"
      ,"drawableStart"
      ,"dropDown"
      ,"editMode"
      ,"email"
      ,"emptyConfiguration"
      ,"enabled"
      ,"eventTimeRange"
      ,"eventsListener"
      ,"exploreListener"
      ,"filterParameters"
      ,"filtersState"
      ,"finishClickListener"
      ,"firstInLevel"
      ,"firstInRoot"
      ,"firstInSection"
      ,"fontName"
      ,"forgotClickListener"
      ,"gravity"
      ,"groupHeader"
      ,"hasAction"
      ,"hasAdd"
      ,"hasAddButton"
      ,"hasCalendarEvent"
      ,"hasCall"
      ,"hasFiltersButton"
      ,"hasImage"
      ,"hasLangMenu"
      ,"hasLeft"
      ,"hasLeftLabel"
      ,"hasNavigation"
      ,"hasOngoingCall"
      ,"hasPredefined"
      ,"hasRight"
      ,"hasSticky"
      ,"hasTitle"
      ,"hideBrief"
      ,"hideRatings"
      ,"hideSeparator"
      ,"hideSpeakers"
      ,"hided"
      ,"hint"
      ,"holder"
      ,"hours"
      ,"icon"
      ,"iconImage"
      ,"image"
      ,"imagePlaceholder"
      ,"isCancelIconVisible"
      ,"isChecked"
      ,"isFrameVisible"
      ,"isImageVisible"
      ,"isMandatory"
      ,"isMixedLanguages"
      ,"isNoIndicator"
      ,"isNoTopBar"
      ,"isNoTopBarAndTitle"
      ,"isShowTextOnImage"
      ,"isVisible"
      ,"item"
      ,"itemClickListener"
      ,"itemDecoration"
      ,"itemImage"
      ,"itemText"
      ,"label"
      ,"languageClickListener"
      ,"languageName"
      ,"languageNameLocal"
      ,"lastInLevel"
      ,"layoutManager"
      ,"leftImage"
      ,"levelRelative"
      ,"lineColor"
      ,"lineType"
      ,"listAdapter"
      ,"listConfiguration"
      ,"loadImagePlaceholder"
      ,"loadTopImage"
      ,"mediaClickListener"
      ,"menuClickListener"
      ,"menuConfiguration"
      ,"menuItemClickListener"
      ,"message"
      ,"minutes"
      ,"modeProgress"
      ,"name"
      ,"nameText"
      ,"newContactHeaderVisibility"
      ,"newToText"
      ,"nextClickListener"
      ,"noAnswerVisibility"
      ,"noBarStyle"
      ,"noLabel"
      ,"noReply"
      ,"notificationCount"
      ,"numberText"
      ,"parentItem"
      ,"parentQuotedMessage"
      ,"pickClickListener"
      ,"pickMode"
      ,"picked"
      ,"placeholder"
      ,"preferences"
      ,"rating"
      ,"removeListener"
      ,"replyListener"
      ,"scheduleItemId"
      ,"scrollListener"
      ,"seachConfig"
      ,"searchConfig"
      ,"searchConfiguration"
      ,"seconds"
      ,"selectClickListener"
      ,"selected"
      ,"selectedColor"
      ,"selectedTextColor"
      ,"selectedTint"
      ,"selectionMode"
      ,"sendClickListener"
      ,"signInClickListener"
      ,"signUpClickListener"
      ,"sliderSelectorText"
      ,"sloganOnly"
      ,"smallButtonsVisibility"
      ,"state"
      ,"statusBarHeight"
      ,"style"
      ,"subTitle"
      ,"subTitleText"
      ,"subline1"
      ,"subline2"
      ,"sublineDateFlags"
      ,"subtitleText"
      ,"tabSelectListener"
      ,"text"
      ,"timerText"
      ,"timerVisible"
      ,"title"
      ,"titleImagePlaceholder"
      ,"titleLeftImage"
      ,"titleText"
      ,"titleTextColor"
      ,"titleVisible"
      ,"toggleListener"
      ,"toolbarConfig"
      ,"toolbarConfiguration"
      ,"toolbarStyle"
      ,"topPadding"
      ,"treeItem"
      ,"tryAgainClickListener"
      ,"typeInList"
      ,"user"
      ,"userValue"
      ,"value"
      ,"versionText"
      ,"viewClickListener"
      ,"viewModel"
      ,"viewState"
      ,"visibility"
      ,"visible"
      ,"weekdays"};
  }
  
  /**
   * Holder for the tag-to-layout-id table, read in this class only by getLayoutId. It is
   * initialized on the first read of sKeys with a non-null tag, and its static block runs once,
   * before any reader sees the map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 170 is a sizing hint. HashMap rounds it up to a 256-slot table whose
     * resize threshold, at the default 0.75 load factor, is 192. That is above the 124 entries put
     * below, so filling the map causes no rehash, and up to 68 more keys could be added before one
     * would.
     */
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(170);
    
    static {
      // This key is the same string that the item_carousel_dots_indicator case of getDataBinder
      // compares against. So getLayoutId with this tag yields the id, and getDataBinder with that
      // id and a view carrying the tag builds the binding. Insertion order has no meaning in a
      // HashMap, and putting a key a second time would silently replace the earlier value.
      sKeys.put("layout/item_carousel_dots_indicator_0", co.galtefen.R.layout.item_carousel_dots_indicator);
      sKeys.put("layout/form_view_ratings_display_0", co.galtefen.R.layout.form_view_ratings_display);
      sKeys.put("layout/item_brand_list_0", co.galtefen.R.layout.item_brand_list);
      sKeys.put("layout/item_discussion_board_structured_root_0", co.galtefen.R.layout.item_discussion_board_structured_root);
      sKeys.put("layout/layout_filters_layout_manager_0", co.galtefen.R.layout.layout_filters_layout_manager);
      sKeys.put("layout/item_structured_tree_view_holder_0", co.galtefen.R.layout.item_structured_tree_view_holder);
      sKeys.put("layout/fragment_password_0", co.galtefen.R.layout.fragment_password);
      sKeys.put("layout/location_form_view_0", co.galtefen.R.layout.location_form_view);
      sKeys.put("layout/fragment_container_chat_0", co.galtefen.R.layout.fragment_container_chat);
      sKeys.put("layout/item_agenda_thread_tab_0", co.galtefen.R.layout.item_agenda_thread_tab);
      sKeys.put("layout/item_image_ad_idea_0", co.galtefen.R.layout.item_image_ad_idea);
      sKeys.put("layout/item_top_menu_0", co.galtefen.R.layout.item_top_menu);
      sKeys.put("layout/layout_meridian_map_layout_manager_0", co.galtefen.R.layout.layout_meridian_map_layout_manager);
      sKeys.put("layout/layout_qr_code_button_form_view_0", co.galtefen.R.layout.layout_qr_code_button_form_view);
      sKeys.put("layout/dialog_fragment_meridian_push_0", co.galtefen.R.layout.dialog_fragment_meridian_push);
      sKeys.put("layout/item_agenda_thread_description_0", co.galtefen.R.layout.item_agenda_thread_description);
      sKeys.put("layout/item_mosaic_menu_overflow_item_0", co.galtefen.R.layout.item_mosaic_menu_overflow_item);
      sKeys.put("layout/fragment_call_video_group_0", co.galtefen.R.layout.fragment_call_video_group);
      sKeys.put("layout/item_side_menu_0", co.galtefen.R.layout.item_side_menu);
      sKeys.put("layout/item_ad_space_discussion_board_widget_0", co.galtefen.R.layout.item_ad_space_discussion_board_widget);
      // search_bar_layout is listed like the other layouts, so getLayoutId resolves its tag even
      // though its binding can also be built from a View array. The returned id is accepted by
      // both getDataBinder overloads.
      sKeys.put("layout/search_bar_layout_0", co.galtefen.R.layout.search_bar_layout);
      sKeys.put("layout/fragment_call_0", co.galtefen.R.layout.fragment_call);
      sKeys.put("layout/chat_groups_new_requests_layout_0", co.galtefen.R.layout.chat_groups_new_requests_layout);
      sKeys.put("layout/layout_map_layout_manager_0", co.galtefen.R.layout.layout_map_layout_manager);
      sKeys.put("layout/item_file_list_0", co.galtefen.R.layout.item_file_list);
      sKeys.put("layout/item_discussion_board_structured_0", co.galtefen.R.layout.item_discussion_board_structured);
      sKeys.put("layout/layout_rollout_form_view_0", co.galtefen.R.layout.layout_rollout_form_view);
      sKeys.put("layout/fragment_login_0", co.galtefen.R.layout.fragment_login);
      sKeys.put("layout/item_mosaic_vertical_0", co.galtefen.R.layout.item_mosaic_vertical);
      sKeys.put("layout/layout_search_view_layout_manager_0", co.galtefen.R.layout.layout_search_view_layout_manager);
      sKeys.put("layout/item_list_agenda_calendar_all_0", co.galtefen.R.layout.item_list_agenda_calendar_all);
      sKeys.put("layout/item_list_agenda_calendar_day_0", co.galtefen.R.layout.item_list_agenda_calendar_day);
      sKeys.put("layout/form_view_list_item_editable_0", co.galtefen.R.layout.form_view_list_item_editable);
      sKeys.put("layout/layout_zoomable_layout_manager_0", co.galtefen.R.layout.layout_zoomable_layout_manager);
      sKeys.put("layout/item_discussion_board_flat_feed_child_0", co.galtefen.R.layout.item_discussion_board_flat_feed_child);
      sKeys.put("layout/item_mosaic_simple_item_0", co.galtefen.R.layout.item_mosaic_simple_item);
      sKeys.put("layout/autocomplete_list_item_0", co.galtefen.R.layout.autocomplete_list_item);
      sKeys.put("layout/form_view_radio_control_0", co.galtefen.R.layout.form_view_radio_control);
      sKeys.put("layout/chat_block_contacts_0", co.galtefen.R.layout.chat_block_contacts);
      sKeys.put("layout/view_more_list_item_0", co.galtefen.R.layout.view_more_list_item);
      sKeys.put("layout/layout_top_menu_layout_manager_0", co.galtefen.R.layout.layout_top_menu_layout_manager);
      sKeys.put("layout/chat_user_new_request_layout_0", co.galtefen.R.layout.chat_user_new_request_layout);
      sKeys.put("layout/countdown_view_layout_manager_0", co.galtefen.R.layout.countdown_view_layout_manager);
      sKeys.put("layout/mixed_type_item_0", co.galtefen.R.layout.mixed_type_item);
      sKeys.put("layout/form_view_chat_activity_0", co.galtefen.R.layout.form_view_chat_activity);
      sKeys.put("layout/item_carousel_default_indicator_0", co.galtefen.R.layout.item_carousel_default_indicator);
      sKeys.put("layout/item_toolbar_menu_overflow_0", co.galtefen.R.layout.item_toolbar_menu_overflow);
      sKeys.put("layout/item_agenda_scrolling_container_0", co.galtefen.R.layout.item_agenda_scrolling_container);
      sKeys.put("layout/fragment_meridian_map_container_0", co.galtefen.R.layout.fragment_meridian_map_container);
      sKeys.put("layout/item_filters_filter_0", co.galtefen.R.layout.item_filters_filter);
      sKeys.put("layout/chat_toolbar_title_view_layout_0", co.galtefen.R.layout.chat_toolbar_title_view_layout);
      sKeys.put("layout/fragment_terms_open_pass_0", co.galtefen.R.layout.fragment_terms_open_pass);
      sKeys.put("layout/item_iconic_selection_0", co.galtefen.R.layout.item_iconic_selection);
      sKeys.put("layout/item_agenda_event_details_0", co.galtefen.R.layout.item_agenda_event_details);
      sKeys.put("layout/form_view_rating_edit_0", co.galtefen.R.layout.form_view_rating_edit);
      sKeys.put("layout/fragment_call_video_private_0", co.galtefen.R.layout.fragment_call_video_private);
      sKeys.put("layout/item_chat_attachment_0", co.galtefen.R.layout.item_chat_attachment);
      sKeys.put("layout/item_mosaic_banner_0", co.galtefen.R.layout.item_mosaic_banner);
      sKeys.put("layout/item_carousel_image_item_0", co.galtefen.R.layout.item_carousel_image_item);
      sKeys.put("layout/chat_layout_0", co.galtefen.R.layout.chat_layout);
      sKeys.put("layout/layout_no_events_small_0", co.galtefen.R.layout.layout_no_events_small);
      sKeys.put("layout/item_media_list_0", co.galtefen.R.layout.item_media_list);
      sKeys.put("layout/fragment_terms_and_conds_0", co.galtefen.R.layout.fragment_terms_and_conds);
      sKeys.put("layout/item_side_menu_title_0", co.galtefen.R.layout.item_side_menu_title);
      sKeys.put("layout/item_mosaic_item_0", co.galtefen.R.layout.item_mosaic_item);
      sKeys.put("layout/form_view_html_content_0", co.galtefen.R.layout.form_view_html_content);
      sKeys.put("layout/item_group_video_caller_view_0", co.galtefen.R.layout.item_group_video_caller_view);
      sKeys.put("layout/fragment_top_menu_0", co.galtefen.R.layout.fragment_top_menu);
      sKeys.put("layout/item_bottom_menu_0", co.galtefen.R.layout.item_bottom_menu);
      sKeys.put("layout/form_view_toggle_0", co.galtefen.R.layout.form_view_toggle);
      sKeys.put("layout/item_ad_html_content_0", co.galtefen.R.layout.item_ad_html_content);
      sKeys.put("layout/activity_media_0", co.galtefen.R.layout.activity_media);
      sKeys.put("layout/item_dropdown_menu_0", co.galtefen.R.layout.item_dropdown_menu);
      sKeys.put("layout/layout_bottom_menu_layout_manager_0", co.galtefen.R.layout.layout_bottom_menu_layout_manager);
      sKeys.put("layout/layout_toolbar_layout_manager_0", co.galtefen.R.layout.layout_toolbar_layout_manager);
      sKeys.put("layout/item_call_participant_0", co.galtefen.R.layout.item_call_participant);
      // This key uses the same layout_form_toolabr_view spelling as the tag literal in
      // getDataBinder. If the two ever differ, a view this method resolves would fail the tag
      // check there, or the reverse.
      sKeys.put("layout/layout_form_toolabr_view_0", co.galtefen.R.layout.layout_form_toolabr_view);
      sKeys.put("layout/layout_text_toolbar_view_0", co.galtefen.R.layout.layout_text_toolbar_view);
      sKeys.put("layout/item_hierarchy_view_holder_0", co.galtefen.R.layout.item_hierarchy_view_holder);
      sKeys.put("layout/layout_toolbar_language_view_0", co.galtefen.R.layout.layout_toolbar_language_view);
      sKeys.put("layout/item_endless_default_more_0", co.galtefen.R.layout.item_endless_default_more);
      sKeys.put("layout/side_menu_0", co.galtefen.R.layout.side_menu);
      sKeys.put("layout/form_view_person_header_0", co.galtefen.R.layout.form_view_person_header);
      sKeys.put("layout/item_multilevel_agenda_child_0", co.galtefen.R.layout.item_multilevel_agenda_child);
      sKeys.put("layout/fragment_terms_open_0", co.galtefen.R.layout.fragment_terms_open);
      sKeys.put("layout/item_mosaic_links_item_0", co.galtefen.R.layout.item_mosaic_links_item);
      sKeys.put("layout/layout_file_form_view_0", co.galtefen.R.layout.layout_file_form_view);
      sKeys.put("layout/layout_activity_button_form_view_0", co.galtefen.R.layout.layout_activity_button_form_view);
      // The key for call_fragment_new, the layout of the first switch case.
      // getLayoutId("layout/call_fragment_new_0") returns R.layout.call_fragment_new, and passing
      // that id with the same tagged view to getDataBinder yields a CallFragmentNewBinding.
      sKeys.put("layout/call_fragment_new_0", co.galtefen.R.layout.call_fragment_new);
      sKeys.put("layout/layout_empty_message_layout_message_0", co.galtefen.R.layout.layout_empty_message_layout_message);
      sKeys.put("layout/item_agenda_going_action_0", co.galtefen.R.layout.item_agenda_going_action);
      sKeys.put("layout/dialog_autocomplete_filters_0", co.galtefen.R.layout.dialog_autocomplete_filters);
      sKeys.put("layout/item_agenda_root_0", co.galtefen.R.layout.item_agenda_root);
      sKeys.put("layout/fragment_call_audio_group_0", co.galtefen.R.layout.fragment_call_audio_group);
      sKeys.put("layout/item_structured_list_0", co.galtefen.R.layout.item_structured_list);
      sKeys.put("layout/fragment_terms_close_0", co.galtefen.R.layout.fragment_terms_close);
      sKeys.put("layout/item_chat_message_context_menu_0", co.galtefen.R.layout.item_chat_message_context_menu);
      sKeys.put("layout/layout_web_view_manager_0", co.galtefen.R.layout.layout_web_view_manager);
      sKeys.put("layout/fragment_call_audio_private_0", co.galtefen.R.layout.fragment_call_audio_private);
      sKeys.put("layout/dlg_income_call_0", co.galtefen.R.layout.dlg_income_call);
      sKeys.put("layout/item_list_item_0", co.galtefen.R.layout.item_list_item);
      sKeys.put("layout/layout_no_events_0", co.galtefen.R.layout.layout_no_events);
      sKeys.put("layout/item_discussion_board_flat_feed_root_0", co.galtefen.R.layout.item_discussion_board_flat_feed_root);
      sKeys.put("layout/dialog_select_calendar_activity_0", co.galtefen.R.layout.dialog_select_calendar_activity);
      sKeys.put("layout/item_ad_structured_list_0", co.galtefen.R.layout.item_ad_structured_list);
      sKeys.put("layout/form_view_calendar_activity_button_0", co.galtefen.R.layout.form_view_calendar_activity_button);
      sKeys.put("layout/layout_list_layout_manager_0", co.galtefen.R.layout.layout_list_layout_manager);
      sKeys.put("layout/form_view_list_item_0", co.galtefen.R.layout.form_view_list_item);
      sKeys.put("layout/layout_title_toolbar_view_0", co.galtefen.R.layout.layout_title_toolbar_view);
      sKeys.put("layout/dialog_select_data_language_0", co.galtefen.R.layout.dialog_select_data_language);
      sKeys.put("layout/item_two_levels_agenda_child_0", co.galtefen.R.layout.item_two_levels_agenda_child);
      sKeys.put("layout/item_mosaic_horizontal_0", co.galtefen.R.layout.item_mosaic_horizontal);
      sKeys.put("layout/fragment_confirm_sign_up_0", co.galtefen.R.layout.fragment_confirm_sign_up);
      sKeys.put("layout/activity_forgot_password_0", co.galtefen.R.layout.activity_forgot_password);
      sKeys.put("layout/form_view_list_type_0", co.galtefen.R.layout.form_view_list_type);
      sKeys.put("layout/item_carousel_text_item_0", co.galtefen.R.layout.item_carousel_text_item);
      sKeys.put("layout/item_carousel_0", co.galtefen.R.layout.item_carousel);
      sKeys.put("layout/item_endless_field_error_more_0", co.galtefen.R.layout.item_endless_field_error_more);
      sKeys.put("layout/layout_image_toolbar_view_0", co.galtefen.R.layout.layout_image_toolbar_view);
      sKeys.put("layout/fragment_signup_0", co.galtefen.R.layout.fragment_signup);
      sKeys.put("layout/item_speaker_0", co.galtefen.R.layout.item_speaker);
      sKeys.put("layout/item_calendar_action_overflow_item_0", co.galtefen.R.layout.item_calendar_action_overflow_item);
      sKeys.put("layout/form_view_static_text_0", co.galtefen.R.layout.form_view_static_text);
      // The last of the 124 puts; the static block ends after this line, and the first getLayoutId
      // lookup proceeds only once the block has finished. A layout whose put is missing here can
      // still be bound through getDataBinder, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/item_data_language_0", co.galtefen.R.layout.item_data_language);
    }
  }
}
