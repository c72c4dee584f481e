package co.galtefen.alsma.interactor;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;

import javax.inject.Inject;

import rx.Single;

/**
 * Finds views for the screens: by id through the SDK's maps, caches and server, and the picker
 * views that forms and chats open.
 */
public class ViewInfoInteractor {

    /**
     * All three are set once by injection and never replaced.
     */
    private final AlsmSDK mAlsmSDK;
    private final AlsmApi mAlsmApi;
    private final IViewInfoProvider mViewInfoProvider;

    @Inject
    public ViewInfoInteractor(AlsmSDK alsmSDK, AlsmApi alsmApi, IViewInfoProvider viewInfoProvider) {
        mAlsmSDK = alsmSDK;
        mAlsmApi = alsmApi;
        mViewInfoProvider = viewInfoProvider;
    }

    /**
     * Only delegates; the SDK decides where the view comes from.
     */
    public Single<IViewType> getViewInfoById(String viewId) {
        return mAlsmSDK.getViewInfoByIdSingle(viewId);
    }

    /**
     * The view a form field picks its values from; it fails when that view is no picker.
     */
    public Single<IPickerViewType> getSelectionViewById(String viewId) {
        // A view that is not a picker makes the cast throw inside map, so the Single ends with a
        // ClassCastException instead of emitting.
        return getViewInfoById(viewId).map(viewType -> (IPickerViewType) viewType);
    }

    /**
     * The view is looked up by the symbolic name the IViewInfoProvider supplies. As in
     * getSelectionViewById, a view that is not a picker ends the Single with an error.
     */
    public Single<IPickerViewType> getChatContactsConfirmedView() {
        return mAlsmSDK.getViewTypeBySymbolicName(mViewInfoProvider.getChatContactsConfirmedViewSn())
                .map(viewType -> (IPickerViewType) viewType);
    }
}
