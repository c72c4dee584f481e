/*
 * Adds a collapsible filters section above the search-view layout, holding one row per filter
 * item, with each row wired to a shared add-click listener. The section is built only if a filters
 * configuration was set before initView(), and until then setFilters() is ignored. The listener
 * and the visibility flag are still kept, and are applied to rows or to the section once those are
 * created.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.presentation.adapter.holder.FilterRowViewHolder;
import co.galtefen.databinding.LayoutFiltersLayoutManagerBinding;

import java.util.List;

public class FiltersLayoutManager extends SearchViewLayoutManager {

    public static class FiltersConfiguration {

    }

    private FiltersConfiguration mFiltersConfiguration;
    private LayoutFiltersLayoutManagerBinding mBinding;

    private OnFilterAddClickListener mOnFilterAddClickListener;
    private boolean mVisible = false;

    public interface OnFilterAddClickListener {
        void onFilterAddClick(IFilterItem filterItem);
    }

    public void setFiltersConfiguration(FiltersConfiguration configuration) {
        mFiltersConfiguration = configuration;
    }

    /**
     * Replaces only the children tagged with a FilterRowViewHolder, walking backwards so removals
     * don't shift indices not yet visited; for children [header, row, row] it removes index 2,
     * then 1, keeps the header, and then appends one new row per item.
     */
    public void setFilters(List<? extends IFilterItem> list) {
        if (mBinding == null) {
            return;
        }

        for (int i = mBinding.container.getChildCount() - 1; i >= 0 && mBinding.container.getChildCount() != 0; i--) {
            View v = mBinding.container.getChildAt(i);
            if (v.getTag() != null && v.getTag() instanceof FilterRowViewHolder) {
                mBinding.container.removeViewAt(i);
            }// else skip
        }

        for (IFilterItem item : list) {
            FilterRowViewHolder holder = FilterRowViewHolder.newInstance(mBinding.container,
                    mOnFilterAddClickListener);

            holder.bind(item);
            mBinding.container.addView(holder.getRoot());
        }
    }

    /**
     * Existing rows get the new listener too, since each holder captured the listener current when
     * it was created.
     */
    public void setOnFilterAddClickListener(OnFilterAddClickListener onFilterAddClickListener) {
        mOnFilterAddClickListener = onFilterAddClickListener;

        if (mBinding != null) {
            for (int i = 0; i < mBinding.container.getChildCount(); i++) {
                View v = mBinding.container.getChildAt(i);
                if (v.getTag() != null && v.getTag() instanceof FilterRowViewHolder) {
                    ((FilterRowViewHolder) v.getTag()).setListener(mOnFilterAddClickListener);
                }
            }
        }
    }

    public boolean isFiltersVisible() {
        return mVisible;
    }

    /**
     * Acts only on a change; the flag is kept even without a binding, so initView() starts the
     * section in the last requested state.
     */
    public void setFiltersVisible(boolean visible) {
        if (mVisible != visible) {
            mVisible = visible;
            if (mBinding != null) {
                // The rows of a list reloaded meanwhile stay out of it: a row faded out into the
                // overlay could not be added back to its list.
                TransitionManager.beginDelayedTransition((ViewGroup) getRoot(),
                        new AutoTransition().excludeChildren(RecyclerView.class, true));
                mBinding.getRoot().setVisibility(mVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup root) {
        super.initView(context, root);

        if (mFiltersConfiguration != null) {
            mBinding = LayoutFiltersLayoutManagerBinding.inflate(LayoutInflater.from(context),
                    (ViewGroup) getRoot(), false);
            View filtersRoot = mBinding.getRoot();
            // Applies a visibility chosen before the view was built; the default is hidden.
            filtersRoot.setVisibility(mVisible ? View.VISIBLE : View.GONE);
            addTop(filtersRoot);
        }
    }
}
