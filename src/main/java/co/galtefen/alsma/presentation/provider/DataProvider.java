/*
 * Backs a screen with server calls: it reads the view-info and menu interactors, the API and the
 * SDK from the ScreenComponent and keeps the screen's item id, view type and parameters. Item
 * submissions and action submissions both go through the API, each tagged with the view id and a
 * context merged from the screen parameters and the view type. Menu loads go through the menu
 * interactor, and data-change events come straight from the SDK. The item id can be replaced
 * later, and each submit reads its value at call time.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IAction;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.change.IChange;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.request.models.DownloadMenuRequest;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.interactor.MenuInteractor;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.presentation.ScreenComponent;

import java.util.List;

import rx.Observable;
import rx.Single;

public class DataProvider implements IDataEventsListener, ISubmitDataProvider, ISubmitActionDataProvider, IMenuProvider {

    private ViewInfoInteractor mViewInfoInteractor;

    private MenuInteractor mMenuInteractor;

    private AlsmApi mAlsmApi;

    /**
     * Not final, because setItemId replaces it; submit(items) reads it when called, so a change
     * affects only requests built afterwards.
     */
    private String itemId;

    private final IViewType mViewType;

    private AlsmSDK mAlsmSDK;

    private final Parameters mParameters;

    /**
     * The dependencies are read from the component once, here, and kept in fields; the provider
     * does not ask the component again.
     */
    public DataProvider(ScreenComponent screenComponent, String itemId, IViewType viewType, Parameters parameters) {
        mViewInfoInteractor = screenComponent.getViewInfoInteractor();
        mMenuInteractor = screenComponent.getMenuInteractor();
        mAlsmApi = screenComponent.getApi();
        this.itemId = itemId;
        mViewType = viewType;
        mAlsmSDK = screenComponent.getAlsmSdk();
        mParameters = parameters;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public ViewInfoInteractor getViewInfoInteractor() {
        return mViewInfoInteractor;
    }

    @Override
    public Observable<IChange> dataChanges() {
        return mAlsmSDK.dataChanges();
    }

    public AlsmSDK getAlsmSDK() {
        return mAlsmSDK;
    }

    @Override
    public Single<SubmitResponse> submit(List<? extends IIdentificable> items) {
        // The context check is switched off, and the selector id is included, which the action
        // request in submitAction does not carry.
        return submit(SubmitRequest.newBuilder()
                .itemId(itemId)
                .items(items)
                .setWithContextCheck(false)
                .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType))
                .viewId(mViewType.getViewId())
                .selectorId(mViewType.getSelectorId())
                .build());
    }

    /**
     * Sends a ready-made request unchanged, so a caller that needs a different item id or the
     * context check can build its own request and call this overload.
     */
    public Single<SubmitResponse> submit(SubmitRequest request) {
        return mAlsmApi.submit(request);
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public Single<Boolean> submitAction(IAction action) {
        // The action's own id fills the item id slot, not the screen's itemId field.
        SubmitActivityRequest request = new SubmitActivityRequest.Builder()
                .itemId(action.getActionId())
                .viewId(mViewType.getViewId())
                .activity(action.getActionName())
                .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType))
                .build();
        // Any successful response becomes true; a failed call reaches the subscriber as an error,
        // never as false.
        return mAlsmApi.submitActivity(request)
                .map(response -> true);
    }

    @Override
    public Single<List<MenuItem>> getMenuById(String viewId, String prevMenuItemId) {
        // Sets the view id and the previous menu item id and leaves the symbolic name unset, the
        // reverse of getMenuBySn.
        DownloadMenuRequest request = DownloadMenuRequest.newBuilder()
                .setViewId(viewId)
                .setPrevMenuItemId(prevMenuItemId)
                .build();
        return mMenuInteractor.getMenu(request);
    }

    @Override
    public Single<List<MenuItem>> getMenuBySn(String symbolicName) {
        DownloadMenuRequest request = DownloadMenuRequest.newBuilder()
                .symbolicName(symbolicName)
                .build();
        return mMenuInteractor.getMenu(request);
    }
}
