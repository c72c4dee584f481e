/*
 * Base for search delegates that turns search-view input into onStartSearch calls. Typed changes
 * are trimmed, deduplicated and debounced for 350 ms before an automatic search. An explicit
 * search click cancels any pending timer and searches at once with auto set to false. On view
 * attach it also shows or hides the search view according to the login state and its changes.
 */
package co.galtefen.alsma.presentation.controllers.delegate.search;

import android.widget.EditText;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.SearchViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class SearchDelegate extends BaseDelegate implements ISearchActionDelegate {

    private String mSearchText;
    private Subscription mSearchDelaySubscription;

    @Override
    public boolean onSearchChanges(String request) {
        String trimmed = request.trim();
        // Unchanged trimmed text, such as "cafe " after "cafe", returns without restarting the
        // timer. Both paths report the change as handled.
        if (trimmed.equals(mSearchText)) {
            return true;
        }
        mSearchText = trimmed;
        // Each change cancels the previous timer, so only the last change within 350 ms starts a
        // search. The timer reads mSearchText when it fires.
        if (mSearchDelaySubscription != null) {
            mSearchDelaySubscription.unsubscribe();
        }
        // debounce typing before starting an automatic search
        mSearchDelaySubscription = Observable.timer(350L, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onStartSearch(mSearchText, true));
        getPresenter().addSubscription(mSearchDelaySubscription);
        return true;
    }

    protected EditText getSearchView() {
        return ((SearchViewLayoutManager) getPresenter().getLayoutManager()).getSearchView();
    }

    @Override
    public boolean onStartSearchClick(String request) {
        // Cancelling the pending timer stops a late automatic search from running after the
        // explicit one.
        if (mSearchDelaySubscription != null) {
            mSearchDelaySubscription.unsubscribe();
            mSearchDelaySubscription = null;
        }
        // Storing the text means typing the same text afterwards is treated as no change.
        mSearchText = request.trim();
        onStartSearch(mSearchText, false);
        return true;
    }

    protected abstract void onStartSearch(String text, boolean auto);

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        Subscription subscription = AlsmSDK.getInstance()
                .authentications()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateSearchViewVisibility);
        addSubscription(subscription);
        // Applies the current login state right away, so the view does not wait for an emission
        // from the stream.
        updateSearchViewVisibility(getPresenter().getAuthWatcher().isLoggedIn());
    }

    /**
     * Acts only for a ContentPresenter with a non-null configuration. When logged out, the search
     * view is hidden if the view type requires auth for search. When logged in, it is always
     * shown.
     */
    private void updateSearchViewVisibility(boolean isLoggedIn) {
        if (getPresenter() instanceof ContentPresenter) {
            SearchViewConfiguration searchViewConfiguration = ((ContentPresenter)getPresenter()).getSearchViewConfiguration();
            if (searchViewConfiguration != null) {
                if (!isLoggedIn) {
                    searchViewConfiguration.setIsHided(getPresenter().getViewType().isSearchAuth());
                } else {
                    searchViewConfiguration.setIsHided(false);
                }
            }
        }
    }

}
