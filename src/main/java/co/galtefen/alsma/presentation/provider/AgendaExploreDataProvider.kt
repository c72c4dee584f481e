/*
 * Fetches one page of agenda explore items. It builds an ExploreRequest from state held in the
 * ExploreDataProvider base class, then passes that request and the view type to the SDK's explore
 * call. The result is turned into an Observable and, when a transformer is set, routed through it.
 */
package co.galtefen.alsma.presentation.provider

import co.galtefen.alsma.data.AlsmSDK
import co.galtefen.alsma.data.model.agenda.MultiLevelAgendaItem
import co.galtefen.alsma.data.model.view.type.IViewType
import co.galtefen.alsma.data.request.models.ExploreRequest
import co.galtefen.alsma.data.response.base.BaseExploreResponse
import co.galtefen.alsma.data.response.base.IExploreResponse
import rx.Observable

class AgendaExploreDataProvider : ExploreDataProvider<MultiLevelAgendaItem> {

    constructor(viewType: IViewType<out BaseExploreResponse<out MultiLevelAgendaItem>>, alsmSDK: AlsmSDK) : super(viewType, alsmSDK)
    constructor(viewType: IViewType<out BaseExploreResponse<MultiLevelAgendaItem>>, itemId: String, selectorId: String, viewId: String, alsmSDK: AlsmSDK) :
            super(viewType, itemId, selectorId, viewId, alsmSDK)

    override fun getData(limit: Int?, page: Int): Observable<out IExploreResponse<out MultiLevelAgendaItem>> {
        return mAlsmSDK.api.explore(
                mViewType,
                ExploreRequest.newBuilder(mSelectorId)
                        .page(if (page == 0) null else page)
                        .limit(limit)
                        .itemId(mItemId)
                        .setViewId(mViewId)
                        .setContext(mContext)
                        .setLastTreeItemId(mLastItem)
                        .setDisplayType(mDisplayType)
                        .setFilters(mFilterItems)
                        .searchItem(mSearchData)
                        .setLanguageId(mLanguageId)
                        .build()
        ).toObservable().let {
            // With no transformer the raw observable is returned as is; otherwise compose applies
            // the transformer to the whole stream.
            if (mTransformer == null) it else it.compose(mTransformer)
        }
    }

}
