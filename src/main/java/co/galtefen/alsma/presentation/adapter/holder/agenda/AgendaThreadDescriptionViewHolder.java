/*
 * Binds a thread-description row with a calendar status button, or a generic action for other
 * activity types. For a calendar activity, bind shows the active status, or GOING when none is
 * active. A tap opens a popup to change an active status or activates the shown one.
 * activateActivity sets the active flags by symbolic name, updates the model, and then reports to
 * the binding's action listener. Unlike the details holder, one model object is created once and
 * reused through setStatus.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.databinding.ItemAgendaThreadDescriptionBinding;

import com.annimon.stream.Stream;

import java.util.List;

public class AgendaThreadDescriptionViewHolder extends BaseViewHolder<IAgendaItem> {

    private final ItemAgendaThreadDescriptionBinding mBinding;
    /**
     * Never reset in bind, so the final setCalendarViewModel call hands the binding the last model
     * set on this holder, even for an item whose status icon stays hidden.
     */
    private CalendarActivityButtonView.CalendarActivityButtonViewModel mViewModel;

    public AgendaThreadDescriptionViewHolder(ItemAgendaThreadDescriptionBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    @Override
    public void bind(IAgendaItem item) {
        mBinding.setItem(item);
        final AlsmaActivity activity;
        final List<AlsmaActivity> activities = item.getActivities();
        if (activities != null && !activities.isEmpty()) {
            activity = activities.get(0);
        } else {
            activity = null;
        }
        if (activity != null && activity.getTypeName().equals("calendar")) {
            mBinding.setActivity(null);
            // Hidden first; it only becomes visible when updateViewModel finds a status to show.
            mBinding.statusIcon.getRoot().setVisibility(View.GONE);

            activity.getParams()
                    .getStatuses()
                    .ifPresentOrElse(statuses -> {
                                // The first active status is shown; without one, the status named
                                // GOING is shown; with neither, the icon stays hidden.
                                Stream.of(statuses).filter(AlsmaActivityParams.ParamStatus::isActive).findFirst().ifPresentOrElse(this::updateViewModel, () ->
                                        Stream.of(statuses).filter(paramStatus -> paramStatus.getSymbolicName().equals(AgendaCalendarActionsHelper.GOING)).findFirst().ifPresent(this::updateViewModel));

                            },
                            () -> mBinding.statusIcon.getRoot().setVisibility(View.GONE)
                    );
            mBinding.statusIcon.clickableArea.setOnClickListener(v -> {
                if (!activity.getTypeName().equals("calendar")) {
                    return;
                }
                // An active status opens a popup over all statuses; otherwise the shown status is
                // activated directly by this tap.
                if (mViewModel.getStatus().isActive()) {
                    MenuOverflowPopup.show(v, activity.getParams().getStatuses().get(), paramStatus -> activateActivity(paramStatus, activity));

                } else {
                    mViewModel.getStatus().setActive(true);
                    activateActivity(mViewModel.getStatus(), activity);
                }
            });

        } else {
            mBinding.setActivity(activity);
            mBinding.statusIcon.getRoot().setVisibility(View.GONE);
            // Removes the listener so a recycled row that showed a calendar item cannot react to
            // taps on the hidden icon.
            mBinding.statusIcon.clickableArea.setOnClickListener(null);
        }
        mBinding.setCalendarViewModel(mViewModel);
        mBinding.executePendingBindings();

    }

    /**
     * Matches statuses by symbolic name, not by object identity. For example, with going, maybe
     * and dontgo, choosing maybe leaves only maybe active, and any statuses sharing a name all
     * become active together. The model is updated before the listener is told, so the listener
     * receives the status just chosen.
     */
    private void activateActivity(AlsmaActivityParams.ParamStatus paramStatus, AlsmaActivity activity) {
        //autoselect clicked
        Stream.of(activity.getParams().getStatuses().get())
                .forEach(statusItem -> {
                             if (statusItem.getSymbolicName().equals(paramStatus.getSymbolicName())) {
                                 statusItem.setActive(true);
                             } else {
                                 statusItem.setActive(false);
                             }
                         }
                );
        updateViewModel(paramStatus);
        mBinding.getActionClickListener().onActionClick(mViewModel.getStatus(), activity);
    }

    private void updateViewModel(AlsmaActivityParams.ParamStatus paramStatus) {
        // The model is created only on first use; later calls replace its status, so the binding
        // keeps working with the same object.
        if (mViewModel == null) {
            mViewModel = new CalendarActivityButtonView.CalendarActivityButtonViewModel(paramStatus);
        }
        mViewModel.setStatus(paramStatus);
        mBinding.statusIcon.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setClickListener(listener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mBinding.setActionClickListener(listener);
    }

    public static AgendaThreadDescriptionViewHolder newInstance(ViewGroup parent) {
        return new AgendaThreadDescriptionViewHolder(ItemAgendaThreadDescriptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * The layout resource id serves as the adapter view type for this row.
     */
    public static int getViewType() {
        return R.layout.item_agenda_thread_description;
    }

}
