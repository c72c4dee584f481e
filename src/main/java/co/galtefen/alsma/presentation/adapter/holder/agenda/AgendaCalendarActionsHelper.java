/*
 * Builds and drives the row of participation-status buttons for a calendar agenda item and keeps
 * the status icon beside it in step. onBind checks whether the item's first activity is of type
 * "calendar" and stores it in mActivity. It then rebuilds one button per status through
 * provideView and picks the icon from the first active status, or shows the button row when no
 * status is active. A button click reports its status to the listener, makes it the only active
 * status, swaps the icon and hides the row. resolveIcon maps a status's symbolic name to the
 * drawable used by both the buttons and the icon.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;

import com.annimon.stream.Stream;

class AgendaCalendarActionsHelper {


    /**
     * Symbolic names that resolveIcon compares against; the other agenda holders also read GOING
     * to choose the status shown when none is active.
     */
    final static String GOING = "participation_status_going";
    final static String NOT_GOING = "participation_status_dontgo";
    final static String MAYBE = "participation_status_maybe";
    /**
     * Activity of the last onBind, read later by the button click handlers; after a non-calendar
     * bind it is null, so clicks on leftover buttons do nothing.
     */
    private AlsmaActivity mActivity;

    void onBind(IAgendaItem item, LinearLayout actionsContainer, View separator, ImageView icon, IActivityClickListener clickListener) {
        // Only the first activity is checked: a list of [calendar, other] counts as a calendar
        // event, while [other, calendar] does not.
        boolean isCalendarEvent = item.getActivities() != null && !item.getActivities().isEmpty() && item.getActivities().get(0).getTypeName().equals("calendar");
        if (isCalendarEvent) {
            mActivity = item.getActivities().get(0);
        } else {
            mActivity = null;
            // Both the row and the icon are hidden, but the old buttons stay in the container
            // until the next calendar bind removes them.
            actionsContainer.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            return;
        }
        // With no statuses there is nothing to build or select, so the buttons are hidden and the
        // icon is cleared.
        if (!mActivity.getParams().getStatuses().isPresent()) {
            actionsContainer.setVisibility(View.GONE);
            icon.setImageResource(0);
            return;
        }
        // The buttons are rebuilt on every bind so each one holds a status of the current item.
        actionsContainer.removeAllViews();
        {
            // Every button is 100dp wide with an 8dp end margin, converted to pixels with the
            // container's context on every bind.
            int spacing = DeviceUtils.convertDpToPixel(8, actionsContainer.getContext());
            int width = DeviceUtils.convertDpToPixel(100, actionsContainer.getContext());
            for (AlsmaActivityParams.ParamStatus paramStatus : mActivity.getParams().getStatuses().get()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginEnd(spacing);
                actionsContainer.addView(provideView(paramStatus, actionsContainer, clickListener, icon), layoutParams);
            }
        }
        // The first active status wins: its icon is shown and the row is hidden. With no active
        // status, the invited icon is shown and the row is made visible so the user can choose.
        // The separator ends up INVISIBLE in both cases.
        Stream.of(mActivity.getParams().getStatuses().get())
                .filter(AlsmaActivityParams.ParamStatus::isActive)
                .findFirst()
                .ifPresentOrElse(paramStatus -> {
                    //selected status
                    icon.setImageResource(resolveIcon(paramStatus));
                    actionsContainer.setVisibility(View.GONE);
                    separator.setVisibility(View.INVISIBLE);
                }, () -> {
                    // default status
                    icon.setImageResource(R.drawable.base_calendar_invited);
                    actionsContainer.setVisibility(View.VISIBLE);
                    separator.setVisibility(View.INVISIBLE);
                });


    }

    /**
     * Inflates one button detached from the container (attach is false), because onBind adds it
     * itself with its own layout params.
     */
    private View provideView(AlsmaActivityParams.ParamStatus paramStatus, LinearLayout actionsContainer, IActivityClickListener clickListener, ImageView icon) {
        View view = LayoutInflater.from(actionsContainer.getContext()).inflate(R.layout.item_calendar_action, actionsContainer, false);
        ImageView iconView = view.findViewById(R.id.action_icon);
        AbsTextView nameView = view.findViewById(R.id.action_name_text);
        // The listener is told first, and only then are the shared status objects changed in
        // place; a later onBind of the same item therefore finds the clicked status active and
        // keeps the row hidden.
        view.setOnClickListener(v -> {
            if (mActivity != null) {
                clickListener.onActionClick(paramStatus, mActivity);
                //autoselect clicked
                Stream.of(mActivity.getParams().getStatuses().get())
                        .forEach(item -> item.setActive(false));
                paramStatus.setActive(true);
                icon.setImageResource(resolveIcon(paramStatus));
                actionsContainer.setVisibility(View.GONE);
            }
        });
        nameView.setText(paramStatus.getName());
        iconView.setImageResource(resolveIcon(paramStatus));

        return view;
    }

    /**
     * Unknown symbolic names give 0, which leaves the ImageView with no image rather than a wrong
     * icon.
     */
    @DrawableRes
    private int resolveIcon(AlsmaActivityParams.ParamStatus paramStatus) {
        if (paramStatus.getSymbolicName().equals(NOT_GOING)) {
            return R.drawable.participation_status_dontgo;
        } else if (paramStatus.getSymbolicName().equals(GOING)) {
            return R.drawable.participation_status_going;
        } else if (paramStatus.getSymbolicName().equals(MAYBE)) {
            return R.drawable.participation_status_maybe;
        } else {
            return 0;
        }
    }


}
