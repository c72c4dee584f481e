/*
 * Provides a load-more footer holder, built from a data binding, that switches between a progress
 * mode and an error mode. newInstance inflates the binding with the parent's context without
 * attaching it, leaving attachment to RecyclerView. showProgress and showError only flip the
 * binding's progress flag.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.endless;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.databinding.ItemEndlessDefaultMoreBinding;

@SuppressWarnings("unused")
public class DefaultMoreViewHolder extends AbsMoreViewHolder implements IMoreViewHolder {

    public static DefaultMoreViewHolder newInstance(final ViewGroup parent, final IMoreViewHolderEventListener eventListener) {
        final ItemEndlessDefaultMoreBinding binding = ItemEndlessDefaultMoreBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new DefaultMoreViewHolder(binding, eventListener);
    }

    private final ItemEndlessDefaultMoreBinding mBinding;

    private DefaultMoreViewHolder(final ItemEndlessDefaultMoreBinding binding, final IMoreViewHolderEventListener eventListener) {
        super(binding.getRoot());
        mBinding = binding;
        // A new holder starts in progress mode, and try-again clicks go straight to the event
        // listener.
        mBinding.setModeProgress(true);
        mBinding.setTryAgainClickListener(v -> eventListener.onTryAgainClick());
    }

    @Override
    public void showProgress() {
        mBinding.setModeProgress(true);
    }

    @Override
    public void showError() {
        mBinding.setModeProgress(false);
    }

}
