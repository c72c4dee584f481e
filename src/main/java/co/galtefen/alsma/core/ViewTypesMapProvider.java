/*
 * Holds a fixed table from view-type keys to the BaseViewType subclasses that represent them. The
 * table is filled once in the constructor and handed out whole by provideMap. Lookups are exact
 * string matches, so a key not listed here yields null from the map.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.presentation.model.view.type.BottomMenuViewType;
import co.galtefen.alsma.presentation.model.view.type.ChatViewType;
import co.galtefen.alsma.presentation.model.view.type.DialogViewViewType;
import co.galtefen.alsma.presentation.model.view.type.DiscussionBoardViewType;
import co.galtefen.alsma.presentation.model.view.type.FormViewViewType;
import co.galtefen.alsma.presentation.model.view.type.IconicSelectionViewType;
import co.galtefen.alsma.presentation.model.view.type.ImageViewType;
import co.galtefen.alsma.presentation.model.view.type.ImagesListViewType;
import co.galtefen.alsma.presentation.model.view.type.ListBrandsViewType;
import co.galtefen.alsma.presentation.model.view.type.ListViewType;
import co.galtefen.alsma.presentation.model.view.type.MapViewType;
import co.galtefen.alsma.presentation.model.view.type.MediaListViewType;
import co.galtefen.alsma.presentation.model.view.type.MeridianMapViewType;
import co.galtefen.alsma.presentation.model.view.type.MultiLevelAgendaViewType;
import co.galtefen.alsma.presentation.model.view.type.ScheduleViewType;
import co.galtefen.alsma.presentation.model.view.type.StructuredListViewType;
import co.galtefen.alsma.presentation.model.view.type.StructuredTreeViewType;
import co.galtefen.alsma.presentation.model.view.type.SubMenuViewType;
import co.galtefen.alsma.presentation.model.view.type.TopMenuViewType;
import co.galtefen.alsma.presentation.model.view.type.TreeViewType;
import co.galtefen.alsma.presentation.model.view.type.TwoLevelsAgendaVsFiltersViewType;
import co.galtefen.alsma.presentation.model.view.type.WebViewViewType;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private, so only code in this package, such as AppModule, can create it.
 */
class ViewTypesMapProvider {
    /**
     * Values are classes, not instances, so creating a view type is left to whoever reads the map.
     * Each of the 22 keys below appears once, so no put overwrites an earlier entry.
     */
    private Map<String, Class<? extends BaseViewType<?>>> mViewTypesMap;

    ViewTypesMapProvider() {
        mViewTypesMap = new HashMap<>();
        // Keys must match incoming strings exactly, including case and spacing. For example,
        // "tree" maps to TreeViewType, while "Tree" or "tree " finds nothing.
        mViewTypesMap.put("tree", TreeViewType.class);
        mViewTypesMap.put("bottom_menu", BottomMenuViewType.class);
        mViewTypesMap.put("chat", ChatViewType.class);
        mViewTypesMap.put("schedule", ScheduleViewType.class);
        mViewTypesMap.put("top_menu", TopMenuViewType.class);
        mViewTypesMap.put("two_levels_agenda_style_ws_filters", TwoLevelsAgendaVsFiltersViewType.class);
        mViewTypesMap.put("list_brands", ListBrandsViewType.class);
        mViewTypesMap.put("structured_list", StructuredListViewType.class);
        mViewTypesMap.put("discussion_board", DiscussionBoardViewType.class);
        mViewTypesMap.put("form_view", FormViewViewType.class);
        mViewTypesMap.put("list", ListViewType.class);
        mViewTypesMap.put("dialog_view", DialogViewViewType.class);
        mViewTypesMap.put("map", MapViewType.class);
        mViewTypesMap.put("image", ImageViewType.class);
        mViewTypesMap.put("sub_menu", SubMenuViewType.class);
        mViewTypesMap.put("iconic_selection_view", IconicSelectionViewType.class);
        mViewTypesMap.put("web_view", WebViewViewType.class);
        mViewTypesMap.put("multy_levels_agenda_style_ws_filters", MultiLevelAgendaViewType.class);
        mViewTypesMap.put("media_list", MediaListViewType.class);
        mViewTypesMap.put("image_list", ImagesListViewType.class);
        mViewTypesMap.put("meridian_map", MeridianMapViewType.class);
        mViewTypesMap.put("structured_tree", StructuredTreeViewType.class);
    }

    /**
     * Returns the live HashMap, not a copy, so a put or remove by any caller changes what every
     * later caller sees. HashMap is also not synchronized.
     */
    Map<String, Class<? extends BaseViewType<?>>> provideMap() {
        return mViewTypesMap;
    }
}
