/*
 * Load-more row built from a data-binding layout. The binding's progress flag switches between the
 * progress view and the error view, and bind sets the message text.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.endless;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.databinding.ItemEndlessFieldErrorMoreBinding;

/**
 * Load-more row of a list that carries a field message: the message shows in place of the load
 * error.
 */
public class FieldErrorViewHolder extends AbsMoreViewHolder {

    public static FieldErrorViewHolder newInstance(final ViewGroup parent) {
        return new FieldErrorViewHolder(ItemEndlessFieldErrorMoreBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    private final ItemEndlessFieldErrorMoreBinding mBinding;

    private FieldErrorViewHolder(final ItemEndlessFieldErrorMoreBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        // A new row starts in progress mode and stays there until showError is called.
        mBinding.setModeProgress(true);
    }

    public void bind(String message) {
        mBinding.setMessage(message);
    }

    @Override
    public void showProgress() {
        mBinding.setModeProgress(true);
    }

    @Override
    public void showError() {
        // Clearing the progress flag is all showError does; the message comes only from bind.
        mBinding.setModeProgress(false);
    }
}
