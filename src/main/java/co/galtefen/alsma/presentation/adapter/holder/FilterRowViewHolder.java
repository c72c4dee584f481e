/*
 * Shows one filter as a titled row with an add button and a container holding one view per filter
 * parameter. bind stores the item, subscribes to its property changes and builds the parameter
 * views. A later change to the filterParameters property rebuilds those views, and a delete click
 * on a parameter view removes that parameter from the item.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.databinding.Observable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.model.filter.IFilterParameter;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.fragment.content.layout.FiltersLayoutManager;
import co.galtefen.alsma.utils.binding.WeakPropertyChangesCallback;

import java.util.ArrayList;
import java.util.List;

public class FilterRowViewHolder implements IBindableHolder<IFilterItem>,
        FilterItemViewHolder.DeleteFilterClickListener {
    public static FilterRowViewHolder newInstance(final ViewGroup parent,
                                           final FiltersLayoutManager.OnFilterAddClickListener onFilterAddClickListener) {
        return new FilterRowViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_filters_row, parent, false),
                onFilterAddClickListener);
    }

    private View mView;
    private ViewGroup mContainer;
    private TextView mNameView;
    private IFilterItem mItem;
    private View mAddView;
    private Observable.OnPropertyChangedCallback mOnPropertyChangedCallback =
            new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(final Observable sender, final int propertyId) {
            // data binding property id that triggers a rebuild of the parameter views
            if (propertyId == BR.filterParameters) {
                invalidateItems();
            }
        }
    };

    public FilterRowViewHolder(final View view, final FiltersLayoutManager.OnFilterAddClickListener onFilterAddClickListener) {
        mView = view;
        // The tag lets code that only has the row view get back to this holder.
        mView.setTag(this);
        mContainer = (ViewGroup) mView.findViewById(R.id.container);
        mNameView = (TextView) mView.findViewById(R.id.titleView);
        mAddView = mView.findViewById(R.id.add_btn);

        setListener(onFilterAddClickListener);
    }

    public void setListener(final FiltersLayoutManager.OnFilterAddClickListener onFilterAddClickListener) {
        // Any earlier listener is cleared first, so passing null leaves the button inert. The
        // lambda reads mItem at click time, so it reports whichever item is bound when the click
        // happens.
        mAddView.setOnClickListener(null);
        if (onFilterAddClickListener != null) {
            mAddView.setOnClickListener(v -> onFilterAddClickListener.onFilterAddClick(mItem));
        }
    }

    public View getRoot() {
        return mView;
    }

    @Override
    public void bind(final IFilterItem item) {
        mItem = item;
        // Each bind registers a callback on the item through a WeakPropertyChangesCallback
        // wrapper, while this holder keeps the real callback in a field.
        item.addOnPropertyChangedCallback(new WeakPropertyChangesCallback(mOnPropertyChangedCallback));

        mNameView.setText(item.getName());
        invalidateItems();
    }

    /**
     * Requires bind to have run, since mItem is read. Old child views are recycled from the end of
     * the saved list, and each one's tag is cast to FilterItemViewHolder, so every child must
     * carry that holder as its tag. New views are inflated only when the saved list runs out, and
     * leftovers are not re-added. For example, with old views a, b, c and two parameters, c and b
     * are rebound and a is dropped.
     */
    void invalidateItems() {
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            views.add(mContainer.getChildAt(i));
        }
        mContainer.removeAllViews();
        // With no parameters the container is left empty.
        if (mItem.getFilterParameters().isEmpty()) {
            return;
        }

        for (final IFilterParameter parameter : mItem.getFilterParameters()) {
            FilterItemViewHolder vh;
            if (views.isEmpty()) {
                vh = FilterItemViewHolder.newInstance(mContainer, this);
            } else {
                vh = (FilterItemViewHolder) views.remove(views.size() - 1).getTag();
            }

            vh.bind(parameter);
            mContainer.addView(vh.getRoot());
        }
    }

    /**
     * Changes only the model; the views are rebuilt when the item signals a filterParameters
     * change.
     */
    @Override
    public void onDeleteClick(final IFilterParameter parameter) {
        mItem.removeParameter(parameter);
    }
}
