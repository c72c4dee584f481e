/*
 * Serves one fixed, preloaded explore result instead of querying a server. getData emits the same
 * DefaultExploreData on each call, whatever page or limit is asked for. Only the display type is
 * stored; every other setter does nothing, and the filter and search getters always return null.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.model.DefaultExploreData;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.response.base.IExploreResponse;

import com.google.gson.JsonElement;

import java.util.List;

import rx.Observable;

public class OfflineExploreDataProvider<D> implements IExploreDataProvider<D> {

    private DefaultExploreData<D> mData;
    private DisplayType mDisplayType;

    public OfflineExploreDataProvider(DefaultExploreData<D> data) {
        mData = data;
    }

    @Override
    public void setContext(JsonElement context) {

    }

    @Override
    public void setSearchData(String searchData) {

    }

    @Override
    public void setFilterItems(List<? extends IFilterItem> items) {

    }

    @Override
    public List<? extends IFilterItem> getFilterItems() {
        // Returns null rather than an empty list, so callers reading filters from this provider
        // get null.
        return null;
    }

    @Override
    public void setItemId(String itemId) {

    }

    @Override
    public void setSelectorId(String selectorId) {

    }

    @Override
    public void setViewId(String viewId) {

    }

    @Override
    public void setLastItem(String lastItem) {

    }

    @Override
    public void setDisplayType(DisplayType displayType) {
        mDisplayType = displayType;
    }

    @Override
    public DisplayType getDisplayType() {
        return mDisplayType;
    }

    @Override
    public String getSearchData() {
        return null;
    }

    @Override
    public void setLanguageId(Long languageId) {

    }

    @Override
    public void setRequestTransformation(Observable.Transformer<IExploreResponse<? extends D>, IExploreResponse<? extends D>> transformer) {

    }

    @Override
    public Observable<? extends IExploreResponse<? extends D>> getData(Integer limit, int page) {
        // Emits the stored data once and completes; a request for page 2 yields the same object as
        // page 1.
        return Observable.just(mData);
    }
}
