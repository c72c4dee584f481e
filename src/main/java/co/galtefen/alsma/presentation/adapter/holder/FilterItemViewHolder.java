package co.galtefen.alsma.presentation.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.filter.IFilterParameter;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.databinding.ItemFiltersFilterBinding;

/**
 * One chosen value of a filter row, with a control that removes it. Kept in its root view's tag so
 * the row can reuse it.
 */
public class FilterItemViewHolder implements IBindableHolder<IFilterParameter> {

    public static FilterItemViewHolder newInstance(final ViewGroup parent, final DeleteFilterClickListener listener) {
        return new FilterItemViewHolder(ItemFiltersFilterBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false), listener);
    }

    private final ItemFiltersFilterBinding mBinding;
    private IFilterParameter mItem;

    private FilterItemViewHolder(final ItemFiltersFilterBinding binding, final DeleteFilterClickListener listener) {
        mBinding = binding;
        // The tag lets the filter row get this holder back from the view and rebind it instead of
        // inflating again.
        mBinding.getRoot().setTag(this);
        // Reads mItem at click time, so the value bound then is the one removed.
        mBinding.deleteBtn.setOnClickListener(v -> listener.onDeleteClick(mItem));
    }

    public View getRoot() {
        return mBinding.getRoot();
    }

    @Override
    public void bind(final IFilterParameter item) {
        // Kept for the delete click, which must report the value bound last.
        mItem = item;
        mBinding.setItem(item);
        mBinding.executePendingBindings();
    }

    public interface DeleteFilterClickListener {
        void onDeleteClick(IFilterParameter parameter);
    }
}
