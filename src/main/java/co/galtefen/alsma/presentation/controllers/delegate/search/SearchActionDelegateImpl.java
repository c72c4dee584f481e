/*
 * Moves the content view between normal and search mode as the search text changes, and shows an
 * autocomplete dropdown of filter suggestions. Empty text leaves search mode: it clears the search
 * data, restores the default display type and drops the content-type predicate. Non-empty text
 * sets the search data. On entering search mode it also switches to the search display type and
 * keeps only content types whose display type can search. After the presenter reloads,
 * onSuccessDataLoad shows, refills or hides the dropdown, but only for automatic searches. Picking
 * a suggestion clears the search and adds the item as a filter. Back press closes the dropdown.
 */
package co.galtefen.alsma.presentation.controllers.delegate.search;

import android.app.Activity;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.filter.FilterAutocompleteItem;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.content.IContentTypeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.filter.IFilterDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.navigation.INavigationDelegate;
import co.galtefen.alsma.presentation.dialog.SearchAutocompleteDialog;
import co.galtefen.alsma.presentation.fragment.content.layout.SearchViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;
import co.galtefen.alsma.utils.DeviceUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.List;

public class SearchActionDelegateImpl extends SearchDelegate implements IListDataDependableDelegate,
        INavigationDelegate {

    private boolean mSearchMode = false;
    /**
     * Records whether the last search was automatic. After an explicit search, the next load shows
     * no dropdown.
     */
    private boolean mAuto = true;
    private SearchAutocompleteDialog mDialog;
    private String mSearchString;
    private Predicate<ContentTypeDelegate.ContentType> mPredicate;

    /**
     * Closes the dropdown, hides the keyboard, clears the search data and the search field, then
     * adds the picked item to every filter delegate. The cast assumes the search view's context is
     * an Activity.
     */
    private final SearchAutocompleteDialog.OnAutocompleteItemClickListener
            mAutocompleteItemClickListener = (filterAutocompleteItem, identificable) -> {
        dismissDialog();
        DeviceUtils.hideSoftKeyboard((Activity) getSearchView().getContext());
        getPresenter().getExploreDataProvider().setSearchData(null);
        ((SearchViewLayoutManager) getPresenter().getLayoutManager()).clearSearch();
        getDelegates(IFilterDelegate.class).forEach(f->{
            f.addFilterItem(filterAutocompleteItem.getFilterId(), identificable);
        });
    };

    @Override
    protected void onStartSearch(String text, boolean auto) {
        mAuto = auto;
        BasePresenter presenter = getPresenter();
        Optional<IContentTypeDelegate> contentTypeDelegate = getSingleDelegate(IContentTypeDelegate.class);
        if (TextUtils.isEmpty(text)) {
            mSearchString = null;
            mSearchMode = false;
            presenter.getExploreDataProvider().setSearchData(null);
            // Uses the default display type if set, otherwise the view type's display type. If
            // both are null, the first content type's display type is used.
            DisplayType displayType = presenter.getViewType().getDefaultDisplayType() == null
                    ? presenter.getViewType().getDisplayType()
                    : presenter.getViewType().getDefaultDisplayType();
            contentTypeDelegate.ifPresent(c -> {
                updateContentType(c, displayType == null && c.getContentTypes().size() > 0
                        ? c.getContentTypes().get(0).getDisplayType() : displayType);
                c.setContentTypePredicate(null);
            });
            dismissDialog();
        } else {
            presenter.getExploreDataProvider().setSearchData(text);
            // Display type and predicate change only on entering search mode. Typing more letters
            // therefore keeps a content type the user chose while searching.
            if (!mSearchMode) {
                DisplayType displayType = presenter.getViewType().getSearchDisplayType();
                contentTypeDelegate.ifPresent(c -> {
                    updateContentType(c, displayType);
                    c.setContentTypePredicate(getDisplayTypesInSearchPredicate());
                });
                mSearchMode = true;
            }
            mSearchString = text;
        }
        // An explicit search closes the dropdown even when the text is non-empty.
        if (!auto) {
            dismissDialog();
        }
        // The presenter reloads on every path, both empty and non-empty text.
        presenter.onDataChanged();
    }

    /**
     * Selects the first content type whose display type matches. A null display type or no match
     * leaves the current content type unchanged.
     */
    private void updateContentType(IContentTypeDelegate delegate, DisplayType searchDisplayType) {
        if (searchDisplayType != null) {
            Stream.of(delegate.getContentTypes())
                    .filter(contentType -> contentType.getDisplayType() == searchDisplayType)
                    .findFirst().executeIfPresent(delegate::setCurrentContentType);
        }
    }

    /**
     * Built once and cached, so each entry into search mode passes the same predicate instance.
     */
    private Predicate<ContentTypeDelegate.ContentType> getDisplayTypesInSearchPredicate() {
        if (mPredicate == null) {
            mPredicate = contentType -> contentType.getDisplayType().canSearch;
        }
        return mPredicate;
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
        // The dropdown is only driven by automatic searches made while in search mode.
        if (mSearchMode && mAuto) {
            List<FilterAutocompleteItem> items = response.getFiltersAutocomplete();
            if (hasFilters(items)) {
                // A visible dialog is reused via hide(false) and then refilled. Otherwise a new
                // dialog is anchored below the search view.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.hide(false);
                } else {
                    mDialog = new SearchAutocompleteDialog(getPresenter().getContext(),
                            mAutocompleteItemClickListener);
                    mDialog.showAsDropDown(getSearchView());
                }
                mDialog.setFiltersAutocomplete(mSearchString, items);
            } else {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.hide(true);
                }
            }
        }
    }

    @Override
    public void onErrorDataLoad(Throwable error, @IDataAdapterEventsListener.LoadType int loadType) {
    }


    /**
     * True only if some item has a positive count. For example, counts of 0 and 0 give false, and
     * a visible dialog is hidden.
     */
    private boolean hasFilters(List<FilterAutocompleteItem> filterAutocompleteItems) {
        return filterAutocompleteItems != null
                && !filterAutocompleteItems.isEmpty()
                && Stream.of(filterAutocompleteItems)
                .anyMatch(a -> a.count() > 0);
    }

    /**
     * Always dismisses and drops the dialog. Returns true only if it existed and was not hidden,
     * so a back press is consumed only when something visible was closed.
     */
    private boolean dismissDialog() {
        if (mDialog != null) {
            boolean closed = mDialog.isHidden();
            mDialog.dismiss();
            mDialog = null;
            return !closed;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return dismissDialog();
    }
}
