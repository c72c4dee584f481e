/*
 * Drives a search bar held in a data binding and reports its events to the listener found in the
 * SearchViewConfiguration. Typed text goes to onSearch and keyboard done or search actions go to
 * onSearchClick. Both work only between onAttached and onDetached, which add and remove those
 * listeners. The button click handlers are set once in the constructor. The search and cancel
 * buttons switch a constraint layout between a search state and a predefined-filters state,
 * tracked by searchMode. The root view must be a ConstraintLayout and its context an Activity,
 * since both are cast.
 */
package co.galtefen.alsma.presentation.fragment.auth.accounts;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.Keyboard;
import co.galtefen.databinding.LayoutSearchViewLayoutManagerBinding;

class SearchViewManager {

    private LayoutSearchViewLayoutManagerBinding mBinding;
    private SearchViewConfiguration mSearchViewConfiguration;

    /**
     * True while the search state is applied; toggleSearchMode flips it each time it changes the
     * layout.
     */
    private boolean searchMode = false;

    private final TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is looked up on every change rather than stored, so one set on the
            // configuration later is still used. When there is no listener, the cancel icon is not
            // updated either.
            if (mSearchViewConfiguration != null) {
                SearchViewConfiguration.EventsListener eventsListener = mSearchViewConfiguration.getEventsListener();
                if (eventsListener != null) {
                    String searchText = s.toString();
                    eventsListener.onSearch(searchText);
                    mBinding.setIsCancelIconVisible(!TextUtils.isEmpty(searchText));
                }
            }
        }
    };

    private final TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done and search are consumed after the keyboard is hidden. Other actions return
            // false, so the text field keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                Keyboard.hide(v.getContext(), v);

                if (mSearchViewConfiguration != null) {
                    SearchViewConfiguration.EventsListener eventsListener = mSearchViewConfiguration.getEventsListener();
                    if (eventsListener != null) {
                        eventsListener.onSearchClick(v.getText().toString());
                        mBinding.searchTextArea.clearFocus();
                    }
                }
                return true;
            }
            return false;
        }
    };


    SearchViewManager(LayoutSearchViewLayoutManagerBinding binding, SearchViewConfiguration conf) {
        mBinding = binding;
        mSearchViewConfiguration = conf;

        mBinding.cancelSearchButton.setOnClickListener(
                view -> {
                    if (mSearchViewConfiguration != null) {
                        SearchViewConfiguration.EventsListener eventsListener = mSearchViewConfiguration.getEventsListener();
                        if (eventsListener != null) {
                            // Order matters here. The text is cleared before onSearchClick reads
                            // it, so the listener receives the cleared text. If the watcher is
                            // attached, setText also sends that text through onSearch first.
                            DeviceUtils.hideSoftKeyboard((Activity) mBinding.getRoot().getContext());
                            mBinding.setIsCancelIconVisible(false);
                            mBinding.searchTextArea.setText("");
                            eventsListener.onSearchClick(mBinding.searchTextArea.getText().toString());
                            mBinding.searchTextArea.clearFocus();
                        }
                    }
                }
        );

        // Sets the initial icon state from any text already present, because the watcher only
        // updates it on later edits.
        mBinding.setIsCancelIconVisible(!TextUtils.isEmpty(mBinding.searchTextArea.text()));

        mBinding.searchBtn.setOnClickListener(
                view -> {
                    toggleSearchMode();
                }
        );

        mBinding.cancel.setOnClickListener(
                view -> {
                    toggleSearchMode();
                }
        );


        // Applies the binding variable set above at once instead of on the next frame.
        binding.executePendingBindings();
    }

    public void clearSearch() {
        if (mBinding != null) {
            // The watcher is removed around the reset so that clearing the text sends no onSearch
            // event.
            mBinding.searchTextArea.removeTextChangedListener(mSearchTextWatcher);
            mBinding.searchTextArea.setText(null);
            mBinding.searchTextArea.addTextChangedListener(mSearchTextWatcher);
        }
    }

    public EditText getSearchView() {
        return mBinding == null ? null : mBinding.searchTextArea;
    }

    /**
     * With predefined filters, it clones the current constraints, starts an animated transition on
     * the root and applies a changed copy. Without them, only the z-order and layout request at
     * the end run.
     */
    private void toggleSearchMode() {
        if (mBinding.getHasPredefined()) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) mBinding.getRoot());

            TransitionManager.beginDelayedTransition((ViewGroup) mBinding.getRoot());

            if (!searchMode) {
                searchMode = true;
                // Entering search: the search view is stretched between the search button and
                // cancel, the filters are hidden, and the text field gets focus and the keyboard.
                constraintSet.connect(R.id.search, ConstraintSet.END, R.id.cancel, ConstraintSet.START, 0);
                constraintSet.connect(R.id.search, ConstraintSet.START, R.id.search_btn, ConstraintSet.END, 0);
                constraintSet.setVisibility(R.id.cancel, View.VISIBLE);
                constraintSet.setVisibility(R.id.search, View.VISIBLE);
                constraintSet.setVisibility(R.id.predefined_filters_scrolling_container, View.GONE);
                constraintSet.applyTo((ConstraintLayout) mBinding.getRoot());

                mBinding.searchTextArea.bringToFront();
                mBinding.cancel.bringToFront();
                mBinding.searchTextArea.requestFocus();

                DeviceUtils.showSoftKeyboard((Activity) mBinding.getRoot().getContext());
            } else {
                searchMode = false;
                // Leaving search reconnects the search view's end to the filter view and shows the
                // filters again. Clearing the text afterwards goes through the watcher when it is
                // attached.
                constraintSet.connect(R.id.search, ConstraintSet.END, R.id.filter, ConstraintSet.START, 0);
                constraintSet.setVisibility(R.id.cancel, View.GONE);
                constraintSet.setVisibility(R.id.search, View.GONE);
                constraintSet.setVisibility(R.id.predefined_filters_scrolling_container, View.VISIBLE);
                constraintSet.applyTo((ConstraintLayout) mBinding.getRoot());

                mBinding.predefinedFiltersScrollingContainer.bringToFront();

                DeviceUtils.hideSoftKeyboard((Activity) mBinding.getRoot().getContext());
                mBinding.searchTextArea.setText(null);
            }
        }
        // Runs in both branches and when there are no predefined filters, so the cancel-search
        // button stays on top.
        mBinding.cancelSearchButton.bringToFront();
        mBinding.getRoot().requestLayout();
    }

    void onAttached() {
        if (mBinding != null) {
            mBinding.searchTextArea.addTextChangedListener(mSearchTextWatcher);
            mBinding.searchTextArea.setOnEditorActionListener(mEditorActionListener);
        }
    }

    void onDetached() {
        if (mBinding != null) {
            mBinding.searchTextArea.removeTextChangedListener(mSearchTextWatcher);
            mBinding.searchTextArea.setOnEditorActionListener(null);
        }
    }
}
