/*
 * Declares the brand-list view type, which reports ListBrandsExploreResponse as its response
 * class, cannot contain edits and is never multilingual. It implements both the plain view
 * contract and the picker contract. However, provideView, pickMultiple and pickSingle each return
 * a new empty Fragment without using their other arguments.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.ListBrandsExploreResponse;

import java.util.List;

import rx.SingleSubscriber;

public class ListBrandsViewType extends BaseViewType<ListBrandsExploreResponse> implements IPickerViewType<ListBrandsExploreResponse>{

    public static final String NAME = "list_brands";
    private static final int PAGE_LOAD_LIMIT = 20;

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> backPressedDelegate) {
        return new Fragment();
    }

    @Override
    public Fragment pickMultiple(Parameters parameters, List<IIdentificable> selectedItems, List<IIdentificable> allItems, int limit, SingleSubscriber<List<? extends IIdentificable>> callback) {
        // The selections, limit and callback are not touched here; only a blank fragment is
        // returned.
        return new Fragment();
    }

    @Override
    public Fragment pickSingle(Parameters parameters, IIdentificable selectedItem, List<IIdentificable> globalItems, int page, SingleSubscriber<IIdentificable> resultCallback) {
        return new Fragment();
    }

    @Override
    public Class<ListBrandsExploreResponse> provideExploreResponseClass() {
        return ListBrandsExploreResponse.class;
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return false;
    }
}
