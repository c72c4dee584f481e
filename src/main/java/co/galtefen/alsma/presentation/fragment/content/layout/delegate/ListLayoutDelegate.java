/*
 * Sets up a list screen's pieces for a layout manager. A Builder collects optional configurations,
 * and the constructor gives each one to the layout manager for every matching subtype it
 * implements. initView then sets up the empty-message view, inflates the list binding, tunes
 * RecyclerView measuring through reflection, and applies the list configuration, scroll listener
 * and background colour. Methods that check the binding do nothing until initView has run;
 * scrollTo needs it to have run.
 */
package co.galtefen.alsma.presentation.fragment.content.layout.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.content.layout.ContainerLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.CountDownViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.EmptyMessageDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.FiltersLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.SearchViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.CountDownViewConfiguration;
import co.galtefen.alsma.presentation.fragment.list.EmptyMessageConfiguration;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.databinding.LayoutListLayoutManagerBinding;

import java.lang.reflect.Field;

import timber.log.Timber;

public class ListLayoutDelegate {

    /**
     * Null until initView assigns it.
     */
    private LayoutListLayoutManagerBinding mListLayoutManagerBinding;
    private ListConfiguration mListConfiguration;

    private EmptyMessageDelegate mEmptyMessageDelegate;

    /**
     * Read only in initView, so setBgColor must come before initView to have an effect; defaults
     * to transparent.
     */
    private int bgColor = Color.TRANSPARENT;


    /**
     * A layout manager can implement several of these types, and each one it matches receives its
     * configuration, null included if the builder never set it.
     */
    public ListLayoutDelegate(Builder builder, LayoutManager layoutManager) {
        this.mListConfiguration = builder.mListConfiguration;

        if (layoutManager instanceof ContainerLayoutManager) {
            ((ContainerLayoutManager) layoutManager).setBackground(builder.background);
        }
        if (layoutManager instanceof SearchViewLayoutManager) {
            ((SearchViewLayoutManager) layoutManager).setSearchViewConfiguration(builder.searchViewConfiguration);
        }
        if (layoutManager instanceof ToolbarLayoutManager) {
            ((ToolbarLayoutManager) layoutManager).setToolbarConfiguration(builder.mToolbarConfiguration);
        }
        if (layoutManager instanceof FiltersLayoutManager) {
            ((FiltersLayoutManager) layoutManager).setFiltersConfiguration(builder.mFiltersConfiguration);
        }
        if (layoutManager instanceof CountDownViewLayoutManager) {
            ((CountDownViewLayoutManager) layoutManager).setConfiguration(builder.mCountdownConfiguration);
        }

        if (mListConfiguration != null && mListConfiguration.getScrollListener() != null) {
            if (mListLayoutManagerBinding != null) {
                mListLayoutManagerBinding.list.clearOnScrollListeners();
                mListLayoutManagerBinding.list.addOnScrollListener(mListConfiguration.getScrollListener());
            }
        }
        // The empty-message delegate exists only when a configuration was supplied; initView
        // checks for it.
        if (builder.emptyMessageConfiguration != null) {
            mEmptyMessageDelegate = new EmptyMessageDelegate(builder.emptyMessageConfiguration);
        }
    }


    /**
     * Ignored before initView. executePendingBindings applies the adapter to the list right away
     * instead of waiting for the next frame.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mListLayoutManagerBinding != null) {
            mListLayoutManagerBinding.setListAdapter(adapter);
            mListLayoutManagerBinding.executePendingBindings();
        }
    }

    /**
     * Once the view exists, listConfiguration must not be null, since its scroll listener is read
     * directly.
     */
    public void setListConfiguration(ListConfiguration listConfiguration) {
        this.mListConfiguration = listConfiguration;
        if (mListLayoutManagerBinding != null) {
            mListLayoutManagerBinding.setListConfiguration(mListConfiguration);
            if (mListConfiguration.getScrollListener() != null) {
                // Clearing first leaves exactly one scroll listener on the list, so reapplying the
                // configuration never stacks duplicates. Any other scroll listeners are removed as
                // well.
                mListLayoutManagerBinding.list.clearOnScrollListeners();
                mListLayoutManagerBinding.list.addOnScrollListener(mListConfiguration.getScrollListener());
            }
            mListLayoutManagerBinding.executePendingBindings();
        }
    }


    /**
     * Returns null before initView.
     */
    public View getListView() {
        if (mListLayoutManagerBinding != null) {
            return mListLayoutManagerBinding.list;
        } else return null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void initView(Context context, ViewGroup parentView) {
        // The empty-message view is set up first, before the list is inflated and added to the
        // same parent.
        if (mEmptyMessageDelegate != null) {
            mEmptyMessageDelegate.initView(context, parentView);
            mEmptyMessageDelegate.installTo(parentView);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mListLayoutManagerBinding = LayoutListLayoutManagerBinding.inflate(layoutInflater, parentView, false);
        // Runs before the list is attached, so the change is in place before the list is first
        // measured.
        setMeasurementFix();
        parentView.addView(mListLayoutManagerBinding.getRoot());

        mListLayoutManagerBinding.setListConfiguration(mListConfiguration);
        if (mListConfiguration != null && mListConfiguration.getScrollListener() != null) {
            mListLayoutManagerBinding.list.clearOnScrollListeners();
            mListLayoutManagerBinding.list.addOnScrollListener(mListConfiguration.getScrollListener());
        }
        mListLayoutManagerBinding.list.setBackgroundColor(bgColor);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a RecyclerView subclass would
     * hit NoSuchFieldException. Both failures are only logged, and the list keeps its default
     * measuring.
     */
    private void setMeasurementFix() {
        RecyclerView recyclerView = mListLayoutManagerBinding.list;
        // turns off RecyclerView's ALLOW_SIZE_IN_UNSPECIFIED_SPEC flag via reflection
        try {
            Field allowSize = recyclerView.getClass().getDeclaredField("ALLOW_SIZE_IN_UNSPECIFIED_SPEC");
            boolean isAccessible = allowSize.isAccessible();
            if (!isAccessible) {
                allowSize.setAccessible(true);
            }
            allowSize.set(recyclerView, false);
            // Puts the field's accessible flag back to what it was before.
            if (!isAccessible) {
                allowSize.setAccessible(false);
            }
        } catch (NoSuchFieldException e) {
            Timber.e(e, "Didn't found field ALLOW_SIZE_IN_UNSPECIFIED_SPEC in recycler view");
        } catch (IllegalAccessException e) {
            Timber.e(e, "Didn't have access to field ALLOW_SIZE_IN_UNSPECIFIED_SPEC in recycler view");
        }
    }

    /**
     * Needs initView to have run. smooth animates the scroll; otherwise the list jumps straight to
     * the position.
     */
    public void scrollTo(int position, boolean smooth) {
        if (smooth) {
            mListLayoutManagerBinding.list.smoothScrollToPosition(position);
        } else {
            mListLayoutManagerBinding.list.scrollToPosition(position);
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    /**
     * Reached through builder(), since its constructor is protected. Each setter returns this for
     * chaining, and fields that are never set stay null.
     */
    public static class Builder {
        protected ListConfiguration mListConfiguration;
        protected SearchViewConfiguration searchViewConfiguration;
        protected ToolbarLayoutManager.ToolbarConfiguration mToolbarConfiguration;
        protected Drawable background;
        protected EmptyMessageConfiguration emptyMessageConfiguration;
        protected CountDownViewConfiguration mCountdownConfiguration;
        private FiltersLayoutManager.FiltersConfiguration mFiltersConfiguration;
        protected Builder() {
        }


        public Builder setCountDownConfiguration(CountDownViewConfiguration countDownViewConfiguration) {
            mCountdownConfiguration = countDownViewConfiguration;
            return this;
        }

        public Builder setFiltersConfiguration(FiltersLayoutManager.FiltersConfiguration filtersConfiguration) {
            this.mFiltersConfiguration = filtersConfiguration;
            return this;
        }

        public Builder setToolbarConfiguration(ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration) {
            this.mToolbarConfiguration = toolbarConfiguration;
            return this;
        }

        /**
         * Stores the configuration from which the delegate's constructor creates an
         * EmptyMessageDelegate.
         */
        public Builder setEmptyMessageDelegate(EmptyMessageConfiguration emptyMessageConfiguration) {
            this.emptyMessageConfiguration = emptyMessageConfiguration;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setSearchViewConfiguration(SearchViewConfiguration searchViewConfiguration) {
            this.searchViewConfiguration = searchViewConfiguration;
            return this;
        }

        public Builder setListConfiguration(ListConfiguration listConfiguration) {
            this.mListConfiguration = listConfiguration;
            return this;
        }

        /**
         * Passes this builder to a new ListLayoutManager.
         */
        public ListLayoutManager build() {
            return new ListLayoutManager(this);
        }
    }
}
