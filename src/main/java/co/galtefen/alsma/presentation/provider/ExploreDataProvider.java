/*
 * Loads pages of explore data from the server. Callers set the query state (ids, context, search
 * text, filters, display type, language, last tree item) through the setters. Each getData call
 * then builds an ExploreRequest from whatever those fields hold at that moment and sends it,
 * together with the view type, through the SDK's API. When a transformer has been set, it is
 * applied to the result stream. Fields left unset go to the request builder as null.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.data.response.base.IExploreResponse;

import com.google.gson.JsonElement;

import java.util.List;

import rx.Observable;

public class ExploreDataProvider<D> implements IExploreDataProvider<D> {
    protected String mSelectorId;
    protected String mLastItem;
    protected Long mLanguageId;
    protected String mViewId;
    protected String mSearchData;
    protected List<? extends IFilterItem> mFilterItems;
    protected String mItemId;
    protected JsonElement mContext;
    protected DisplayType mDisplayType;
    /**
     * Applied with compose in getData; while null, results come back as the API emits them.
     */
    protected Observable.Transformer<IExploreResponse<? extends D>, IExploreResponse<? extends D>> mTransformer;
    protected AlsmSDK mAlsmSDK;
    protected final IViewType<? extends BaseExploreResponse<? extends D>> mViewType;
    protected String mParentSelectorName;

    /**
     * Leaves the item, selector and view ids null until the matching setters fill them.
     */
    public ExploreDataProvider(IViewType<? extends BaseExploreResponse<? extends D>> viewType, AlsmSDK alsmSDK) {
        mViewType = viewType;
        mAlsmSDK = alsmSDK;
    }

    /**
     * Fills the three ids up front; the view type here must produce BaseExploreResponse<D> itself,
     * a narrower bound than the other constructor takes.
     */
    public ExploreDataProvider(IViewType<? extends BaseExploreResponse<D>> viewType, String itemId, String selectorId, String viewId, AlsmSDK alsmSDK) {
        mViewType = viewType;
        mItemId = itemId;
        mSelectorId = selectorId;
        mViewId = viewId;
        mAlsmSDK = alsmSDK;
    }

    @Override
    public void setContext(JsonElement context) {
        mContext = context;
    }

    @Override
    public void setSearchData(String searchData) {
        mSearchData = searchData;
    }

    @Override
    public void setFilterItems(List<? extends IFilterItem> filterItems) {
        mFilterItems = filterItems;
    }

    @Override
    public List<? extends IFilterItem> getFilterItems() {
        return mFilterItems;
    }

    @Override
    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    @Override
    public void setSelectorId(String selectorId) {
        mSelectorId = selectorId;
    }

    @Override
    public void setViewId(String viewId) {
        mViewId = viewId;
    }

    @Override
    public void setLastItem(String lastItem) {
        mLastItem = lastItem;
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
    public void setLanguageId(Long languageId) {
        mLanguageId = languageId;
    }

    @Override
    public void setRequestTransformation(Observable.Transformer<IExploreResponse<? extends D>, IExploreResponse<? extends D>> transformer) {
        mTransformer = transformer;
    }

    @Override
    public String getSearchData() {
        return mSearchData;
    }

    protected String getItemId() {
        return mItemId;
    }

    @Override
    public Observable<? extends IExploreResponse<? extends D>> getData(Integer limit, int page) {
        // Page 0 is sent as null, so a first request carries no page number, while page 3 is sent
        // as 3. The page size comes from mViewType.getItemsPerPage(), and the limit argument is
        // not read.
        Observable<? extends IExploreResponse<? extends D>> result = mAlsmSDK.getApi()
                .explore(mViewType, ExploreRequest.newBuilder(mSelectorId)
                        .page(page == 0 ? null : page)
                        .limit(mViewType.getItemsPerPage())
                        .itemId(mItemId)
                        .setViewId(mViewId)
                        .setContext(mContext)
                        .setLastTreeItemId(mLastItem)
                        .setDisplayType(mDisplayType)
                        .setFilters(mFilterItems)
                        .searchItem(mSearchData)
                        .setLanguageId(mLanguageId)
                        .build())
                .toObservable();

        // The transformer is read at call time, so setting it later changes only the calls made
        // after that.
        if (mTransformer != null) {
            result = result.compose(mTransformer);
        }
        return result;
    }
}
