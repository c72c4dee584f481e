/*
 * Connects search-bar events to the accounts adapter. Typed text arrives in onSearch, is trimmed
 * and debounced, and then filters the adapter on the main thread; the other callbacks do nothing.
 * onAttach and onDetach add and remove the text listeners through the manager, and clear cancels a
 * search that is still waiting.
 */
package co.galtefen.alsma.presentation.fragment.auth.accounts;

import android.view.View;

import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.databinding.LayoutSearchViewLayoutManagerBinding;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchDelegate implements SearchViewConfiguration.EventsListener {

    private AccountsAdapter mAdapter;
    private SearchViewManager mManager;
    private Subscription mSearchSubscription;
    private String mSearchKey;


    public SearchDelegate(AccountsAdapter adapter,
                          LayoutSearchViewLayoutManagerBinding binding,
                          SearchViewConfiguration configuration) {

        mAdapter = adapter;
        // Registers before the manager is built, so the manager's handlers, which look the
        // listener up on each event, reach this delegate.
        configuration.setEventsListener(this);
        mManager = new SearchViewManager(binding, configuration);
    }

    @Override
    public void onAddClick() {
    }

    @Override
    public void onContentTypeClick(View sender) {
    }

    @Override
    public void onSearch(String searchParam) {
        if (searchParam == null) return;

        String str = searchParam.trim();

        // A key equal to the current one after trimming is ignored, for example "ann " after
        // "ann".
        if (mSearchKey == null){
            mSearchKey = str;
        }else if (mSearchKey.equals(str)){
            return;
        }

        mSearchKey = str;

        // Cancelling the previous timer means only the last key typed within 350 ms runs a search.
        // Typing "a", "an" and "ann" 100 ms apart leads to one search, for "ann".
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()){
            mSearchSubscription.unsubscribe();
        }

        // Results arrive on the main thread because the adapter updates its views. The lambda
        // reads mSearchKey when the timer fires, not when it is scheduled.
        mSearchSubscription = Observable.timer(350, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> mAdapter.search(mSearchKey));
    }

    @Override
    public void onSearchPredefinedItemClick(int pos) {
    }

    @Override
    public void onSearchClick(String searchParam) {
    }

    @Override
    public void onFiltersClick() {
    }

    public void clear() {
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
            mSearchSubscription = null;
        }
    }


    public void onAttach() {
        mManager.onAttached();
    }

    public void onDetach() {
        mManager.onDetached();
    }
}
