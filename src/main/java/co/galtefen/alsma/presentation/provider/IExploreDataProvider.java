/*
 * Adds settable query state for an explore list source to the endless-adapter data contract. It
 * has setters for ids, context, search text, filters, display type, language, last tree item and a
 * result transformer, and getters for filters, display type and search text.
 * OfflineExploreDataProvider ignores most of these setters.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterDataProvider;

import com.google.gson.JsonElement;

import java.util.List;

import rx.Observable;

public interface IExploreDataProvider<D> extends IDataEndlessAdapterDataProvider<D> {
    void setContext(JsonElement context);

    void setSearchData(String searchData);

    void setFilterItems(List<? extends IFilterItem> items);

    List<? extends IFilterItem> getFilterItems();

    void setItemId(String itemId);

    void setSelectorId(String selectorId);

    void setViewId(String viewId);

    void setLastItem(String lastItem);

    void setDisplayType(DisplayType displayType);

    DisplayType getDisplayType();

    void setLanguageId(Long languageId);

    void setRequestTransformation(Observable.Transformer<IExploreResponse<? extends D>, IExploreResponse<? extends D>> transformer);

    String getSearchData();
}
