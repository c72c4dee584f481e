/*
 * Adds a search bar, with an optional row of predefined agenda filters, beneath the toolbar built
 * by the parent class. initView inflates the bar only when a SearchViewConfiguration has been set,
 * and onAttached and onDetach add and remove the text, editor and binding callbacks in pairs.
 * Typed text reaches the configuration's EventsListener as onSearch on every change and as
 * onSearchClick on the keyboard search or done action. Filter taps report their position through
 * onSearchPredefinedItemClick. toggleSearchMode swaps the filter row for the text field with an
 * animated ConstraintSet change and tracks which is shown in searchMode.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.app.Activity;
import android.content.Context;
import android.databinding.Observable;
import android.databinding.OnRebindCallback;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.AgendaFilterParameter;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.Keyboard;
import co.galtefen.databinding.ItemListAgendaCalendarAllBinding;
import co.galtefen.databinding.ItemListAgendaCalendarDayBinding;
import co.galtefen.databinding.LayoutSearchViewLayoutManagerBinding;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchViewLayoutManager extends ToolbarLayoutManager {

    private SearchViewConfiguration mSearchViewConfiguration;
    private LayoutSearchViewLayoutManagerBinding mBinding;
    /**
     * True while the text field is shown in place of the filter row; only toggleSearchMode changes
     * it.
     */
    private boolean searchMode = false;
    /**
     * One binding per filter item, in the same order as the views in the filter container; stays
     * null until setAgendaFilterItems first runs.
     */
    private List<ViewDataBinding> mAgendaBindings;

    public void setSearchViewConfiguration(SearchViewConfiguration searchViewConfiguration) {
        mSearchViewConfiguration = searchViewConfiguration;
    }

    /**
     * Needs mBinding, so it must run after initView has inflated the search bar. Each call
     * rebuilds the row from scratch: the old views are removed and the binding list replaced
     * before new items are inflated.
     */
    public void setAgendaFilterItems(List<AgendaFilterParameter> parameterItems) {
        mAgendaBindings = new ArrayList<>();
        mBinding.predefinedFiltersContainer.removeAllViews();

        // A null or empty list leaves the row cleared and hasPredefined false, which also makes
        // toggleSearchMode skip its constraint changes.
        if (parameterItems == null || parameterItems.isEmpty()) {
            mBinding.setHasPredefined(false);
            return;
        }

        DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
        // Short weekday names for the default locale, indexed by the Calendar day constants; only
        // day items receive them.
        String[] weekDays = dfs.getShortWeekdays();

        mBinding.setHasPredefined(true);
        for (AgendaFilterParameter item : parameterItems) {
            ViewDataBinding viewBinding;
            //All events
            if (item.__type == AgendaFilterParameter.TYPE_ALL_DAYS) {
                viewBinding = ItemListAgendaCalendarAllBinding.inflate(LayoutInflater.from(mBinding.getRoot().getContext()), mBinding.predefinedFiltersContainer, true);
            } else {
                //Day
                viewBinding = ItemListAgendaCalendarDayBinding.inflate(LayoutInflater.from(mBinding.getRoot().getContext()), mBinding.predefinedFiltersContainer, true);
                viewBinding.setVariable(BR.weekdays, weekDays);
            }
            viewBinding.setVariable(BR.item, item);
            viewBinding.getRoot().setOnClickListener((v) -> {
                // The reported index is the view's position in the container, which matches its
                // position in parameterItems because the container was emptied first and items
                // were appended in list order.
                int index = mBinding.predefinedFiltersContainer.indexOfChild(v);
                mSearchViewConfiguration.getEventsListener().onSearchPredefinedItemClick(index);
            });
            mAgendaBindings.add(viewBinding);
        }

        // Item widths can only be fitted once the scroller has been measured, so the listener
        // waits for the next pre-draw pass. It removes itself so that it runs only once, and
        // returns false to cancel that frame so the frame is redrawn with the new widths.
        final ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mBinding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                optimizeFilterWidth();
                return false;
            }
        };
        mBinding.getRoot().getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

    }

    /**
     * The watcher is detached around setText(null), so clearing the field here sends no onSearch
     * event, and it is then reattached.
     */
    public void clearSearch() {
        if (mBinding != null) {
            mBinding.searchTextArea.removeTextChangedListener(mSearchTextWatcher);
            mBinding.searchTextArea.setText(null);
            mBinding.searchTextArea.addTextChangedListener(mSearchTextWatcher);
        }
    }

    public EditText getSearchView() {
        return mBinding == null ? null : mBinding.searchTextArea;
    }

    /**
     * Splits the scroller width evenly across the filter items, clamped between the min and max
     * day-width dimensions. For example, with bounds of 60 and 120 px and a 720 px scroller, 8
     * items get 720/8 = 90 px, while 4 items would get 180 px, which is cut to 120.
     * setAgendaFilterItems calls it only after adding at least one item.
     */
    void optimizeFilterWidth() {
        int childCount = mBinding.predefinedFiltersContainer.getChildCount();
        int scrollerWidth = mBinding.predefinedFiltersScrollingContainer.getWidth();
        int dayMaxWidth = mBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.agenda_search_day_max_width);
        int dayWidth = Math.max(mBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.agenda_search_day_min_width), Math.min(scrollerWidth / childCount, dayMaxWidth));

        for (int i = 0; i < childCount; i++) {
            View child = mBinding.predefinedFiltersContainer.getChildAt(i);
            child.getLayoutParams().width = dayWidth;
            child.requestLayout();
        }
    }

    /**
     * Marks as checked only the item that is the very same instance as filter, since the
     * comparison is by reference and not by equals. A filter with no matching instance unchecks
     * every item. Does nothing before setAgendaFilterItems has run.
     */
    public void setCurrentAgendaFilter(AgendaFilterParameter filter) {
        if (mAgendaBindings == null)
            return;
        //mark the binding whose item is the given filter as current
        for (ViewDataBinding binding : mAgendaBindings) {
            // Any binding that is not the all-days type is treated as a day binding, matching the
            // two kinds that setAgendaFilterItems inflates.
            AgendaFilterParameter item = (binding instanceof ItemListAgendaCalendarAllBinding)
                    ? ((ItemListAgendaCalendarAllBinding) binding).getItem() : ((ItemListAgendaCalendarDayBinding) binding).getItem();
            binding.setVariable(BR.checked, item == filter);
        }
    }

    @CallSuper
    @Override
    public void initView(Context context, @Nullable ViewGroup container) {
        super.initView(context, container);
        // Without a search configuration no bar is built and mBinding stays null; getSearchView,
        // clearSearch, onAttached and onDetach check for that case.
        if (mSearchViewConfiguration == null) {
            return;
        }

        // Inflated without attaching; addTop at the end of this method places the bar.
        mBinding = LayoutSearchViewLayoutManagerBinding.inflate(LayoutInflater.from(context), (ViewGroup) getRoot(), false);

        mBinding.setSearchConfiguration(mSearchViewConfiguration);
        mBinding.cancelSearchButton.setOnClickListener((v) -> {
            if (mSearchViewConfiguration != null) {
                SearchViewConfiguration.EventsListener eventsListener = mSearchViewConfiguration.getEventsListener();
                if (eventsListener != null) {
                    // Casts the view's context to Activity, so the bar must have been inflated
                    // with an Activity context.
                    DeviceUtils.hideSoftKeyboard((Activity) mBinding.getRoot().getContext());
                    mBinding.setIsCancelIconVisible(false);
                    // Once the watcher is attached, clearing the text fires it and sends onSearch
                    // with an empty query before the onSearchClick below.
                    mBinding.searchTextArea.setText("");

                    String query = mBinding.searchTextArea.getText().toString();
                    eventsListener.onSearchClick(query);
                    mBinding.searchTextArea.clearFocus();
                }
            }
        });
        // Sets the initial cancel-icon state from the text present at inflation; after that the
        // text watcher keeps it in step.
        mBinding.setIsCancelIconVisible(!TextUtils.isEmpty(mBinding.searchTextArea.text()));
        mBinding.searchBtn.setOnClickListener((v) -> toggleSearchMode());
        mBinding.cancel.setOnClickListener((v) -> toggleSearchMode());
        // Applies pending binding values at once, so the bar is fully bound before it is added to
        // the layout.
        mBinding.executePendingBindings();
        addTop(mBinding.getRoot());
    }

    /**
     * Without predefined filters, only the z-order change and layout refresh at the end run. With
     * filters, each call flips searchMode and rewires the constraints.
     */
    private void toggleSearchMode() {
        if (mBinding.getHasPredefined()) {
            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) mBinding.getRoot());
            // Started before applyTo so that the constraint and visibility changes below are
            // animated.
            TransitionManager.beginDelayedTransition((ViewGroup) mBinding.getRoot());
            if (!searchMode) {
                searchMode = true;
                // Search mode: the text field stretches between the search button and the cancel
                // button, and the filter row is hidden.
                set.connect(R.id.search_text_area, ConstraintSet.END, R.id.cancel, ConstraintSet.START, 0);
                set.connect(R.id.search_text_area, ConstraintSet.START, R.id.search_btn, ConstraintSet.END, 0);
                set.setVisibility(R.id.cancel, View.VISIBLE);
                set.setVisibility(R.id.search_text_area, View.VISIBLE);
                set.setVisibility(R.id.predefined_filters_scrolling_container, View.GONE);
                set.applyTo((ConstraintLayout) mBinding.getRoot());
                mBinding.searchTextArea.bringToFront();
                mBinding.cancel.bringToFront();
                mBinding.searchTextArea.requestFocus();
                DeviceUtils.showSoftKeyboard((Activity) mBinding.getRoot().getContext());
            } else {
                searchMode = false;
                // Leaving search mode ties the text field's end to the filter button again and
                // hides the field; the start constraint set on entering search mode is left as it
                // is.
                set.connect(R.id.search_text_area, ConstraintSet.END, R.id.filter, ConstraintSet.START, 0);
                set.setVisibility(R.id.cancel, View.GONE);
                set.setVisibility(R.id.search_text_area, View.GONE);
                set.setVisibility(R.id.predefined_filters_scrolling_container, View.VISIBLE);
                set.applyTo((ConstraintLayout) mBinding.getRoot());
                mBinding.predefinedFiltersScrollingContainer.bringToFront();
                DeviceUtils.hideSoftKeyboard((Activity) mBinding.getRoot().getContext());
                // When the watcher is attached, clearing the text sends onSearch with an empty
                // query as search mode closes.
                mBinding.searchTextArea.setText(null);
            }
        }
        mBinding.cancelSearchButton.bringToFront();
        mBinding.getRoot().requestLayout();
    }

    @CallSuper
    @Override
    public void onAttached(Bundle savedInstanceState) {
        super.onAttached(savedInstanceState);
        if (mBinding == null) {
            return;
        }

        // Each registration here has a matching removal in onDetach; keep the two in step when
        // adding callbacks.
        mBinding.addOnPropertyChangedCallback(mPropertyChangedCallback);
        mBinding.addOnRebindCallback(mRebindCallback);
        mBinding.searchTextArea.addTextChangedListener(mSearchTextWatcher);
        mBinding.searchTextArea.setOnEditorActionListener(mEditorActionListener);
    }

    @CallSuper
    @Override
    public void onDetach() {
        if (mBinding != null) {
            mBinding.removeOnPropertyChangedCallback(mPropertyChangedCallback);
            mBinding.removeOnRebindCallback(mRebindCallback);
            mBinding.searchTextArea.removeTextChangedListener(mSearchTextWatcher);
            mBinding.searchTextArea.setOnEditorActionListener(null);
        }
        super.onDetach();
    }

    void invalidateLayoutTies() {
    }

    //region Binding Callbacks

    private final Observable.OnPropertyChangedCallback mPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // Only these three binding properties trigger invalidateLayoutTies; all other property
            // changes are ignored.
            if (propertyId == BR.hasAddButton ||
                    propertyId == BR.currentContentType ||
                    propertyId == BR.hasFiltersButton) {
                invalidateLayoutTies();
            }
        }
    };

    private OnRebindCallback<LayoutSearchViewLayoutManagerBinding> mRebindCallback = new OnRebindCallback<LayoutSearchViewLayoutManagerBinding>() {
        @Override
        public boolean onPreBind(LayoutSearchViewLayoutManagerBinding binding) {
            // Starts a delayed transition before each rebind so binding-driven changes to the bar
            // are animated; returning true lets the rebind proceed.
            TransitionManager.beginDelayedTransition((ViewGroup) mBinding.getRoot());
            return true;
        }
    };

    private final TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mSearchViewConfiguration != null) {
                SearchViewConfiguration.EventsListener eventsListener = mSearchViewConfiguration.getEventsListener();
                if (eventsListener != null) {
                    String queryString = s.toString();
                    eventsListener.onSearch(queryString);
                    mBinding.setIsCancelIconVisible(!TextUtils.isEmpty(queryString));
                }
            }
        }

    };

    private final TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            final boolean handled;
            // send search event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                Keyboard.hide(v.getContext(), v);
                if (mSearchViewConfiguration != null) {
                    SearchViewConfiguration.EventsListener eventsListener = mSearchViewConfiguration.getEventsListener();
                    if (eventsListener != null) {
                        String query = v.getText().toString();
                        eventsListener.onSearchClick(query);
                        mBinding.searchTextArea.clearFocus();
                    }
                }
                handled = true;

            } else {
                handled = false;
            }
            return handled;
        }
    };

    //endregion

    public SearchViewConfiguration getSearchViewConfiguration() {
        return mSearchViewConfiguration;
    }

    /**
     * Supplies predefined filter item views by position, together with their count.
     */
    public interface IPredefinedFiltersFactory {
        View getItemView(int position);

        int getCount();
    }
}
