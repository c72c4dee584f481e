/*
 * Wires item and action click listeners onto view holders and routes the clicks they report. An
 * item click is first offered to an optional select handler. Only if that handler is absent or
 * declines does the click notify an open delegate, attach a refresh callback, and reach the
 * presenter. Action clicks whose type name is "calendar" go to a submit delegate, and all other
 * action clicks go to the presenter.
 */
package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.action.ListItemOpenDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.action.RefreshOnBackActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.action.SubmitCalendarActivityDelegate;

import com.annimon.stream.Optional;

public class ClickSetupDelegate extends BaseDelegate implements ISetupViewHolderDelegate, IClickableClickListener, IActivityClickListener {

    /**
     * Stays null until the first item click, which runs the lookup once and caches the result.
     * After that, an empty Optional means no handler was found.
     */
    private Optional<ClickToSelectHandler> mClickToSelectDelegate;

    @Override
    public void setupViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            // The generic type is unchecked at runtime. Any BaseViewHolder gets both listeners.
            BaseViewHolder<IClickable> baseViewHolder = (BaseViewHolder<IClickable>) holder;
            baseViewHolder.setClickListener(this);
            baseViewHolder.setActivityClickListener(this);
        }
    }

    @Override
    public void onItemClick(IClickable clickable) {
        if (mClickToSelectDelegate == null) {
            mClickToSelectDelegate = getSingleDelegate(ClickToSelectHandler.class);
        }
        // A true result from handle consumes the click, so none of the open, refresh or presenter
        // steps below run.
        if (mClickToSelectDelegate.isPresent() && mClickToSelectDelegate.get().handle(clickable)) {
            return;
        }

        getSingleDelegate(ListItemOpenDelegate.class)
                .executeIfPresent(delegate -> delegate.onItemOpen(clickable.getId()));
        // The refresh callback is attached to the item's click reaction before the presenter
        // receives the item, so the presenter sees the reaction with the extra already added.
        getSingleDelegate(RefreshOnBackActionDelegate.class).executeIfPresent(delegate -> clickable.getClickReaction().addExtra(delegate::refresh));
        ((ContentPresenter) getPresenter()).onItemClick(clickable);
    }

    @Override
    public void onActionClick(Object data, AlsmaActivity activity) {
        // A "calendar" action returns here even when no submit delegate exists, so it never
        // reaches the presenter.
        if (activity.getTypeName().equals("calendar")) {
            getSingleDelegate(SubmitCalendarActivityDelegate.class).ifPresent(delegate -> delegate.submit(data, activity));
            return;
        }
        ((ContentPresenter) getPresenter()).onActionClick(data, activity);
    }

}
